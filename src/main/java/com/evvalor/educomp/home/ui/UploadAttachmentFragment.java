/*
 * Lets the user attach local files or show assets already on the server, one row per file, with
 * images and videos in one container and all other types in another, each file uploaded by its own
 * FileUploadTask. A presenter first supplies the allowed types, and addAttachment uses them to
 * check each file's type and size limit. The first new file triggers one initiation request, and
 * rows wait behind their loaders until setInitiateUploadResponse stores the returned code in the
 * static FileUploadTask.mSetCode and starts their tasks; files added after that start at once.
 * Videos are copied to a temp file and compressed by VideoCompressor before they join the same
 * uploadImages path. Each row and its close button carry an AttachmentHolder tag, and requestQueue
 * holds the progress bars of uploads not yet finished, which decides whether closing a row cancels
 * it or deletes it on the server.
 */
package com.evvalor.educomp.home.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.calendar.SimpleCircularProgressbar;
import com.evvalor.educomp.core.commonutilities.ScalingUtilities;
import com.evvalor.educomp.core.model.Asset;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.model.FileInitiationSet;
import com.evvalor.educomp.home.model.io.FileType;
import com.evvalor.educomp.home.model.io.UploadResponse;
import com.evvalor.educomp.home.presenter.UploadAttachmentPresenter;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.FileUtils;
import com.evvalor.educomp.util.InterpolatorUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.videocompression.MediaController;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class UploadAttachmentFragment extends BaseFragment implements View.OnClickListener, FileUploadTask.UploadingTaskCompleted, UploadView {

    /**
     * Rows for images and videos; every other type goes into mDocsContainer.
     */
    @BindView(R.id.add_docs_container)
    LinearLayout mDocsContainer;
    @BindView(R.id.add_image_container)
    LinearLayout mImageContainer;
    /**
     * The views below belong to the row that addAttachment built most recently. uploadImages reads
     * these fields rather than parameters, so they must describe the current file before it is
     * called.
     */
    private View attachmentView;
    private ImageView docImage;
    private SimpleCircularProgressbar progressBarUploadStatus;
    private View itemSelectedAttachmentBitmapClose;
    /**
     * Progress bars of rows whose upload this fragment still treats as running. It is shared with
     * every FileUploadTask. onClick cancels a row whose bar is still here and deletes any other
     * row on the server. Removals lock on the list.
     */
    private ArrayList<SimpleCircularProgressbar> requestQueue = new ArrayList<>();
    /**
     * Ids of earlier assets the user closed; they are only sent to the server by
     * completeDeleteAttachments.
     */
    private ArrayList<String> deleteQueue = new ArrayList<>();
    /**
     * Holder of the row most recently closed, kept so setDeleteAttachmentResponse knows which row
     * to remove when the delete call answers.
     */
    private AttachmentHolder mAttachmentHolder;
    private ProgressBar initiationLoader;
    /**
     * isFirstAttachment stays true until an initiation response arrives;
     * isAlreadyRequestForInitiation keeps a second file added while waiting from sending another
     * request.
     */
    private boolean isFirstAttachment = true;
    private boolean isAlreadyRequestForInitiation;
    private UploadAttachmentPresenter mPresenter;
    private String fileExtension;
    private ArrayList<FileType> allowedFileTypes;
    private TextView docNameText;
    /**
     * Limit for the current extension from allowedFileTypes, shown to the user in mb.
     * MAX_FILE_SIZE multiplies it by 1024 before comparing with Utils.getSingleFileSize, so a
     * limit of 5 gives 5120.
     */
    private int SERVER_FILE_SIZE;
    public int MAX_FILE_SIZE;
    /**
     * Temp copies made by VideoCompressor on background threads, which is why access locks on the
     * list; onDestroy deletes them.
     */
    private final ArrayList<File> tempFiles = new ArrayList<>();
    /**
     * Thumbnail of the current image or video; uploadImages only shows it when it is non-null.
     */
    private Bitmap scaledBitmap = null;
    private ImageView attachmentImage;
    /**
     * Thumbnail size in pixels; mDstHeight is also the start height when animateReminderView hides
     * a row.
     */
    private int mDstWidth;
    private int mDstHeight;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_show_attachment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDstWidth = getResources().getDimensionPixelSize(R.dimen.destination_width);
        mDstHeight = getResources().getDimensionPixelSize(R.dimen.destination_height);
        // The set code is static, so it is cleared here so uploads from this screen wait for their
        // own initiation code instead of using one left from earlier.
        FileUploadTask.mSetCode = null;
        init();
    }

    /**
     * allowedFileTypes stays null until the presenter answers through setAllowedFileTypes, and
     * addAttachment reads it for every file.
     */
    private void init() {
        mPresenter = new UploadAttachmentPresenter(getContext(), this);
        mPresenter.getAllowedFileTypes();
    }

    /**
     * Builds a row for the file, checks type and size, then hands it to uploadImages (or to
     * checkVideoCount for videos). Any exception is printed and reported with a generic toast, so
     * a failing file adds nothing beyond what was built before the failure.
     */
    public void addAttachment(Uri file) {
        try {
            // Uses the Uri's path directly, so the Uri must point at a readable file on disk.
            File mFile = new File(file.getPath());
            fileExtension = Utils.getFileExtension(mFile);

            // Images and videos get the thumbnail row (checkVideoCount sets its bitmap), others the document row.
            if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("gif") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.matches("(?i)mp4|mov|dat|3gp|mkv|mpeg4|amr|avi|3gpp")) {
                attachmentView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_selected_attachment, null);
                attachmentImage = (ImageView) attachmentView.findViewById(R.id.tvItemSelectedAttachment);


            } else {
                attachmentView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_doc_attachment, null);
                docImage = (ImageView) attachmentView.findViewById(R.id.docAttachment);
                docNameText = (TextView) attachmentView.findViewById(R.id.doc_name_text);
                docNameText.setText(mFile.getName());
            }
            // Both row layouts must have these three ids, since they are looked up whatever the
            // type.
            initiationLoader = (ProgressBar) attachmentView.findViewById(R.id.initiationLoader);
            progressBarUploadStatus = (SimpleCircularProgressbar) attachmentView.findViewById(R.id.progress_bar_upload_status);
            itemSelectedAttachmentBitmapClose = attachmentView.findViewById(R.id.itemSelectedAttachmentClose);
            SERVER_FILE_SIZE = Utils.getAllowedSize(allowedFileTypes, fileExtension);
            MAX_FILE_SIZE = SERVER_FILE_SIZE * 1024;
            boolean isValidType = Utils.getAllowedFileType(allowedFileTypes, fileExtension);
            // An unsupported type returns before the row is added to any container, so nothing
            // appears on screen.
            if (!isValidType) {
                Toast.makeText(getContext(), "This attachment format is not supported", Toast.LENGTH_SHORT).show();
                return;
            }

            // Images are compressed first. The size check applies to the compressed copy, and that
            // copy is what is uploaded, but the thumbnail is still decoded from the original path.
            if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("gif") || fileExtension.equalsIgnoreCase("bmp")) {
                String compressedFilePath = Utils.compressImage(file.getPath());
                mFile = new File(compressedFilePath);
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Decoded and cropped to mDstWidth by mDstHeight; the unscaled bitmap is recycled
                // only after the scaled one exists.
                Bitmap unscaledBitmap = ScalingUtilities.decodeResource(file.getPath(), mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.CROP);
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.CROP);
                unscaledBitmap.recycle();
                uploadImages(mFile, file, true, true);

            }
            // Separate from the image check above, so an image falls through this chain without
            // matching. Each document branch applies the same size check, sets its icon and adds
            // the row to mDocsContainer (false for the image container). An extension that passes
            // the allowed-type check but matches no branch adds no row.
            if (fileExtension.equalsIgnoreCase("pdf")) {
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                docImage.setImageResource(R.drawable.ic_pdf_svg);
                uploadImages(mFile, file, true, false);
            } else if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                docImage.setImageResource(R.drawable.ic_word_svg);
                uploadImages(mFile, file, true, false);
            } else if (fileExtension.equalsIgnoreCase("xlsx") || fileExtension.equalsIgnoreCase("xls")) {
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                docImage.setImageResource(R.drawable.ic_excel_svg);
                uploadImages(mFile, file, true, false);
            } else if (fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")) {
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                docImage.setImageResource(R.drawable.ic_ppt_svg);
                uploadImages(mFile, file, true, false);
            } else if (fileExtension.equalsIgnoreCase("txt") || fileExtension.equalsIgnoreCase("text")) {
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                docImage.setImageResource(R.drawable.ic_txt_svg);
                uploadImages(mFile, file, true, false);
            } else if (fileExtension.equalsIgnoreCase("csv")) {
                if (Utils.getSingleFileSize(mFile) > MAX_FILE_SIZE) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(SERVER_FILE_SIZE) + "mb", Toast.LENGTH_SHORT).show();
                    return;
                }
                docImage.setImageResource(R.drawable.ic_excel_svg);
                uploadImages(mFile, file, true, false);
            } else if (fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("mov") || fileExtension.equalsIgnoreCase("dat") || fileExtension.equalsIgnoreCase("3gp") || fileExtension.equalsIgnoreCase("mkv") || fileExtension.equalsIgnoreCase("mpeg4") || fileExtension.equalsIgnoreCase("amr") || fileExtension.equalsIgnoreCase("avi") || fileExtension.equalsIgnoreCase("3gpp")) {
                if (Utils.mFragmentType == TagsCommonActivity.TYPE_CREATE_ALBUM || Utils.mFragmentType == TagsCommonActivity.TYPE_EDIT_ALBUM) {
                    checkVideoCount(file, mFile, 5);
                } else if (Utils.mFragmentType == TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT || Utils.mFragmentType == TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT || Utils.mFragmentType == TagsCommonActivity.TYPE_CREATE_HOMEWORK || Utils.mFragmentType == TagsCommonActivity.TYPE_EDIT_HOMEWORK) {
                    checkVideoCount(file, mFile, 2);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "Some problem occurred. Please try with another file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Proceeds while the current video count is not above mVideoLimit. The row is shown at once
     * with its loaders, and compression runs before any upload.
     */
    public void checkVideoCount(Uri file, File mFile, int mVideoLimit) {
        if (getVideoCount() <= mVideoLimit) {
            // If no frame can be read, the bundled video icon is scaled to the same size instead.
            Bitmap bitmapThumbnail = ThumbnailUtils.createVideoThumbnail(file.toString(), MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmapThumbnail != null) {
                scaledBitmap = ScalingUtilities.createScaledBitmap(bitmapThumbnail, mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.CROP);
            } else {
                Bitmap unscaledBitmap = ScalingUtilities.decodeResourceForIcon(getResources(), R.drawable.ic_video, mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.CROP);
                scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, mDstWidth, mDstHeight, ScalingUtilities.ScalingLogic.CROP);
                unscaledBitmap.recycle();
            }
            initiationLoader.setVisibility(View.VISIBLE);
            progressBarUploadStatus.setVisibility(View.VISIBLE);
            attachmentImage.setImageBitmap(scaledBitmap);
            // The row joins the container with no tag yet. getVideoCount counts untagged rows as
            // videos, and setInitiateUploadResponse skips them.
            mImageContainer.addView(attachmentView);
            // Captured locally so this row's close button still removes this row and cancels this
            // compressor after the fragment fields move on to another file.
            final View videoView = attachmentView;
            final VideoCompressor compressor = new VideoCompressor(file, progressBarUploadStatus);
            itemSelectedAttachmentBitmapClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageContainer.removeView(videoView);
                    compressor.cancel(true);
                }
            });
            // Plain execute() runs AsyncTasks one after another on the serial executor, so several
            // videos compress in turn.
            compressor.execute();

        } else {
            Toast.makeText(getContext(), getActivity().getString(R.string.album_video_limit), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the current row in a FileUploadTask and an AttachmentHolder, then decides when to
     * start the task. For the first file it sends the initiation request and leaves the loader
     * showing. For a second file added before the answer, neither branch runs, and the task waits
     * for setInitiateUploadResponse. Once the answer has arrived, each new task starts at once on
     * the thread pool.
     */
    public void uploadImages(File mFile, Uri file, boolean isAddToContainer, boolean isAddToMImageContainer) {
        UploadResponse mUploadResponse = new UploadResponse();
        FileUploadTask myAsyncTask = new FileUploadTask(requestQueue, mFile, progressBarUploadStatus, this);
        if (scaledBitmap != null) {
            attachmentImage.setImageBitmap(scaledBitmap);
        }
        // The file name becomes pictureGalleryAssetId, which onUploadingFailed matches against the
        // name of the failed file.
        AttachmentHolder holder = new AttachmentHolder(attachmentView, file, myAsyncTask, progressBarUploadStatus, mUploadResponse, initiationLoader, mFile.getName(), fileExtension);
        // The bar is queued before the task can start, so closing the row at any point before
        // completion takes the cancel path in onClick.
        requestQueue.add(progressBarUploadStatus);

        // Both views get the same holder. onClick reads it from the close button, and the
        // container scans read it from the row.
        itemSelectedAttachmentBitmapClose.setTag(holder);
        attachmentView.setTag(holder);
        itemSelectedAttachmentBitmapClose.setOnClickListener(this);

        // Videos pass false because checkVideoCount has already added their row.
        if (isAddToContainer) {
            if (isAddToMImageContainer) {
                mImageContainer.addView(attachmentView);
            } else {
                mDocsContainer.addView(attachmentView);
            }
        }

        if (isFirstAttachment && !isAlreadyRequestForInitiation) {
            isAlreadyRequestForInitiation = true;
            mPresenter.hitInitiateUploadApi();
        } else if (!isFirstAttachment) {
            initiationLoader.setVisibility(View.GONE);
            myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Resets both flags, so the next uploadImages call sends a new initiation request.
     */
    public void initiateFirstAttachment() {
        isFirstAttachment = true;
        isAlreadyRequestForInitiation = false;
    }

    /**
     * Returns the live list shared with the upload tasks, not a copy.
     */
    public ArrayList<SimpleCircularProgressbar> getQueue() {
        return requestQueue;
    }

    /**
     * Close button of a row added by uploadImages. If its bar is still queued, the upload is
     * cancelled and the row animates away now. Otherwise the file's id is taken from the response
     * the task holds, and the row is only removed when the delete call answers, in
     * setDeleteAttachmentResponse.
     */
    @Override
    public void onClick(View v) {
        mAttachmentHolder = (AttachmentHolder) v.getTag();
        if (requestQueue.contains(mAttachmentHolder.mProgressBar)) {
            synchronized (requestQueue) {
                requestQueue.remove(mAttachmentHolder.mProgressBar);
            }
            mAttachmentHolder.mFileUploadTask.cancel(true);
            animateReminderView(mAttachmentHolder.attachmentView, false);
        } else {
            mAttachmentHolder.mUploadResponse = mAttachmentHolder.mFileUploadTask.getmUploadResponse();
            // The last asset in the response's list is taken as this file's id.
            String fileId = mAttachmentHolder.mUploadResponse.files.assets.get(mAttachmentHolder.mUploadResponse.files.assets.size() - 1).id + "";
            showLoader();
            mPresenter.hitDeleteAttachmentApi(fileId);
        }
    }

    @Override
    public void onAllUploadingFinished() {

    }

    /**
     * Finds the row whose name is contained in the failed file's name, removes it and shows the
     * server's message or a generic one. At most one row per container is removed, and the loop
     * breaks right after removeViewAt, so the shifted indices are never used.
     */
    @Override
    public void onUploadingFailed(File photo, com.evvalor.educomp.core.model.Error error) {
        if (mImageContainer != null && getContext() != null) {
            for (int i = 0; i < mImageContainer.getChildCount(); i++) {
                AttachmentHolder holder = (AttachmentHolder) mImageContainer.getChildAt(i).getTag();

                // Image rows for videos still compressing have no tag, so a null holder is skipped
                // here.
                if (holder != null && photo.getName().contains(holder.pictureGalleryAssetId)) {
                    mImageContainer.removeViewAt(i);
                    DisplayUtils.showToast(getContext(), error != null && error.errorMessage != null ? error.errorMessage : getContext().getString(R.string.some_problem_occured));
                    break;
                }
            }
        }

        if (mDocsContainer != null && getContext() != null) {
            for (int i = 0; i < mDocsContainer.getChildCount(); i++) {
                AttachmentHolder holder = (AttachmentHolder) mDocsContainer.getChildAt(i).getTag();

                if (photo.getName().contains(holder.pictureGalleryAssetId)) {
                    mDocsContainer.removeViewAt(i);
                    DisplayUtils.showToast(getContext(), error != null && error.errorMessage != null ? error.errorMessage : getContext().getString(R.string.some_problem_occured));
                    break;
                }
            }
        }
    }

    /**
     * After the base message, hides the initiation loader on every tagged image row so none stays
     * spinning.
     */
    @Override
    public void showMessage(String message) {
        super.showMessage(message);

        int childCount = mImageContainer.getChildCount();
        AttachmentHolder holder;
        for (int i = 0; i < childCount; i++) {
            holder = (AttachmentHolder) mImageContainer.getChildAt(i).getTag();
            if (holder == null) continue;
            holder.mInitiationLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when a server delete answers and removes the row saved by onClick. If the upload task
     * is still present it is cancelled as well.
     */
    @Override
    public void setDeleteAttachmentResponse() {
        if (mAttachmentHolder != null && mAttachmentHolder.mProgressBar != null) {
            synchronized (requestQueue) {
                requestQueue.remove(mAttachmentHolder.mProgressBar);
            }
            if (mAttachmentHolder.mFileUploadTask != null) {
                mAttachmentHolder.mFileUploadTask.cancel(true);
            }
            animateReminderView(mAttachmentHolder.attachmentView, false);
        }
    }

    @Override
    public void setAllowedFileTypes(ArrayList<FileType> data) {
        // A null or empty answer keeps the previous list, which is null before the first answer.
        if (data != null && data.size() > 0) {
            allowedFileTypes = data;
        }
    }

    @Override
    public void setInitiateUploadResponse(FileInitiationSet response) {
        // Every later upload task reads this static code. From now on uploadImages starts new
        // tasks immediately.
        FileUploadTask.mSetCode = response.code;
        isFirstAttachment = false;
        int childCount = mImageContainer.getChildCount();
        AttachmentHolder holder;
        for (int i = 0; i < childCount; i++) {
            // Starts each row that was waiting for initiation. Untagged video rows are still
            // compressing; they start later through uploadImages, which by then sees
            // isFirstAttachment as false.
            holder = (AttachmentHolder) mImageContainer.getChildAt(i).getTag();
            if (holder == null) continue;
            holder.mInitiationLoader.setVisibility(View.GONE);
            holder.mFileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        childCount = mDocsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            holder = (AttachmentHolder) mDocsContainer.getChildAt(i).getTag();
            holder.mInitiationLoader.setVisibility(View.GONE);
            holder.mFileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Animate the height transition of an attachment view; a hidden view is removed at the end
     *
     * @param themeReminderView - whose transition taking place
     * @param doShow            - toggle state
     */
    private void animateReminderView(final View themeReminderView, final boolean doShow) {
        // Made visible first so the row can be seen while it shrinks or grows.
        themeReminderView.setVisibility(View.VISIBLE);

        // Hiding goes from mDstHeight down to 0, and showing goes from 0 up to mDstHeight.
        final DropDownAnim anim = new DropDownAnim(themeReminderView, doShow ? 0 : mDstHeight, doShow ? mDstHeight : 0);
        anim.setInterpolator(InterpolatorUtils.getInterpolator(6));
        themeReminderView.startAnimation(anim);
        anim.setAnimationListener(new AnimListener() {
            @Override
            public void onAnimEvent(int animEvent, Object data) {
                switch (animEvent) {

                    case ANIM_ON_START:
                        break;

                    case ANIM_ON_END:
                        // The row is in only one container; removing a view from a ViewGroup that
                        // does not hold it has no effect, so both calls are made.
                        if (!doShow) {
                            mImageContainer.removeView(themeReminderView);
                            mDocsContainer.removeView(themeReminderView);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Holds the start height and the signed change for a height animation; for example, hiding
     * with mDstHeight 120 gives originalHeight 120 and perValue -120.
     */
    public class DropDownAnim extends Animation {
        protected final View view;
        protected final int originalHeight;
        protected float perValue;

        public DropDownAnim(View view, int fromY, int toY) {
            this.view = view;
            this.originalHeight = fromY;
            this.perValue = toY - fromY;
        }
    }


    /**
     * Compresses one video in the background and then uploads it like any other file. It copies
     * the fragment's row fields when it is built, because the next addAttachment overwrites those
     * fields while this task is still running.
     */
    private class VideoCompressor extends AsyncTask<Void, Integer, Boolean> {
        private Uri mUri;
        private SimpleCircularProgressbar mProgressBar;
        private View mView;
        private String mExtension;
        private int mMaxSize;
        private int mServerSize;

        /**
         * Built on the main thread in checkVideoCount right after the row, so the copied fields
         * belong to this video.
         */
        VideoCompressor(Uri file, SimpleCircularProgressbar progressBar) {
            mUri = file;
            mProgressBar = progressBar;
            mView = attachmentView;
            mExtension = fileExtension;
            mMaxSize = MAX_FILE_SIZE;
            mServerSize = SERVER_FILE_SIZE;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Uri filePath = Uri.parse("file://" + mUri);
            File tempFile = FileUtils.saveTempFile("" + System.currentTimeMillis(), getActivity(), filePath);
            synchronized (tempFiles) {
                tempFiles.add(tempFile);
            }
            Log.e("Temp FIle", "=====Temp File======" + tempFile);
            Log.e("Temp FIle", "=====Temp File======" + tempFile.getPath());
            // The result tells whether conversion succeeded; the output is read from the static
            // MediaController.cachedFile in onPostExecute.
            return MediaController.getInstance().convertVideo(tempFile.getPath());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A false result leaves the row in place with its loaders showing.
            if (result) {
                Log.e("Compressed File Path", "" + MediaController.cachedFile.getPath());
                Uri file = Uri.fromFile(new File(MediaController.cachedFile.getPath()));
                File mFile = new File(file.getPath());

                // Logged in units of 1024 with two decimals, and only when above 1; for example,
                // 2048 logs "2.00".
                double size = (double) Utils.getSingleFileSize(mFile) / (1024);
                DecimalFormat df = new DecimalFormat("0.00");
                if (size > 1) {
                    Log.e("Compressed video size", "compressed video size===========" + df.format(size));
                }
                // The compressed video is held to the same per-type limit. On failure, this
                // video's own row is removed.
                if (Utils.getSingleFileSize(mFile) > mMaxSize) {
                    Toast.makeText(getContext(), "File size should not be more than" + String.valueOf(mServerSize) + "mb", Toast.LENGTH_SHORT).show();
                    mView.findViewById(R.id.initiationLoader).setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mImageContainer.removeView(mView);
                    return;
                }
                // Puts the fragment fields back to this row, since uploadImages reads them.
                // scaledBitmap is cleared so the thumbnail checkVideoCount already set is kept.
                attachmentView = mView;
                progressBarUploadStatus = mProgressBar;
                initiationLoader = (ProgressBar) mView.findViewById(R.id.initiationLoader);
                itemSelectedAttachmentBitmapClose = mView.findViewById(R.id.itemSelectedAttachmentClose);
                attachmentImage = (ImageView) mView.findViewById(R.id.tvItemSelectedAttachment);
                scaledBitmap = null;
                fileExtension = mExtension;
                // false, true: the row is already in the image container, so it is only tagged and
                // uploaded.
                uploadImages(mFile, file, false, true);

            }
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            super.onProgressUpdate(values);
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(values[0]);
                        }
                    }
                });
                Log.d("", "");
            } catch (Exception e) {
                Log.d("", "");
            }

        }
    }

    /**
     * Per-row state stored as the row's tag. pictureGalleryAssetId is the file name for new files
     * and the asset title for earlier assets, and mFileExtension is what getVideoCount checks.
     */
    private class AttachmentHolder {
        public View attachmentView;
        public Uri selectedFile;
        public FileUploadTask mFileUploadTask;
        public SimpleCircularProgressbar mProgressBar;
        public UploadResponse mUploadResponse;
        public ProgressBar mInitiationLoader;
        public String pictureGalleryAssetId;
        public String mFileExtension;
        public Bitmap mBitmap;

        public AttachmentHolder(View attachmentView, Uri selectedFile, FileUploadTask task, SimpleCircularProgressbar progressBar, UploadResponse uploadResponse, ProgressBar mInitiationLoader, String uniqueName, String mFileExtension) {
            this.attachmentView = attachmentView;
            this.selectedFile = selectedFile;
            this.mFileUploadTask = task;
            this.mProgressBar = progressBar;
            this.mUploadResponse = uploadResponse;
            this.mInitiationLoader = mInitiationLoader;
            this.pictureGalleryAssetId = uniqueName;
            this.mFileExtension = mFileExtension;

        }
    }

    /**
     * Turns the three AnimationListener callbacks into one onAnimEvent call with an event code and
     * the optional extra passed to the constructor.
     */
    public abstract static class AnimListener implements Animation.AnimationListener {
        public static final int ANIM_ON_START = 0;
        public static final int ANIM_ON_REPEAT = 1;
        public static final int ANIM_ON_END = 2;
        private Object extra;

        public AnimListener() {

        }

        public AnimListener(Object extra) {
            this.extra = extra;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            onAnimEvent(ANIM_ON_START, extra);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onAnimEvent(ANIM_ON_END, extra);  // Never called on infinite repeating
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            onAnimEvent(ANIM_ON_REPEAT, extra);
        }

        /**
         * anim events
         *
         * @param animEvent ANIM_ON_START: start;
         *                  ANIM_ON_REPEAT: repeat;
         *                  ANIM_ON_END: end
         * @param extra     extra data given
         */
        public abstract void onAnimEvent(int animEvent, Object extra);
    }

    /**
     * Shows an asset that is already on the server as a finished row. Its FileUploadTask only
     * fills the holder and is never started here. The given set code and both flags are stored so
     * that files added later upload without a new initiation request. Exceptions are only printed.
     */
    public void addUploadedAttachment(final Asset asset, String userSetCode) {
        try {
            // The image address is built by prefixing asset.url with a fixed base, and the
            // extension is taken from it.
            String fileName = "https://assets.example/" + asset.url;
            fileExtension = Utils.getFileExtension(new File(fileName));
            View attachmentView = null;
            ImageView imageView = null;
            // Only fileType "image" goes to the image container; every other value uses the
            // document row.
            if (asset.fileType.equals("image")) {
                attachmentView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_selected_attachment, null);
                imageView = (ImageView) attachmentView.findViewById(R.id.tvItemSelectedAttachment);
                DisplayUtils.loadImageIntoImageView(getContext(), fileName, imageView);
            } else {
                attachmentView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_doc_attachment, null);
                imageView = (ImageView) attachmentView.findViewById(R.id.docAttachment);
                TextView textView = (TextView) attachmentView.findViewById(R.id.doc_name_text);
                textView.setText(asset.systemFilename);
            }
            final View finalAttachmentView = attachmentView;

            ProgressBar initiationLoader = (ProgressBar) finalAttachmentView.findViewById(R.id.initiationLoader);
            SimpleCircularProgressbar progressBarUploadStatus = (SimpleCircularProgressbar) finalAttachmentView.findViewById(R.id.progress_bar_upload_status);
            View itemSelectedAttachmentBitmapClose = finalAttachmentView.findViewById(R.id.itemSelectedAttachmentClose);
            initiationLoader.setVisibility(View.VISIBLE);
            progressBarUploadStatus.setVisibility(View.VISIBLE);

            UploadResponse mUploadResponse = new UploadResponse();
            FileUploadTask myAsyncTask = new FileUploadTask(requestQueue, null, progressBarUploadStatus, this);
            FileUploadTask.mSetCode = userSetCode;

            if (asset.fileType.equals("image")) {
                DisplayUtils.loadImageIntoImageView(getContext(), fileName, imageView);
            } else {
                // document gets the word icon, excel the excel icon, pdf the pdf icon, and any
                // other type the text icon.
                if (asset.fileType.equals("document")) {
                    imageView.setImageResource(R.drawable.ic_word_svg);
                } else if (asset.fileType.equals("excel")) {
                    imageView.setImageResource(R.drawable.ic_excel_svg);
                } else if (asset.fileType.equals("pdf")) {
                    imageView.setImageResource(R.drawable.ic_pdf_svg);
                } else {
                    imageView.setImageResource(R.drawable.ic_txt_svg);
                }
            }


            final AttachmentHolder holder = new AttachmentHolder(finalAttachmentView, null, myAsyncTask, progressBarUploadStatus, mUploadResponse, initiationLoader, asset.title, fileExtension);

            itemSelectedAttachmentBitmapClose.setTag(holder);
            finalAttachmentView.setTag(holder);

            // Its own listener replaces the fragment's onClick, so closing an earlier asset only
            // removes the row and queues the id for deletion; no server call is made until
            // completeDeleteAttachments.
            itemSelectedAttachmentBitmapClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String localDeleteId = asset.id;
                    mImageContainer.removeView(finalAttachmentView);
                    mDocsContainer.removeView(finalAttachmentView);

                    // deleted on the server later by completeDeleteAttachments()
                    deleteQueue.add(localDeleteId);
                }
            });

            if (asset.fileType.equals("image")) {
                mImageContainer.addView(finalAttachmentView);
            } else {
                mDocsContainer.addView(finalAttachmentView);
            }
            // The bar is added and then removed again, so requestQueue ends up without it, and
            // loaders and bar are hidden because there is nothing to upload.
            requestQueue.add(progressBarUploadStatus);
            FileUploadTask.mSetCode = userSetCode;
            isAlreadyRequestForInitiation = true;
            isFirstAttachment = false;
            holder.mInitiationLoader.setVisibility(View.GONE);
            requestQueue.remove(progressBarUploadStatus);
            if (progressBarUploadStatus != null) progressBarUploadStatus.setVisibility(View.GONE);
            initiationLoader.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one delete request per queued id, then replaces the list so a second call does not
     * resend them.
     */
    public void completeDeleteAttachments(){
        for(String id : deleteQueue){
            mPresenter.hitDeleteAttachmentApi(id);
        }
        deleteQueue = new ArrayList<>();
    }

    /**
     * Counts every row, including rows still compressing or uploading and rows for earlier assets.
     */
    public int getAttachmentCount() {
        int count = 0;
        if (mImageContainer != null) {
            count += mImageContainer.getChildCount();
        }
        if (mDocsContainer != null) {
            count += mDocsContainer.getChildCount();
        }
        return count;
    }

    /**
     * Clears only the views; requestQueue, deleteQueue and any running tasks are left as they are.
     */
    public void removeAllAttachment() {
        if (mImageContainer != null) {
            mImageContainer.removeAllViews();
        }
        if (mDocsContainer != null) {
            mDocsContainer.removeAllViews();
        }
    }


    /**
     * Returns the DATA column of the first row the resolver gives for the Uri, or null when the
     * query returns no cursor; the cursor is closed in every case.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the temp file of every video added in this fragment.
     */
    private void deleteTempFile() {
        // Locks the list because VideoCompressor adds to it from background threads; missing or
        // null entries are skipped.
        synchronized (tempFiles) {
            for (File copy : tempFiles) {
                if (copy != null && copy.exists())
                    copy.delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteTempFile();
    }

    /**
     * Counts tagged image rows with a video extension, plus untagged rows, which are videos still
     * compressing.
     */
    public int getVideoCount() {
        int count = 0;
        if (mImageContainer != null) {
            String extensionType = "";
            for (int i = 0; i < mImageContainer.getChildCount(); i++) {
                AttachmentHolder holder = (AttachmentHolder) mImageContainer.getChildAt(i).getTag();
                if (holder == null) {
                    // An untagged row is a video that is still compressing.
                    count++;
                    continue;
                }
                extensionType = holder.mFileExtension;

                if (extensionType.equalsIgnoreCase("mp4") || extensionType.equalsIgnoreCase("mov")
                        || extensionType.equalsIgnoreCase("dat") || extensionType.equalsIgnoreCase("3gp")
                        || extensionType.equalsIgnoreCase("mkv") || extensionType.equalsIgnoreCase("mpeg4")
                        || extensionType.equalsIgnoreCase("amr") || extensionType.equalsIgnoreCase("avi")
                        || extensionType.equalsIgnoreCase("3gpp"))
                    count++;
            }
        }
        return count;
    }
}
