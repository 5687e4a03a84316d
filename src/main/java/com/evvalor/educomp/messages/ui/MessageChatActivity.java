/*
 * Shows a one-to-one conversation with the user named in the launching intent, and lets the user
 * send text and attachments to that user. onCreate builds the views and asks MessageChatPresenter
 * for the first page of 20 messages. Further pages come through the endless scroll listener, and
 * the presenter calls back into showMessagesList, addNewMessage or showMessage. The list is laid
 * out in reverse, so adapter position 0 sits at the bottom. Sending waits on
 * UploadAttachmentFragment until no uploads are queued, and a created-message reply clears both
 * the input and the attachments.
 */
package com.evvalor.educomp.messages.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.commonutilities.attachment.AttachmentPickerDialog;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.home.ui.UploadAttachmentFragment;
import com.evvalor.educomp.messages.adapter.MessageChatAdapter;
import com.evvalor.educomp.messages.presenter.MessageChatPresenter;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageChatActivity extends BaseActivity implements MessageChatView, View.OnClickListener, AttachmentPickerDialog.OnMediaSelectedListener {


    private MessageChatPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private EmptyDataView noDataView;
    private MessageChatAdapter mMessageAdapter;
    private EditText newMsgEt;
    private Button sendBtn;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private String targetUuid;
    private String targetUserPic;
    /**
     * Logged-in user's uuid, paired with targetUuid in every page request.
     */
    private String userUuid;
    private String targetUserName;

    private ImageView addAttachment;
    private LinearLayout attachmentContainer;
    private UploadAttachmentFragment mUploadAttachmentFragment;
    /**
     * Defaults to true when the intent has no can_chat extra.
     */
    private boolean canChat;
    private TextView canNotText;
    /**
     * Unread count from the intent, kept as text; a positive value makes each arriving page
     * trigger mark-as-read.
     */
    private String unReadCount;
    private ImageView goToBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the presenter can call back into them.
        initViews();
        // The activity serves both as the presenter's view and as its context.
        mPresenter = new MessageChatPresenter(this, this);
        if (getIntent() != null) {
            targetUuid = getIntent().getStringExtra("user_uuid");
            userUuid = UserAgent.getInstance().getLoggedInUser().uuid;
            // Page 1 of 20 messages; later pages come from the scroll listener with the same page
            // size.
            mPresenter.getChatList(1, 20, targetUuid, userUuid);
            targetUserName = getIntent().getStringExtra("user_name");
            targetUserPic = getIntent().getStringExtra("user_pic");
            unReadCount = getIntent().getStringExtra("unread_count");
            // This flag toggles the notice text, and onClick reads it before sending.
            canChat = getIntent().getBooleanExtra("can_chat", true);

            if (canChat) {
                canNotText.setVisibility(View.GONE);
            } else {
                canNotText.setVisibility(View.VISIBLE);
            }

            setTitle(targetUserName);
            // The user_role extra becomes the subtitle, but only when an action bar exists.
            if (getSupportActionBar() != null)
                getSupportActionBar().setSubtitle(getIntent().getStringExtra("user_role"));
        }
    }

    private void initViews() {

        // The attachment fragment comes from the layout; the send, attachment and back paths all
        // read from it.
        mUploadAttachmentFragment = (UploadAttachmentFragment) getSupportFragmentManager().findFragmentById(R.id.attachments_fragment);
        attachmentContainer = (LinearLayout) findViewById(R.id.attachment_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_chat);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout puts adapter position 0 at the bottom, so scrolling to 0 shows the bottom
        // end of the chat.
        layoutManager.setReverseLayout(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The last adapter position, drawn topmost in the reversed list, gets a 30-pixel
                // top offset.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
                    outRect.top = 30;
            }
        });

        noDataView = (EmptyDataView) findViewById(R.id.no_data_view);
        noDataView.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.ic_empty_chat, null));
        canNotText = (TextView) findViewById(R.id.can_not_text_tv);
        sendBtn = (Button) findViewById(R.id.send_btn);
        newMsgEt = (EditText) findViewById(R.id.new_msg_et);
        addAttachment = (ImageView) findViewById(R.id.add_attachment);
        goToBottom = (ImageView) findViewById(R.id.go_to_bottom);

        addAttachment.setOnClickListener(this);
        goToBottom.setOnClickListener(this);
        sendBtn.setOnClickListener(this);

        mScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page is the scroll listener's own counter and goes to the presenter unchanged as
                // pg, with the same page size of 20.
                mPresenter.getChatList(page, 20, targetUuid, userUuid);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // In the reversed layout the last visible position is the topmost row, so the
                // jump-to-bottom button appears once position 8 or higher is on screen.
                if (layoutManager.findLastVisibleItemPosition() > 7)
                    goToBottom.setVisibility(View.VISIBLE);
                else
                    goToBottom.setVisibility(View.GONE);
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        // The action bar is present here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void showMessagesList(Map<String, List<com.evvalor.educomp.core.model.Message>> data, boolean isNewMessage) {
        // The first page creates the adapter; later pages and refreshes are merged into it through
        // updateMessagesMap.
        if (mMessageAdapter == null) {
            mMessageAdapter = new MessageChatAdapter(data, this);
            mMessageAdapter.setTargetProfilePic(targetUserPic);
            mRecyclerView.setAdapter(mMessageAdapter);
        } else
            mMessageAdapter.updateMessagesMap(data, isNewMessage);


        // The empty-state view follows the adapter's grouped data after the merge.
        if (mMessageAdapter.getAdapterData().size() > 0)
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);


        // Runs for every page that arrives while the intent's count is positive, because
        // unReadCount is never reset after onCreate; the extra must hold digits for parseInt.
        if (!DisplayUtils.isEmptyOrNull(unReadCount) && Integer.parseInt(unReadCount) > 0) {
            mPresenter.hitMarkAsRead(targetUuid);
        }

        // A load flagged as new also clears the input and any attachments, the same cleanup
        // addNewMessage does.
        if (isNewMessage) {
            newMsgEt.setText("");
            if (mUploadAttachmentFragment.getAttachmentCount() > 0) {
                mUploadAttachmentFragment.removeAllAttachment();
                attachmentContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addNewMessage(Map<String, List<com.evvalor.educomp.core.model.Message>> data) {
        // If there is no adapter yet, the reply's one-day map becomes its whole data set.
        if (mMessageAdapter == null) {
            mMessageAdapter = new MessageChatAdapter(data, this);
            mMessageAdapter.setTargetProfilePic(targetUserPic);
            mRecyclerView.setAdapter(mMessageAdapter);
        } else {
            mMessageAdapter.updateMessagesMap(data, true);
            // Position 0 is the bottom of the reversed list, so the sent message comes into view;
            // the insert is announced after the merge.
            mRecyclerView.scrollToPosition(0);
            mMessageAdapter.notifyItemInserted(0);
        }

        if (mMessageAdapter.getAdapterData().size() > 0)
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);

        // The input and attachments are cleared after every created-message reply.
        newMsgEt.setText("");
        if (mUploadAttachmentFragment.getAttachmentCount() > 0) {
            mUploadAttachmentFragment.removeAllAttachment();
            attachmentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_btn) {
            // Sends the trimmed text, which can be empty when attachments are present.
            if (canChat && validateDataForSendButton())
                mPresenter.createNewMessage(newMsgEt.getText().toString().trim(), targetUuid, targetUserName);

        } else if (v.getId() == R.id.add_attachment) {
            DisplayUtils.hideKeyboard(this);
            // A null fragment also falls through to the limit toast.
            if (mUploadAttachmentFragment != null && mUploadAttachmentFragment.getAttachmentCount() < Constants.MAX_ATTACHMENT_COUNT) {
                AttachmentPickerDialog attachmentPickerDialog = new AttachmentPickerDialog();
                // The picker is limited to the free slots: with a limit of 5 and 2 already
                // attached, it allows 3.
                attachmentPickerDialog.setMaxCount(Constants.MAX_ATTACHMENT_COUNT - mUploadAttachmentFragment.getAttachmentCount());
                attachmentPickerDialog.show(getSupportFragmentManager(), "");
            } else {
                DisplayUtils.showToast(this, getString(R.string.already_item_selected, String.valueOf(Constants.MAX_ATTACHMENT_COUNT)));
            }
        } else if (v.getId() == R.id.go_to_bottom) {
            // Position 0 is the bottom of the reversed list.
            mRecyclerView.smoothScrollToPosition(0);
        }

    }

    /**
     * Returns true when a message may be sent. With attachments, every upload must have left the
     * queue, and the first attachment is then started. Without attachments, the trimmed text must
     * be non-empty.
     */
    private boolean validateDataForSendButton() {
        if (mUploadAttachmentFragment.getAttachmentCount() > 0) {
            if (!mUploadAttachmentFragment.getQueue().isEmpty()) {
                DisplayUtils.showSnackBar(mRecyclerView, getString(R.string.wait_for_uploading));
                return false;
            } else {
                // A side effect of validation: the first attachment starts just before
                // createNewMessage is called.
                mUploadAttachmentFragment.initiateFirstAttachment();
            }
        } else {
            if (DisplayUtils.isEmptyOrNull(newMsgEt.getText().toString().trim()))
                return false;
        }

        return true;
    }

    @Override
    protected int getContentView() {
        // Layout resource the chat screen is built from.
        return R.layout.activity_message_chat;
    }

    @Override
    public void onMediaSelected(Intent data) {
        // A null result does nothing.
        if (data != null) {
            // A multi-selection arrives as the gallery_array list; a single pick is read from
            // getData instead.
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("gallery_array");

            if (uris != null) {
                for (final Uri uri : uris) {
                    // Each path lookup runs 200 ms later on this thread's looper; all lookups are
                    // posted in the same loop, so they run close together rather than spaced
                    // apart.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String path = FileUtils.getGalleryIntentResultPath(getBaseContext(), uri);
                            if (!DisplayUtils.isEmptyOrNull(path)) {
                                Uri capturedUri = Uri.parse(path);
                                mUploadAttachmentFragment.addAttachment(capturedUri);
                            } else {
                                // Each URI that cannot be resolved is reported separately, yet the
                                // container below is still shown.
                                showMessage("This attachment format is not supported");
                            }
                        }
                    }, 200);
                }
            } else {
                String path = FileUtils.getGalleryIntentResultPath(getBaseContext(), data.getData());
                if (!DisplayUtils.isEmptyOrNull(path)) {
                    Uri uri = Uri.parse(path);
                    mUploadAttachmentFragment.addAttachment(uri);
                } else {
                    showMessage("This attachment format is not supported");
                }
            }

            // The container becomes visible before the delayed additions have run.
            attachmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // The empty-state view follows the adapter's item count, so an error arriving while
        // messages are shown keeps the list visible.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0)
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);

        // Text that DisplayUtils treats as empty skips the snackbar.
        if (!DisplayUtils.isEmptyOrNull(message))
            DisplayUtils.showSnackBar(mRecyclerView, message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the chat.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first discards pending attachments; only a press with none pending leaves the
        // screen.
        if (mUploadAttachmentFragment != null && mUploadAttachmentFragment.getAttachmentCount() > 0) {
            mUploadAttachmentFragment.removeAllAttachment();
            attachmentContainer.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }
}
