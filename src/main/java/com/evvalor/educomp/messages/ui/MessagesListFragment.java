/*
 * Shows the user's chat conversations in a paged, pull-to-refresh list and starts chats from it.
 * MessagesListPresenter loads pages into showMessagesList, and the endless-scroll listener
 * requests each further page, while onResume and swipe refresh restart from page 1. Tapping a row
 * opens MessageChatActivity directly. The add button opens MessagesAddressBookFragment, whose pick
 * returns through onActivityResult and likewise opens the chat. For parent and student users, the
 * button and the can_chat flag depend on the school's parentPostMessageTo list, which is requested
 * when initViews reads the role.
 */
package com.evvalor.educomp.messages.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.core.model.io.response.MessageListResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.messages.adapter.MessagesListAdapter;
import com.evvalor.educomp.messages.presenter.MessagesListPresenter;
import com.evvalor.educomp.util.DisplayUtils;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MessagesListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MessagesListView, OnClickItems {

    @BindView(R.id.recycler_messages) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_messages) SwipeRefreshLayout mListRefresh;
    @BindView(R.id.add_message) FloatingActionButton addFab;
    @BindView(R.id.no_data_view) EmptyDataView noDataView;

    /**
     * Request code given to MessagesAddressBookFragment; its pick comes back to onActivityResult
     * with this code.
     */
    public static final int CODE_GET_ADDRESS_BOOK = 1010;
    private MessagesListAdapter mMessageAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private MessagesListPresenter mPresenter;
    private boolean isParStu;
    /**
     * Comma-separated roles from the school status. It stays empty until showFilterStatus runs,
     * and while empty, parents and students cannot chat.
     */
    private String parentPostMessagesTo = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new MessagesListPresenter(this, getActivity());
        initViews();
    }

    private void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // An empty adapter is attached at once so the list has an adapter before the first page
        // arrives.
        createMessagesAdapter(new ArrayList<MessageListResponse.MessageUser>());

        mScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number comes from the listener's own count, which onRefresh resets.
                mPresenter.getMessagesList(page);
            }
        };

        mListRefresh.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mScrollListener);

        mListRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color
                .holo_red_light);

        UserRole userRole = UserAgent.getInstance().getUserRole();

        // With no stored role, the button keeps its layout visibility and no school status is
        // requested.
        if (userRole != null) {
            if (userRole.schoolRoleCode.equalsIgnoreCase("PAR") || userRole.schoolRoleCode
                    .equalsIgnoreCase("STU")) {
                isParStu = true;
                // Stays hidden until showFilterStatus finds a non-empty parentPostMessageTo for
                // the school.
                addFab.setVisibility(View.INVISIBLE);
                mPresenter.getSchoolDetails(userRole.schoolCode);
            } else {
                addFab.setVisibility(View.VISIBLE);
                createCoachMark();
            }
        }

        noDataView.setIcon(VectorDrawableCompat.create(getResources(), R.drawable
                .ic_empty_messages, null));
    }

    private void createMessagesAdapter(List<MessageListResponse.MessageUser> messagesList) {
        mMessageAdapter = new MessagesListAdapter(messagesList, getActivity(), this);
        mRecyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_messages;
    }

    /**
     * After a refresh the adapter is null, so page 1 replaces the old adapter outright; later
     * pages are appended to the adapter's data. The empty view follows the adapter's total size;
     * for example, a refresh returning 0 users shows it.
     */
    @Override
    public void showMessagesList(List<MessageListResponse.MessageUser> userList) {
        if (mMessageAdapter == null) {
            createMessagesAdapter(userList);
        } else {
            mMessageAdapter.getAdapterData().addAll(userList);
            mMessageAdapter.notifyDataSetChanged();
        }
        if (mMessageAdapter.getAdapterData().size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        // Each row's tag holds its MessageUser, and its user_role text supplies the role.
        MessageListResponse.MessageUser messageUser = (MessageListResponse.MessageUser) view.getTag();
        Intent intent = new Intent(getActivity(), MessageChatActivity.class);
        intent.putExtra("user_name", messageUser.userName);
        intent.putExtra("user_uuid", messageUser.uuid);
        intent.putExtra("user_pic", messageUser.profilePicture);
        intent.putExtra("unread_count", messageUser.unreadMessageCount);
        String role = ((TextView) view.findViewById(R.id.user_role)).getText().toString();
        intent.putExtra("user_role", role);
        intent.putExtra("can_chat", checkForChatPermissions(role, messageUser));
        startActivity(intent);
    }

    @OnClick(R.id.add_message) public void onNewChatClick(View view) {
        MessagesAddressBookFragment fragment = new MessagesAddressBookFragment();
        Bundle args = new Bundle();
        args.putBoolean("role_type", isParStu);
        // Passes the role flag and allowed roles so the address book applies the same permission
        // rules.
        args.putString("parent_post_to", parentPostMessagesTo);
        fragment.setArguments(args);
        // Targeting this fragment lets the address book deliver its pick to onActivityResult
        // below.
        fragment.setTargetFragment(this, CODE_GET_ADDRESS_BOOK);
        addFragmentToStack(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_GET_ADDRESS_BOOK && data != null) {
            Intent intent = new Intent(getActivity(), MessageChatActivity.class);
            intent.putExtra("user_name", data.getStringExtra("user_name"));
            intent.putExtra("user_uuid", data.getStringExtra("user_uuid"));
            intent.putExtra("user_pic", data.getStringExtra("user_pic"));
            intent.putExtra("user_role", data.getStringExtra("user_role"));
            // Defaults to true when the pick carries no can_chat, as with the address book's paths
            // for non-parent, non-student users, which send none.
            intent.putExtra("can_chat", data.getBooleanExtra("can_chat", true));
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showFilterStatus(SchoolStatusResponse.SchoolStatus status) {
        // Expects a non-null status; an empty parentPostMessageTo hides the add button.
        parentPostMessagesTo = status.parentPostMessageTo;
        if (!DisplayUtils.isEmptyOrNull(parentPostMessagesTo)) {
            addFab.setVisibility(View.VISIBLE);
            createCoachMark();
        } else {
            addFab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // The old adapter stays attached until the page 1 response builds a new one. resetState
        // restarts the endless-scroll page count, so the next page loaded is page 2.
        mMessageAdapter = null;
        mScrollListener.resetState();
        mPresenter.getMessagesList(1);
    }

    /**
     * Reloads from page 1 each time the screen resumes, for example when returning from a chat.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * When there is no list data, this shows the empty view and attaches a new empty adapter;
     * otherwise it hides the empty view. An empty or null message changes only the views and is
     * not passed to the base showMessage.
     */
    @Override
    public void showMessage(String message) {
        if (mRecyclerView != null) {
            if (mMessageAdapter == null || mMessageAdapter.getItemCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                createMessagesAdapter(new ArrayList<MessageListResponse.MessageUser>());
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }

        if (!DisplayUtils.isEmptyOrNull(message))
            super.showMessage(message);
    }

    /**
     * The swipe indicator also serves as the loading indicator.
     */
    @Override
    public void showLoader() {
        mListRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        mListRefresh.setRefreshing(false);
    }

    @Override
    public String getPageNameForCoachMarks() {
        return "message";
    }

    /**
     * Checks for permission to chat for selected users, using role active flag
     *
     * @param roleName  role of the user to chat
     * @param userModel whole object of the selected user
     * @return true if user can chat else false
     */
    private boolean checkForChatPermissions(String roleName, MessageListResponse.MessageUser
            userModel) {
        // A roleActive of "false", in any letter case, blocks chat for every kind of user; null or
        // empty counts as active.
        if (!DisplayUtils.isEmptyOrNull(userModel.roleActive) && userModel.roleActive.equalsIgnoreCase
                ("false"))
            return false;

        // Parents and students may chat only with roles whose lowercased name contains one of the
        // comma-separated entries; for example, "teacher,admin" allows "Class Teacher", and an
        // empty list allows none. Other users may always chat.
        if (isParStu) {
            if (!DisplayUtils.isEmptyOrNull(parentPostMessagesTo)) {
                String[] parRolesArray = parentPostMessagesTo.split(",");

                for (String role : parRolesArray) {
                    if (!DisplayUtils.isEmptyOrNull(roleName) && roleName.toLowerCase().contains(role))
                        return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public Target getElementTarget(CoachMarksResponse.CtaList ctaList) {
        // The "start_message" coach mark points at the add button only while the button is
        // visible; otherwise the base class chooses the target.
        if (!DisplayUtils.isEmptyOrNull(ctaList.elementId) && ctaList.elementId.equalsIgnoreCase
                ("start_message") && addFab.getVisibility() == View.VISIBLE) {
            return new ViewTarget(addFab.getId(), getActivity());
        }
        return super.getElementTarget(ctaList);
    }
}
