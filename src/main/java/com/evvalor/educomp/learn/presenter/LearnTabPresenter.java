/*
 * Drives the learn tab. Each request method builds a header map from the current UserRole and
 * sends a call through NetworkManager with this presenter as the callback. handleResponse then
 * dispatches by reply type to the LearnTabView: category lists, account profiles, dynamic home
 * data and session tokens each have their own branch, while errors hide the loader and show the
 * message. The forNewHome flag lives on the instance and steers later subscription replies to a
 * single VMC entry. Session access tokens are stored in shared preferences under a
 * product-specific key, which createSession reads back.
 */
package com.evvalor.educomp.learn.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.model.CreateSessionRequest;
import com.evvalor.educomp.content.model.CreateSessionResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.DynamicHomeResponse;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.learn.ui.LearnTabView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class  LearnTabPresenter extends NetworkHandler{
	private LearnTabView mLearnTabView;
	private Context mContext;
	/**
	 * Keeps the value last passed to getCategoryList(boolean); the no-argument overload leaves it
	 * unchanged, so the value also applies to later category replies.
	 */
	private boolean forNewHome;

	public LearnTabPresenter(LearnTabView view, Context context) {
		super(context, view);
		mContext = context;
		mLearnTabView = view;
	}
	public static Boolean isVMCUser;

	/**
	 * Passes the given school code and the fixed value "service" as call arguments, with the base
	 * profile as a header. The reply comes back through handleResponse or handleError.
	 */
	public void getSchoolDetails(String schoolCode) {
		mLearnTabView.showLoader();
		if (UserAgent.getInstance().getUserRole()!=null) {
			UserRole role = UserAgent.getInstance().getUserRole();
			HashMap<String,String> clientIdMap=new HashMap<>();
			clientIdMap.put("profileCode",role.baseProfile);
			NetworkManager.getPostLoginApi().getSchoolDetailsByCodeForLearn(schoolCode, "service",
					clientIdMap).enqueue(this);
		}
	}

	/**
	 * Unlike getSchoolDetails, the school code and role code come from the role itself, and the
	 * uuid is added to the headers.
	 */
	public void getSchoolDetailsTile() {
		mLearnTabView.showLoader();
		if (UserAgent.getInstance().getUserRole()!=null) {
			UserRole role = UserAgent.getInstance().getUserRole();
			HashMap<String,String> clientIdMap=new HashMap<>();
			clientIdMap.put("profileCode",role.baseProfile);
			clientIdMap.put("uuid",role.uuid);

			NetworkManager.getPostLoginApi().getSchoolDetailsByCodeForTile(role.schoolCode, role.schoolRoleCode,
					clientIdMap).enqueue(this);
		}
	}

	public void getCategoryList(){
		mLearnTabView.showLoader();
		if(UserAgent.getInstance().getUserRole() != null) {
			UserRole role = UserAgent.getInstance().getUserRole();
			HashMap<String,String> clientIdMap=new HashMap<>();
			clientIdMap.put("profileCode",role.baseProfile);
			clientIdMap.put("uuid",role.uuid);
			clientIdMap.put("schoolCode",role.schoolCode);
			// A stored class_level_id overrides the role's own classLevelId. It must hold an
			// integer, since Integer.parseInt throws NumberFormatException otherwise.
			if(!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("class_level_id"))) {

				NetworkManager.getMarketPlaceApi().getCategoryList(role.schoolRoleCode,
						Integer.parseInt(PreferenceUtils.getFromSharedPreferences("class_level_id")), 1, clientIdMap).enqueue(this);
			} else {
				NetworkManager.getMarketPlaceApi().getCategoryList(role.schoolRoleCode,
						role.classLevelId, 1, clientIdMap).enqueue(this);
			}
		} else {
			// A guest defaults to level 0 unless the logged-in user has a non-empty guestLevelId,
			// for example "7" becomes 7. The guest call sends an empty first argument and no
			// header map.
			int guestLevelId = 0;
			if(UserAgent.getInstance().getLoggedInUser() != null && !DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId)) {
				guestLevelId = Integer.parseInt(UserAgent.getInstance().getLoggedInUser().guestLevelId);
			}
			NetworkManager.getMarketPlaceApi().getCategoryListForGuest("",guestLevelId , 1).enqueue(this);
		}
	}

	/**
	 * Records the flag and sends the same request; with the flag set the reply goes to the new home.
	 */
	public void getCategoryList(boolean forNewHome){
		this.forNewHome = forNewHome;
		getCategoryList();
	}

	public void getAccountDetails(){
		// Without a session, nothing is sent and no loader is shown. The profile header is added
		// only when a role exists.
		if(UserAgent.getInstance().getSession()!=null) {
			mLearnTabView.showLoader();
			HashMap<String, String> headerMap = new HashMap<>();
			UserRole userRole = UserAgent.getInstance().getUserRole();
			if (userRole != null) {
				headerMap.put("profileCode", userRole.baseProfile);
			}
			NetworkManager.getPostLoginApi().getUserAccountProfileView(headerMap).enqueue(this);
		}
	}

	private void handleCategoryListData(SubscriptionResponse response) {
		if (response!=null) {
			if (response.result!=null) {
				List<SubscriptionResponse.SubscriptionResult> results = response.result;
				// Quiz entry appended to the services list
				SubscriptionResponse.SubscriptionResult resultQuiz=new SubscriptionResponse.SubscriptionResult();
				resultQuiz.id=MarketPlaceMainActivity.TYPE_QUIZ;
				UserRole role = UserAgent.getInstance().getUserRole();
				if(role!=null && (role.schoolRoleCode.equalsIgnoreCase("PRI") || role.schoolRoleCode.equalsIgnoreCase("SAD")||role.schoolRoleCode.equalsIgnoreCase("TEA"))&&(PreferenceUtils.getFromSharedPreferences("quiz_dashboard_enabled").equalsIgnoreCase("1"))){
				resultQuiz.displayName=context.getResources().getString(R.string.quiz_dashboard_title);
				resultQuiz.description=context.getResources().getString(R.string.quiz_dashboard_description);
				} else {
					resultQuiz.displayName=context.getResources().getString(R.string.quiz_title);
					resultQuiz.description=context.getResources().getString(R.string.quiz_description);
				}
				resultQuiz.image = "int/php53EejK1496738218.png";
				results.add(resultQuiz);
				List<SubscriptionResponse.SubscriptionResult> resultList = new ArrayList<>();

				for (SubscriptionResponse.SubscriptionResult result : results) {
					if (result.id == MarketPlaceMainActivity.TYPE_QUIZ && !Boolean.valueOf(PreferenceUtils.getFromSharedPreferences("learn_tab"))) {
						break;
					} else if (result.id == MarketPlaceMainActivity.TYPE_QUIZ && PreferenceUtils.getFromSharedPreferences("quiz_enabled").equalsIgnoreCase("false")) {
						break;
					} else {
						resultList.add(result);
					}
				}


				mLearnTabView.updateUI(resultList);
				if(UserAgent.getInstance().getUserRole()!=null) {
					getSchoolDetails(DisplayUtils.ToString(UserAgent.getInstance().getUserRole().schoolCode));
				}
			} else if (response.services!=null && response.services.size()>0) {
				mLearnTabView.updateUI(response.services);
			}
		}
	}



	/**
	 * Keeps only the first result whose cat_code equals VMC_CAT_CODE parsed as an integer. It
	 * records that result's subscription state as "1" or "0" under isVmcSubscribed and shows a
	 * one-item list. With no match the view gets an empty list and the preference is left
	 * unchanged.
	 */
	private void handleCategoryListDataForVmc(List<SubscriptionResponse.SubscriptionResult> resultList) {
		List<SubscriptionResponse.SubscriptionResult> listNew=new ArrayList<>();
		for(SubscriptionResponse.SubscriptionResult result:resultList){
			if(result.cat_code==Integer.parseInt(MarketPlaceMainActivity.VMC_CAT_CODE)){
				PreferenceUtils.addToSharedPreferences("isVmcSubscribed", result.isSubscription?"1":"0");
				listNew.add(result);
				break;
			}
		}
		mLearnTabView.updateUI(listNew);
	}

	/**
	 * The headers hold only what is available: profile and school code from the role, and uuid
	 * from the logged-in user. The class level comes straight from preferences.
	 */
	public void hitDynamicHomeApi() {
		HashMap<String,String> headerMap=new HashMap<>();
		UserRole role = UserAgent.getInstance().getUserRole();
		if(role!=null) {
			headerMap.put("profileCode", role.baseProfile);
			headerMap.put("schoolCode", role.schoolCode);
		}
		if (UserAgent.getInstance().getLoggedInUser() != null) {
			headerMap.put("uuid", UserAgent.getInstance().getLoggedInUser().uuid);
		}
		NetworkManager.getPostLoginApi().getDynamicHome(PreferenceUtils.getFromSharedPreferences("class_level_id"), headerMap).enqueue(this);
	}
	/**
	 * Returns true when one of the four reply types was handled here. Returns false for any other
	 * type, and when the view is null in the subscription or profile branch.
	 */
	@Override
	public boolean handleResponse(Request request, BaseResponse response) {
		if (response instanceof SubscriptionResponse){
			if(mLearnTabView == null){
				return false;
			}
			mLearnTabView.hideLoader();
			SubscriptionResponse subscriptionResponse = (SubscriptionResponse) response;
			// The new home's category list goes to its VMC handler. Otherwise tiles take precedence,
			// and services are shown only when tiles is null and services is non-empty.
			if (forNewHome && subscriptionResponse.result!=null) {
				handleCategoryListDataForVmc(subscriptionResponse.result);
			} else if (subscriptionResponse.tiles!=null) {
				mLearnTabView.TilesUI(subscriptionResponse.tiles);
			} else if (subscriptionResponse.services!=null && subscriptionResponse.services.size()>0){
				mLearnTabView.updateUI(subscriptionResponse.services);
			}
		} else if (response instanceof UserProfileResponse){
			if(mLearnTabView == null){
				return false;
			}
			mLearnTabView.hideLoader();
			handleAccountDetailResponse((UserProfileResponse) response);
		} else if(response instanceof DynamicHomeResponse){
			mLearnTabView.hideLoader();
			mLearnTabView.showDynamicHomeItems((DynamicHomeResponse) response);
		} else if(response instanceof CreateSessionResponse){
			// Stores the access token under "flip_content_" plus the product code (for example
			// product code ABC gives key flip_content_ABC), the same key createSession builds for
			// that product.
			CreateSessionResponse createSessionResponse = (CreateSessionResponse) response;
			if(createSessionResponse.response != null){
				PreferenceUtils.addToSharedPreferences("flip_content_" + createSessionResponse.response.productCode, createSessionResponse.response.accessToken);
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * A non-empty userDetails list shows the fixed text asking to use the child's account. A null
	 * list and an empty list both show the link_your_child resource string.
	 */
	public void handleAccountDetailResponse(UserProfileResponse response){
		if(response.userDetails != null){
			if(response.userDetails.size() > 0){
				mLearnTabView.linkYourChild("Please access the content from your child's account.");
			}else{
				mLearnTabView.linkYourChild(mContext.getResources().getString(R.string.link_your_child));
			}
		}else{
			mLearnTabView.linkYourChild(mContext.getResources().getString(R.string.link_your_child));
		}

	}


	/**
	 * Hides the loader and shows the error text first, then hands on to NetworkHandler and returns
	 * its result unchanged.
	 */
	@Override
	public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
		mLearnTabView.hideLoader();
		mLearnTabView.showMessage(e.errorMessage);
		return super.handleError(request, e);
	}

	/**
	 * Reads content_product twice: once as the product code and once to build the key
	 * "flip_content_" plus that product. The token sent is therefore whatever an earlier
	 * CreateSessionResponse stored for the same product, and the reply lands in that branch of
	 * handleResponse.
	 */
	public void createSession(){
		CreateSessionRequest request = new CreateSessionRequest();
		request.request = new CreateSessionRequest.CreateSessionData();
		request.request.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
		request.request.productCode = PreferenceUtils.getFromSharedPreferences("content_product");
		request.request.accessToken = PreferenceUtils.getFromSharedPreferences("flip_content_" + PreferenceUtils.getFromSharedPreferences("content_product"));
		NetworkManager.getPostLoginApi().createSession(request).enqueue(this);
	}
}
