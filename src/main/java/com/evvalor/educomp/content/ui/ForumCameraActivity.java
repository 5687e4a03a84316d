/*
 * A camera screen for the doubt forum. The user takes a photo with CameraKit or picks one image
 * from a bottom-sheet picker, then crops it with the CropImage activity. A successful crop is
 * compressed and passed to ForumCameraPresenter, which either uploads it into an existing asset
 * set or starts a new upload. The presenter's showUploadedData callback sends the asset set code,
 * asset id, file, URI, search text and latex status back to the caller. A repeating three-second
 * check of isFileUploaded keeps a GIF loader up until the presenter reports success or any
 * message. Search by text goes through ForumSearchByTextDialog and can return its text without an
 * image.
 */
package com.evvalor.educomp.content.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.presenter.ForumCameraPresenter;
import com.evvalor.educomp.core.commonutilities.attachment.FlipBottomPicker;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class ForumCameraActivity extends BaseActivity implements View.OnClickListener, ForumCameraView, ForumSearchByTextDialog.OnSearchListener {

    /**
     * Keys for extras that onCreate reads from the launching intent and that sendBackData writes
     * into the result.
     */
    public static final String KEY_ASSET_SET_CODE = "asset_set_code";
    public static final String KEY_ASSET_ID = "asset_id";
    public static final String KEY_FILE_TO_UPLOAD = "file_upload";
    public static final String KEY_SHOW_SEARCH_TEXT = "show_search_text";
    public static final String KEY_SEARCH_TEXT = "search_text";
    public static final String KEY_URI_TO_UPLOAD = "uri_upload";
    public static final String KEY_LATEX_FETCHED = "latex_fetched";
    public static final String KEY_LATEX_FETCHED_WARNING = "latex_fetched_warning";
    public static final String KEY_EXTRA_IMAGE = "extra_image";
    public static final int KEY_RESULT_ACTIVITY = 1010;
    /**
     * Limits the gallery picker to one selected image.
     */
    public static final int MAX_ATTACH_IMAGES = 1;
    public static int assetID;
    private static int latexFetched;
    private String assetSetCode;
    private String assetId;
    private Uri imageUri;
    @BindView(R.id.cameraView)
    CameraView cameraView;
    @BindView(R.id.camera_shutter)
    ImageView cameraShutter;
    @BindView(R.id.helpbtn)
    ImageView helpBtn;
    private boolean showTextSearch;
    @BindView(R.id.search_by_text)
    LinearLayout searchTextView;
    private String searchText;
    @BindView(R.id.pick_from_gallery)
    LinearLayout pickGallery;
    @BindView(R.id.gif_loader)
    GifImageView gifLoader;
    @BindView(R.id.gif_loader_layout)
    RelativeLayout gifLoaderLayout;
    @BindView(R.id.loader_text)
    TextView gifText;
    @BindView(R.id.fit_text)
    TextView fitText;
    /**
     * Polled by showGifLoader every three seconds. It is set true on upload success or on any
     * presenter message, and reset to false just before a new upload starts.
     */
    private boolean isFileUploaded;
    private File fileToUpload;
    private ForumCameraPresenter forumCameraPresenter;
    private boolean isExtraImage;

    @Override
    protected int getContentView() {
        return R.layout.layout_forum_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // All extras are optional; with none, search by text is hidden and assetSetCode stays
        // null, so the upload starts a new set.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            assetSetCode = bundle.getString(KEY_ASSET_SET_CODE);
            assetId = bundle.getString(KEY_ASSET_ID);
            showTextSearch = bundle.getBoolean(KEY_SHOW_SEARCH_TEXT, false);
            searchText = bundle.getString(KEY_SEARCH_TEXT);
            isExtraImage = bundle.getBoolean(KEY_EXTRA_IMAGE, false);
        }
        forumCameraPresenter = new ForumCameraPresenter(this, this);
        cameraView.setSoundEffectsEnabled(true);

        if (showTextSearch) {
            searchTextView.setVisibility(View.VISIBLE);
            searchTextView.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the search button's space in the layout.
            searchTextView.setVisibility(View.INVISIBLE);
        }

        cameraShutter.setOnClickListener(this);
        cameraShutter.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        pickGallery.setOnClickListener(this);

        Utils.trackEvent(ForumCameraActivity.this, "Doubt Forum", "Camera Screen", "Landing", logEventRequest);
    }

    @Override
    public void onBackPressed() {
        // Back opens ContentFourmActivity and closes this screen, so no result is returned to the
        // caller this way.
        Intent intent = new Intent(getApplicationContext(), ContentFourmActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.helpbtn) {
            Utils.trackEvent(ForumCameraActivity.this, "Doubt Forum", "Camera Screen", "Tips Button Clicked", logEventRequest);
            Intent intent = new Intent(this, ContentBrowserViewAcivity.class);
            intent.putExtra("ForumSlideLink", "https://app.learning-portal.example/partials/doubtForumHelp.html");
            startActivity(intent);
        }

        if (v.getId() == R.id.camera_shutter) {
            // The loader stays up through capture and cropping and is hidden in onActivityResult
            // when the crop screen returns.
            showLoader();
            cameraView.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                @Override
                public void callback(CameraKitImage cameraKitImage) {
                    byte[] jpeg = cameraKitImage.getJpeg();
                    // The JPEG bytes are written to a new media file, which then goes to the
                    // cropper. If writing throws, the exception is only printed and cropping still
                    // starts on that file.
                    File pictureFile = DisplayUtils.getOutputMediaFile(ForumCameraActivity.this, 1);

                    try {
                        FileOutputStream fos = new FileOutputStream(pictureFile);
                        fos.write(jpeg);
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    hitCropLogEvents();
                    // The crop result comes back through onActivityResult under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(Uri.fromFile(pictureFile))
                            .start(ForumCameraActivity.this);
                }
            });
        } else if (v.getId() == R.id.search_by_text) {
            if (cameraView != null) {
                // The camera stays stopped while the search dialog is open; onSearch starts it
                // again.
                cameraView.stop();
            }
            ForumSearchByTextDialog forumSearchByTextDialog = new ForumSearchByTextDialog();
            forumSearchByTextDialog.setSearchListener(this);
            forumSearchByTextDialog.setSearchText(searchText);
            forumSearchByTextDialog.show(getFragmentManager(), "text_search");

            Utils.trackEvent(ForumCameraActivity.this, "Doubt Forum", "Camera Screen", "Search by text", logEventRequest);

        } else if (v.getId() == R.id.pick_from_gallery) {
            Utils.trackEvent(ForumCameraActivity.this, "Doubt Forum", "Camera Screen", "Gallery click", logEventRequest);
            showCameraGalleryPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The loader is hidden on any result, including a cancelled crop.
        hideLoader();

        // Only crop results that carry data are handled. A cancelled crop leaves the camera
        // running and shows nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                // Falls back to the intent's own data URI if the cropper returned no result
                // object.
                imageUri = result == null ? data.getData() : result.getUri();
                // The compressed copy at the returned path is the file that is uploaded and later
                // returned to the caller, not the cropped original.
                String path = Utils.compressImage(imageUri.getPath());
                fileToUpload = new File(DisplayUtils.ToString(path));
                if (cameraView != null) {
                    cameraView.stop();
                }
                isFileUploaded = false;
                showGifLoader();
                // With an asset set code from the launching intent the image is added to that set;
                // otherwise the presenter starts a new upload.
                if (!DisplayUtils.isEmptyOrNull(assetSetCode)) {
                    forumCameraPresenter.uploadFile(assetSetCode, fileToUpload);
                } else {
                    forumCameraPresenter.initiateFileUpload(fileToUpload);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                if (cameraView != null) {
                    cameraView.start();
                }
                DisplayUtils.showSnackBar(cameraView, getString(R.string.some_problem_occured));
            }
        }
    }

    /**
     * Resets ContentFourmFragment.isProceedClicked, packs the result extras and finishes. The
     * latex flag and warning are read from static fields on ForumCameraPresenter, and the warning
     * is attached only when the flag is 0.
     */
    private void sendBackData() {
        Intent intent = new Intent();
        ContentFourmFragment.isProceedClicked = false;
        intent.putExtra(KEY_ASSET_SET_CODE, assetSetCode);
        intent.putExtra(KEY_ASSET_ID, assetId);
        intent.putExtra(KEY_FILE_TO_UPLOAD, fileToUpload);
        intent.putExtra(KEY_SEARCH_TEXT, searchText);
        intent.putExtra(KEY_URI_TO_UPLOAD, imageUri);
        intent.putExtra(KEY_LATEX_FETCHED, ForumCameraPresenter.KEY_LATEX_FETCHED);
        if (ForumCameraPresenter.KEY_LATEX_FETCHED == 0) {
            intent.putExtra(KEY_LATEX_FETCHED_WARNING, ForumCameraPresenter.KEY_LATEX_WARNING);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showUploadedData(String assetSetCode, int assetId) {
        this.assetSetCode = assetSetCode;
        // Stored as a String to match the type onCreate reads from the intent extras.
        this.assetId = String.valueOf(assetId);
        isFileUploaded = true;
        sendBackData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera restarts each time the screen returns to the front, matching the stop in
        // onPause.
        if (cameraView != null) {
            cameraView.start();
        }

        // The tips page opens automatically only the first time on this device. The flag is saved
        // before the page starts, so it does not reopen when this activity resumes after the tips
        // page closes.
        if (!PreferenceUtils.getDeviceSharedPreferences("showTips", false)) {
            PreferenceUtils.addToDeviceSharedPreferences("showTips", true);
            Intent intent = new Intent(this, ContentBrowserViewAcivity.class);
            intent.putExtra("ForumSlideLink", "https://app.learning-portal.example/partials/doubtForumHelp.html");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        if (cameraView != null) {
            cameraView.stop();
        }
        super.onPause();
    }

    @Override
    public void onSearch(String searchText, boolean forSearch) {
        // The camera restarts as the search dialog closes, and empty text keeps the previous
        // searchText. With forSearch true the text goes back to the caller at once, and
        // fileToUpload and imageUri may still be null in that result.
        if (cameraView != null) {
            cameraView.start();
        }
        if (!DisplayUtils.isEmptyOrNull(searchText)) {
            this.searchText = searchText;
        }
        if (forSearch) {
            sendBackData();
        }
    }

    @Override
    public void showMessage(String message) {
        // Marking the upload as finished here lets the GIF loader's next check end its loop after
        // a failure message as well.
        isFileUploaded = true;
        DisplayUtils.showSnackBar(cameraView, message);
    }

    public void showCameraGalleryPicker() {
        // Capture happens on this screen, so the picker hides its gallery and camera tiles and
        // accepts only MAX_ATTACH_IMAGES selections.
        FlipBottomPicker flipBottomPicker = new FlipBottomPicker.Builder(this)
                .setPeekHeight(900)
                .showTitle(true)
                .setSelectMaxCount(MAX_ATTACH_IMAGES)
                .setCompleteButtonText("Done")
                .setSelectedForeground(R.drawable.flip_bottom_tick_selected)
                .showGalleryTile(false)
                .showCameraTile(false)
                .setSelectMaxCountErrorText(getString(R.string.already_item_selected, String.valueOf(MAX_ATTACH_IMAGES))) // Message to be shown on selecting more than maxCount files
                .setOnImageSelectedListener(new com.evvalor.educomp.core.commonutilities.attachment.FlipBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(Uri uri) {

                        if (uri != null) {
                            // A picked image goes through the same crop flow as a camera capture.
                            hitCropLogEvents();
                            CropImage.activity(uri)
                                    .start(ForumCameraActivity.this);
                        } else {
                            DisplayUtils.showSnackBar(cameraView, getString(R.string.some_problem_occured));
                        }
                    }
                }).create();
        flipBottomPicker.show(getSupportFragmentManager());
    }

    /**
     * Each check that finds no upload calls this method again, which resets the text and schedules
     * another check. For example, an upload that finishes at 7 seconds is noticed by the third
     * check, at 9 seconds.
     */
    private void showGifLoader() {
        gifLoaderLayout.setVisibility(View.VISIBLE);
        if (!isExtraImage) {
            gifText.setText("Searching for similar doubts...");
        } else {
            gifText.setText("Uploading image...");
        }
        // Re-checks every 3 seconds until the upload has finished
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFileUploaded) {
                    gifLoaderLayout.setVisibility(View.GONE);
                } else {
                    showGifLoader();
                }
            }
        }, 3000);
    }

    /**
     * Logs the crop screen landing event just before either a camera or a gallery image opens the
     * cropper.
     */
    private void hitCropLogEvents() {
        Utils.trackEvent(ForumCameraActivity.this, "Doubt Forum", "Crop Screen", "Landing", logEventRequest);
    }
}
