/*
 * Shows a message's attachments in a RecyclerView, with images and videos first and other files
 * after them. While image rows are bound, it collects a list of full-screen entries. Tapping an
 * image opens AttachmentViewerActivity with that list, the tapped index and the message. Tapping a
 * download icon hands the row's URL to FileDownloadManager. setHorizontalLayout must be called
 * before onActivityCreated, since init reads the flag only once.
 */
package com.evvalor.educomp.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FileDownloadManager;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class AttachementDetailFragment extends BaseFragment implements OnClickItems, View.OnClickListener {


    /**
     * Assigned by AttachementDetailFragment_ViewBinding when the view is bound.
     */
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    /**
     * The adapter is given this same list object, and getItemCount reads it directly.
     */
    private ArrayList<Asset> mAssets;
    /**
     * Passed unchanged to the viewer activity as the "gallery" extra.
     */
    private Message message;
    /**
     * Filled while image rows are bound, one entry per image. Each image view's tag is its index in
     * this list.
     */
    private ArrayList<AttachmentFullScreenModel> prepareAssetForFullScree = new ArrayList<>();

    public AttachementDetailFragment() {
        mAssets = new ArrayList<>();
    }

    /**
     * Read only in init, when the layout manager is chosen.
     */
    private boolean isHorizaontalRequired = false;
    private int mPositionClicked = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager;
        if (isHorizaontalRequired) {
            layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
        }

        mAttachmentRecyclerView.setLayoutManager(layoutManager);
        mAttachmentRecyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the fragment itself as both the item listener and the click target
        // for row views.
        DairyImageAdapter imageAdapter = new DairyImageAdapter(getActivity(), mAssets, this);
        mAttachmentRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.attachment_detail_fragment;
    }

    /**
     * Two passes keep the original order within each group. For example, [pdf, image, zip, video]
     * becomes [image, video, pdf, zip]. An asset without a file type goes with the second group.
     * The list is appended to, not cleared.
     */
    public void setAssets(ArrayList<Asset> assets) {
        for (Asset ast : assets) {
            if ("image".equalsIgnoreCase(ast.fileType) || "video".equalsIgnoreCase(ast.fileType))
                mAssets.add(ast);
        }
        for (Asset ast : assets) {
            if (!("image".equalsIgnoreCase(ast.fileType) || "video".equalsIgnoreCase(ast.fileType)))
                mAssets.add(ast);
        }
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public void onClickRecyclerViewItem(View view) {

    }

    public void setHorizontalLayout(boolean isRequired) {
        isHorizaontalRequired = isRequired;
    }

    /**
     * Only clicks from download icons and image views are handled; any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.file_download_icon) {
            // The tag was set in bind and holds the full download URL for that row.
            TagHolder tagObj = (TagHolder) view.getTag();
            String fileUrl = tagObj.mDownloadUrl;
            FileDownloadManager.getInstance().startDownload(fileUrl, getContext());
        } else if (id == R.id.imageView) {
            // The tag is the row's index in prepareAssetForFullScree, and it is sent to the viewer
            // as a string.
            int index = (int) view.getTag();
            Intent intent = new Intent(getContext(), AttachmentViewerActivity.class);
            intent.putExtra("position", index + "");
            intent.putExtra("gallery", message);
            // The list holds only the image rows bound so far, so images never scrolled into view
            // are absent from the viewer.
            intent.putParcelableArrayListExtra("asset", prepareAssetForFullScree);
            startActivity(intent);
        }

    }

    /**
     * Carries a row's download URL on the download icon's tag.
     */
    public class TagHolder {
        String mDownloadUrl;

        TagHolder(String url) {
            mDownloadUrl = url;
        }
    }

    public class DairyImageAdapter extends RecyclerView.Adapter<DairyImageAdapter.ViewHolder> {

        private Context mContext;
        private ArrayList<Asset> mDataSet;
        private OnClickItems mListener;

        public DairyImageAdapter(Context context, ArrayList<Asset> data, OnClickItems listener) {
            mContext = context;
            mDataSet = data;
            mListener = listener;
        }

        @Override
        public DairyImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.diary_details_image_item, parent, false);
            return new DairyImageAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.bind(position, mListener);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so ids follow the order of the asset list.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so RecyclerView only reuses a holder for the
            // same position. Because of that, visibility set for one file type is never carried
            // into a row of another type.
            return position;
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's list rather than mDataSet; both refer to the same object.
            return mAssets != null ? mAssets.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mImageView, mFileTypeIcon, mFileDownloadIcon;
            public TextView mFileName;
            private RelativeLayout downloadLayout;

            public ViewHolder(View view) {
                super(view);
                mImageView = view.findViewById(R.id.imageView);
                mFileTypeIcon = view.findViewById(R.id.file_type_icon);
                mFileDownloadIcon = view.findViewById(R.id.file_download_icon);
                mFileName = view.findViewById(R.id.file_name);
                downloadLayout = view.findViewById(R.id.download_layout);
            }

            public void bind(int position, OnClickItems listener) {
                String fileType =
                        mDataSet.get(position).fileType;
                // A row whose asset has no file type is left exactly as it was inflated, with no
                // name, tag or listener.
                if (fileType == null) return;
                mFileName.setText(mDataSet.get(position).systemFilename);
                // The same full URL serves as the download target and the image source.
                String url = "https://assets.example/" + mDataSet.get(position).url;
                TagHolder obj = new TagHolder(url);
                mFileDownloadIcon.setTag(obj);
                mFileDownloadIcon.setOnClickListener(AttachementDetailFragment.this);

                if (fileType.equalsIgnoreCase("image")) {
                    mImageView.setVisibility(View.VISIBLE);
                    DisplayUtils.loadImageIntoImageView(getContext(), url, mImageView);
                    AttachmentFullScreenModel model = new AttachmentFullScreenModel(fileType, url);
                    // An image row adds its entry the first time it is bound; bound again (scrolled
                    // back into view) it keeps that entry. The tag points at the row's entry.
                    int index = 0;
                    while (index < prepareAssetForFullScree.size() && !url.equals(prepareAssetForFullScree.get(index).mUrl)) {
                        index++;
                    }
                    // With entries for A and B, binding C runs the scan to 2, equal to the size,
                    // and appends C at index 2; binding B again stops at 1 and adds nothing.
                    if (index == prepareAssetForFullScree.size()) {
                        prepareAssetForFullScree.add(model);
                    }
                    mImageView.setTag(index);
                    mImageView.setOnClickListener(AttachementDetailFragment.this);
                    // Image rows hide the download controls, so images are opened rather than
                    // downloaded from this list.
                    downloadLayout.setVisibility(View.GONE);
                } else if (fileType.equalsIgnoreCase("video")) {
                    mFileTypeIcon.setImageResource(R.drawable.ic_video);
                    // Video rows show a fixed label instead of the file name and offer neither a
                    // preview nor a download.
                    mFileName.setText("video_file");
                    mImageView.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.GONE);
                } else if (fileType.equalsIgnoreCase("pdf")) {
                    // PDF, document, Excel and zip rows keep the download layout visible and
                    // differ only in their icon; other types keep the inflated defaults.
                    mFileTypeIcon.setImageResource(R.drawable.ic_pdf_svg);
                    mImageView.setVisibility(View.GONE);
                } else if (fileType.equalsIgnoreCase("document")) {
                    mFileTypeIcon.setImageResource(R.drawable.ic_word_svg);
                    mImageView.setVisibility(View.GONE);
                } else if (fileType.equalsIgnoreCase("excel")) {
                    mFileTypeIcon.setImageResource(R.drawable.ic_excel_svg);
                    mImageView.setVisibility(View.GONE);
                } else if (fileType.equalsIgnoreCase("zip")) {
                    mFileTypeIcon.setImageResource(R.drawable.ic_zip_svg);
                    mImageView.setVisibility(View.GONE);
                }
            }

        }
    }
}
