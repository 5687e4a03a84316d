/*
 * Shows a list of forum answers (comments) in a RecyclerView, with a popup menu of per-answer
 * actions and a strip of attachment tiles that opens a full-screen viewer. onBindViewHolder fills
 * each row from a CommentResponseData and hands every menu choice to the CommentClickView passed
 * in at construction. bindAttachmentView builds the tiles, and it tags each image with the comment
 * it belongs to and its index among the comment's images and videos. The adapter's own onClick
 * reads those two tags, rebuilds the viewer list with the same image/video filter, and starts
 * AttachmentViewerActivity at that index.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.MenuItems;
import com.evvalor.educomp.content.ui.CommentClickView;
import com.evvalor.educomp.core.commonutilities.FileDownloadManager;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Used for resources, inflating tiles, building popup menus and starting activities, so it
     * must be able to start an activity.
     */
    private Context mContext;
    /**
     * Held by reference and returned as-is by getAdapterData, so callers that change it must also
     * notify the adapter.
     */
    private ArrayList<CreateCommentResponse.CommentResponseData> commentList;
    /**
     * Gets every menu action and the logging calls for this adapter's rows.
     */
    public CommentClickView clickView;


    public AnswerListAdapter(ArrayList<CreateCommentResponse.CommentResponseData> commentList, Context mContext, CommentClickView clickView) {
        this.commentList = commentList;
        this.mContext = mContext;
        this.clickView = clickView;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, blank, postedBy, postedTime, resolvedBy, role;
        public CircleImageView userPic;
        public ImageView moreButton;
        public LinearLayout scroll_layout;
        public RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            moreButton = view.findViewById(R.id.moreButton);
            postedBy = view.findViewById(R.id.posted_by_name);
            postedTime = view.findViewById(R.id.posted_time);
            resolvedBy = view.findViewById(R.id.resolved);
            // Starts hidden. onBindViewHolder shows it only for verified answers.
            resolvedBy.setVisibility(View.GONE);
            role = view.findViewById(R.id.role);
            scroll_layout = view.findViewById(R.id.scroll_layout);
            relativeLayout = view.findViewById(R.id.card_view);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_doubt_answers, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CreateCommentResponse.CommentResponseData commentModel = commentList.get(position);

        // An empty or null comment hides the title view instead of showing blank text.
        if (!DisplayUtils.isEmptyOrNull(commentModel.comment)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(commentModel.comment.trim());
        } else {
            holder.title.setVisibility(View.GONE);
        }
        if (!DisplayUtils.isEmptyOrNull(commentModel.firstName)) {
            String name = DisplayUtils.ToString(commentModel.firstName.trim());
            holder.postedBy.setText(name);
            // Premium authors (isPremium == 1) get a purple name and everyone else gets dark grey.
            if (commentModel.isPremium == 1)
                holder.postedBy.setTextColor(mContext.getResources().getColor(R.color.color_purple));
            else holder.postedBy.setTextColor(mContext.getResources().getColor(R.color.grey_dark));
        }
        if (!DisplayUtils.isEmptyOrNull(commentModel.displayTime)) {
            // The leading ", " makes the time read straight after the author's name, for example
            // "Asha, 2h ago".
            holder.postedTime.setText(", " + commentModel.displayTime);
        } else holder.postedTime.setText("");

        // The role label shows only when both the raw role and the name that Utils.getRoleName
        // maps it to are non-empty.
        if (!DisplayUtils.isEmptyOrNull(commentModel.role)) {
            String roleName = Utils.getRoleName(commentModel.role);
            if (!DisplayUtils.isEmptyOrNull(roleName)) {
                holder.role.setVisibility(View.VISIBLE);
                holder.role.setText(roleName);
            } else holder.role.setVisibility(View.GONE);
        } else holder.role.setVisibility(View.GONE);

        // A verified answer (is_verified == 1) gets the resolved label and a flat tinted
        // background. Any other value gets the outlined card drawable. Both branches set the
        // background, so a recycled row never keeps the previous row's look.
        if (commentModel.is_verified == 1) {
            holder.resolvedBy.setVisibility(View.VISIBLE);
            holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bluewish_grey));
        } else {
            holder.resolvedBy.setVisibility(View.GONE);
            holder.relativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.card_bg_outline));
        }
        if (commentModel.commentAssets != null) {
            // This is shown optimistically. bindAttachmentView hides it again if the asset list is
            // null or empty.
            holder.scroll_layout.setVisibility(View.VISIBLE);
            bindAttachmentView(commentModel, mContext, holder);

        } else holder.scroll_layout.setVisibility(View.GONE);

        // The more button appears only when the server sent at least one option.
        if (commentModel.optionList != null && commentModel.optionList.size() > 0) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening the menu is logged with a null action. Each chosen item is logged
                    // again with its action string.
                    clickView.logCommentOptionClick(commentModel, null);
                    PopupMenu popup = new PopupMenu(mContext, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.forum_doubt_menu, popup.getMenu());
                    // The menu resource is inflated and then cleared, so the popup holds only the
                    // options built from optionList.
                    popup.getMenu().clear();

                    if (commentModel.optionList.size() > 0) {
                        for (MenuItems item : commentModel.optionList) {
                            // Options without both an action and a name are skipped entirely.
                            if (!DisplayUtils.isEmptyOrNull(item.action) && !DisplayUtils.isEmptyOrNull(item.name)) {

                                MenuItem ChangedItem = popup.getMenu().add(item.name);
                                String action = item.action;
                                boolean enabled = item.enabled;
                                String message = item.msg;
                                // A disabled report option stays tappable when it carries a
                                // message, so the user can be told why. For example, report_abuse
                                // with enabled=false and msg set is enabled, but edit with
                                // enabled=false stays greyed out.
                                ChangedItem.setEnabled(enabled || (message != null && (action.equals("report_abuse") || action.equals("report_spam"))));

                                ChangedItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem menuItem) {
                                        clickView.logCommentOptionClick(commentModel, action);
                                        switch (action) {

                                            case "edit":
                                                clickView.editComment(commentModel);
                                                return true;
                                            case "report_abuse":
                                                // The enabled state is captured when the menu is
                                                // built. A report that is disabled but enabled for
                                                // its message shows the message instead of
                                                // reporting.
                                                if (enabled)
                                                    clickView.reportComment(commentModel, action, null);
                                                else if (message != null)
                                                    clickView.showMessage(message);
                                                return true;
                                            case "report_spam":
                                                if (enabled)
                                                    clickView.reportComment(commentModel, action, null);
                                                else if (message != null)
                                                    clickView.showMessage(message);
                                                return true;
                                            case "mark_as_verified":
                                                clickView.verifyComment(commentModel);
                                                return true;
                                            case "remove_verification":
                                                clickView.unVerifyComment(commentModel);
                                                return true;

                                            case "delete":
                                                clickView.commentDelete(commentModel);
                                                return true;
                                            case "ban_user":
                                                clickView.banUser(commentModel, action);
                                                return true;
                                            default:
                                                // Unknown actions return false, so the click is
                                                // treated as not handled.
                                                return false;
                                        }
                                    }
                                });
                            }
                        }
                    }


                    popup.show();
                }
            });
        } else holder.moreButton.setVisibility(View.GONE);
    }

    /**
     * Builds at most two image tiles in one horizontal row and puts a "+N" count on the first
     * tile. Non-image assets get no tile, but they still count toward N.
     */
    private void bindAttachmentView(CreateCommentResponse.CommentResponseData comment, Context mContext, MyViewHolder holder) {
        ArrayList<Asset> galleryList = comment.commentAssets.assets;
        if (galleryList != null && galleryList.size() >= 1) {
            holder.scroll_layout.setVisibility(View.VISIBLE);
            // Clears tiles left by a previously bound comment, because the holder is reused.
            holder.scroll_layout.removeAllViews();
            LinearLayout loutMain = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            loutMain.setOrientation(LinearLayout.HORIZONTAL);
            loutMain.setLayoutParams(layoutParams);

            for (int i = 0; i < galleryList.size(); i++) {
                // Stops once two tiles have been added.
                if (loutMain.getChildCount() > 1) break;
                // Asset URLs are relative and are joined to the CDN base here and in onClick.
                String url = "https://cdn.example/" + galleryList.get(i).url;
                String fileType = galleryList.get(i).fileType;
                View view = LayoutInflater.from(mContext).inflate(R.layout.forum_attachment_layout, null);
                ImageView image = view.findViewById(R.id.attachment_image);
                TextView textCount = view.findViewById(R.id.text_count);

                if (fileType.equalsIgnoreCase("image")) {
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_default_image)
                            .error(R.drawable.ic_default_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(mContext).load(url).apply(requestOptions).into(image);
                    // The comment is stored under a keyed tag so onClick can rebuild the full
                    // asset list from it.
                    image.setTag(R.id.scroll_layout, comment);
                    // Clicks go to this adapter's onClick, not to the CommentClickView.
                    image.setOnClickListener(this);
                    // The untagged slot holds this tile's position in the viewer list: the number
                    // of images and videos before it.
                    image.setTag(viewerPosition(galleryList, i));
                    loutMain.addView(view);


                }

                // With four assets and an image first, the first tile shows "+3". When a second
                // tile is added it hides its own count, and the first tile keeps "+3".
                if (loutMain.getChildCount() == 1 && galleryList.size() > 1) {
                    textCount.setVisibility(View.VISIBLE);
                    textCount.setText("+" + (galleryList.size() - 1));
                } else textCount.setVisibility(View.GONE);


            }
            holder.scroll_layout.addView(loutMain);
        } else holder.scroll_layout.setVisibility(View.GONE);
    }

    /**
     * Counts the assets before index end that onClick will put in the viewer list. It uses the
     * same tests: "image" in any case, "video" exactly. For types image, pdf, video, image and end
     * 3, it returns 2.
     */
    private static int viewerPosition(ArrayList<Asset> assets, int end) {
        int position = 0;
        for (int j = 0; j < end; j++) {
            String type = assets.get(j).fileType;
            if (type.equalsIgnoreCase("image") || type.equals("video")) position++;
        }
        return position;
    }

    @Override
    public void onClick(View v) {
        // This branch expects the view's tag to be the download URL string.
        if (v.getId() == R.id.file_download_icon) {
            FileDownloadManager.getInstance().startDownload((String) v.getTag(), mContext);
        } else if (v.getId() == R.id.gallery_asset_img || v.getId() == R.id.attachment_image) {
            // Reads the comment stored under the R.id.scroll_layout key by bindAttachmentView. The
            // untagged slot holds the start position.
            ArrayList<Asset> assetModelList = ((CreateCommentResponse.CommentResponseData) v.getTag(R.id.scroll_layout)).commentAssets.assets;
            ArrayList<AttachmentFullScreenModel> attachmentFullScreenModelList = new ArrayList<>();
            // Images and videos get the CDN base added. Other file types
            // are left out of the viewer.
            for (Asset mAsset : assetModelList) {
                if (mAsset.fileType.equalsIgnoreCase("image"))
                    attachmentFullScreenModelList.add(new AttachmentFullScreenModel(mAsset.fileType, "https://cdn.example/" + mAsset.url));
                if (mAsset.fileType.equals("video"))
                    attachmentFullScreenModelList.add(new AttachmentFullScreenModel(mAsset.fileType, "https://cdn.example/" + mAsset.url));
            }
            Intent intent = new Intent(mContext, AttachmentViewerActivity.class);
            // The position is sent as a String extra, not an int.
            intent.putExtra("position", "" + (int) v.getTag());
            intent.putParcelableArrayListExtra("asset", attachmentFullScreenModelList);
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return commentList != null ? commentList.size() : 0;
    }

    public ArrayList<CreateCommentResponse.CommentResponseData> getAdapterData() {
        return commentList;
    }
}
