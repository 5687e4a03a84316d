/*
 * Shows a dialog of attachment tiles and returns what the user picked. onCreateView wires each
 * tile to onClick. onClick starts either the camera or a content picker, and onActivityResult
 * turns the reply into one result Intent for the caller. The camera path depends on a fixed order:
 * onClick stores the output Uri in the static DisplayUtils.fileUriCamera before launching, and
 * onActivityResult reads it back from there. setMaxCount and setShowDocTile must be called before
 * the dialog is shown, because onCreateView, onClick and onActivityResult read them.
 */
package com.evvalor.educomp.core.commonutilities.attachment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

/**
 * Lets the user add attachments from the camera, the gallery (images) or, unless
 * setShowDocTile(false), any document. The result goes to the target fragment's onActivityResult
 * (with its request code and RESULT_OK) or, without one, to the activity as an
 * OnMediaSelectedListener. Several picks come as the ArrayList of Uris "gallery_array" (at most
 * setMaxCount of them), a single pick as the intent's data Uri.
 */
public class AttachmentPickerDialog extends DialogFragment implements View.OnClickListener {

    public interface OnMediaSelectedListener {
        void onMediaSelected(Intent data);
    }

    /**
     * These request codes tell onActivityResult which launcher answered. Any code other than
     * REQUEST_CAMERA is treated as a picker reply.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;

    /**
     * The default of 1 means a single pick. It controls both the EXTRA_ALLOW_MULTIPLE flag and the
     * cap on returned Uris.
     */
    private int mMaxCount = 1;
    /**
     * This is read only when the view is inflated, so changing it later does not hide or show the
     * document tile.
     */
    private boolean mShowDocTile = true;

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setShowDocTile(boolean showDocTile) {
        mShowDocTile = showDocTile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_attachment_picker, container, false);
        view.findViewById(R.id.attachment_picker_camera).setOnClickListener(this);
        view.findViewById(R.id.attachment_picker_gallery).setOnClickListener(this);
        View docTile = view.findViewById(R.id.attachment_picker_document);
        docTile.setOnClickListener(this);
        docTile.setVisibility(mShowDocTile ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.attachment_picker_camera) {
            // The camera writes to the EXTRA_OUTPUT Uri and may return no data of its own, so the
            // Uri is kept in the shared static field for onActivityResult.
            DisplayUtils.fileUriCamera = DisplayUtils.getOutputMediaFileUri(getActivity(), DisplayUtils.MEDIA_TYPE_IMAGE);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, DisplayUtils.fileUriCamera);
            startActivityForResult(camera, REQUEST_CAMERA);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Any tile other than the camera lands here: the gallery tile asks for images only,
            // and the document tile accepts every type.
            pick.setType(v.getId() == R.id.attachment_picker_gallery ? "image/*" : "*/*");
            // Multiple selection is offered only above one item. With the default count of 1 the
            // flag is false.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxCount > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancel or failure nothing is reported and the dialog stays open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Intent result;
        if (requestCode == REQUEST_CAMERA) {
            result = new Intent().setData(DisplayUtils.fileUriCamera);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            ArrayList<Uri> uris = new ArrayList<>();
            // The loop stops at mMaxCount even if more were chosen: picking 5 images with
            // setMaxCount(3) keeps the first 3. A count of 0 or less yields an empty list.
            for (int i = 0; i < clip.getItemCount() && uris.size() < mMaxCount; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            result = new Intent().putParcelableArrayListExtra("gallery_array", uris);
        } else {
            // A single pick passes the picker's own Intent through unchanged, with the chosen Uri
            // in its data.
            result = data;
        }
        // A target fragment takes precedence over the activity. If neither applies, the result is
        // dropped but the dialog still closes.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        } else if (getActivity() instanceof OnMediaSelectedListener) {
            ((OnMediaSelectedListener) getActivity()).onMediaSelected(result);
        }
        dismiss();
    }
}
