/*
 * Presenter that fetches subject lists, popular videos, class navigation and practice status from
 * the content APIs and pushes the results to a SubjectView. Each request method builds its
 * parameters from the logged-in user and role held by UserAgent, then enqueues the call with this
 * object as the callback, so every reply comes back through handleResponse or handleError.
 * handleResponse hides the loader for subject-list and class-list replies, and handleError hides
 * it for any failure.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.ClassListItemData;
import com.evvalor.educomp.content.model.ContentClassListResponse;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.LicenseTransfer;
import com.evvalor.educomp.content.model.PopularVideosResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.SubscriptionTransferRequest;
import com.evvalor.educomp.content.ui.SubjectView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Request;

public class SubjectPresenter extends NetworkHandler
{
	private SubjectView subjectView;

	public SubjectPresenter(Context context, SubjectView subjectView)
	{
		super(context, subjectView);
		this.subjectView = subjectView;
	}

	/**
	 * Requests the subject list for a class only when a user is logged in; otherwise nothing is
	 * sent and no loader is shown. The board comes from the role whenever a role exists, even if
	 * its board is blank, and otherwise from the user's board code. A blank result falls back to
	 * "CBSE", so a role with board "" still sends "CBSE".
	 */
	public void getSubjectName(String classId)
	{
		if (UserAgent.getInstance().getLoggedInUser() != null)
		{
			subjectView.showLoader();
			String board = "CBSE";
			if (UserAgent.getInstance().getUserRole() != null)
			{
				board = UserAgent.getInstance().getUserRole().board;
			} else if (!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode))
			{
				board = UserAgent.getInstance().getLoggedInUser().boardCode;
			}
			NetworkManager.getContentBaseApi().getContentSubjectList(classId, (DisplayUtils.isEmptyOrNull(board) ? "CBSE" : board), false).enqueue(this);
		}
	}
	/**
	 * Same login check and board resolution as getSubjectName, but calls the new subject-list
	 * endpoint.
	 */
	public void getNewSubjectList(String classId)
	{
		if (UserAgent.getInstance().getLoggedInUser() != null)
		{
			subjectView.showLoader();
			String board = "CBSE";
			if (UserAgent.getInstance().getUserRole() != null)
			{
				board = UserAgent.getInstance().getUserRole().board;
			} else if (!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode))
			{
				board = UserAgent.getInstance().getLoggedInUser().boardCode;
			}
			NetworkManager.getContentBaseApi().getNewSubjectList(classId, (DisplayUtils.isEmptyOrNull(board) ? "CBSE" : board), false).enqueue(this);
		}
	}

	/**
	 * Same login check and board resolution as getSubjectName, aimed at the practice subject-list
	 * endpoint.
	 */
	public void getNewSubjectListForPractice(String classId)
	{
		if (UserAgent.getInstance().getLoggedInUser() != null)
		{
			subjectView.showLoader();
			String board = "CBSE";
			if (UserAgent.getInstance().getUserRole() != null)
			{
				board = UserAgent.getInstance().getUserRole().board;
			} else if (!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode))
			{
				board = UserAgent.getInstance().getLoggedInUser().boardCode;
			}
			NetworkManager.getContentBaseApi().getNewSubjectListForPractice(classId, (DisplayUtils.isEmptyOrNull(board) ? "CBSE" : board), false).enqueue(this);
		}
	}

	/**
	 * Unlike the subject-list methods, this needs no logged-in user and shows no loader, and the
	 * user's board code wins over the role's board. With role board "ICSE" and user code "CBSE",
	 * "CBSE" is sent. A blank value from either source is skipped, leaving the "CBSE" default.
	 */
	public void getPopularVideos(String classId)
	{
		String board = "CBSE";
		if (UserAgent.getInstance().getUserRole() != null && !DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getUserRole().board))
			board = UserAgent.getInstance().getUserRole().board;
		if (UserAgent.getInstance().getLoggedInUser() != null && !DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().boardCode))
			board = UserAgent.getInstance().getLoggedInUser().boardCode;
		// Headers are added only when their source exists, so a missing role leaves out
		// profileCode and schoolCode, and a missing user leaves out uuid.
		HashMap<String, String> headerParams = new HashMap<>();
		UserRole userRole = UserAgent.getInstance().getUserRole();
		if (userRole != null)
		{
			headerParams.put("profileCode", userRole.baseProfile);
			headerParams.put("schoolCode", userRole.schoolCode);
		}
		if (UserAgent.getInstance().getLoggedInUser() != null)
		{
			headerParams.put("uuid", UserAgent.getInstance().getLoggedInUser().uuid);
		}
		NetworkManager.getOnBoardingApi().getPopularVideosData(classId, board, headerParams).enqueue(this);
	}

	/**
	 * Sent without a loader; the direction string is passed through unchanged.
	 */
	public void getNextPreviousClass(String classCodeId, String nextOrPrevious) {
		NetworkManager.getContentBaseApi().getNextPreviousClass(classCodeId, nextOrPrevious).enqueue(this);
	}

	public void getPracticeStatusForClass(String classCodeId) {
		NetworkManager.getContentBaseApi().getPracticeStatusByClass(classCodeId).enqueue(this);
	}

	/**
	 * Builds a license transfer from the logged-in user to the recipient. A logged-in user is
	 * required, because its uuid is read without a check.
	 */
	public void transferSubscription(String recipientUuid, String skuId) {
		subjectView.showLoader();
		HashMap<String, String> headerParams = new HashMap<>();
		SubscriptionTransferRequest subscriptionTransferRequest = new SubscriptionTransferRequest();
		LicenseTransfer licenseTransfer = new LicenseTransfer();
		licenseTransfer.recipientUuid = recipientUuid;
		licenseTransfer.transferorUuid = UserAgent.getInstance().getLoggedInUser().uuid;
		licenseTransfer.skuCode = skuId;
		subscriptionTransferRequest.license = licenseTransfer;
		if (UserAgent.getInstance().getUserRole() != null) {
			headerParams.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
		}
		NetworkManager.getPostLoginApi().transferSubscription(subscriptionTransferRequest, headerParams).enqueue(this);
	}

	/**
	 * Returns true only for the four response types below and false for anything else.
	 * Popular-video and practice-status replies leave the loader alone, matching their requests,
	 * which never show it.
	 */
	@Override
	public boolean handleResponse(Request request, BaseResponse response)
	{
		if (response instanceof ContentSubjectListResponse)
		{
			subjectView.hideLoader();
			ContentSubjectListResponse listResponse = (ContentSubjectListResponse) response;
			// A null list only hides the loader and leaves the shown subjects unchanged.
			if (listResponse.getList() != null)
				subjectView.showSubjectList(listResponse.getList());
		} else if (response instanceof PopularVideosResponse)
		{
			PopularVideosResponse listResponse = (PopularVideosResponse) response;
			subjectView.showPopularVideos(listResponse.response);
		}
		else if (response instanceof ContentClassListResponse)
		{
			subjectView.hideLoader();
			ContentClassListResponse classListResponse = (ContentClassListResponse) response;
			subjectView.showUserContentClasses(classListResponse.getList());
		}
		else if (response instanceof PracticeStatusResponse) {
			PracticeStatusResponse practiceStatusResponse = (PracticeStatusResponse) response;
			subjectView.setPracticeStatusForClass(practiceStatusResponse);
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Requests the new subject list for the first class whose type is "current", ignoring case,
	 * and stops there. A null or empty list sends nothing.
	 */
	private void handleClassListResponse(ArrayList<ClassListItemData> mClassListItemData) {
		if (mClassListItemData != null && mClassListItemData.size() > 0) {
			for(ClassListItemData classListItemData : mClassListItemData) {
				if(DisplayUtils.ToString(classListItemData.getClassType()).equalsIgnoreCase("current")) {
					getNewSubjectList(classListItemData.getClassId());
					break;
				}
			}
		}
	}

	/**
	 * Runs the superclass handling first, then hides the loader and shows the error text when a
	 * view is attached. It always reports the error as handled.
	 */
	@Override
	public boolean handleError(Request request, Error error)
	{
		super.handleError(request, error);
		if (subjectView != null)
		{
			subjectView.hideLoader();
			subjectView.showMessage(error.errorMessage);
		}
		return true;
	}
}
