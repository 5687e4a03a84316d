/*
 * Fills a bottom sheet grid with tile markers and the device's images, then reports one chosen
 * Uri. Builder writes settings straight into a picker's fields before it is shown. onCreateView
 * builds the item list once through loadItems, and ImageAdapter draws each entry and routes taps
 * to onItemClick. A tap on an image reports it at once. A tap on a tile starts the camera or the
 * system picker, and onActivityResult reports what comes back. Every path ends in selected, which
 * calls the listener and dismisses the sheet. The camera path shares DisplayUtils.fileUriCamera
 * with other pickers, set on launch and read back on result.
 */
package com.evvalor.educomp.core.commonutilities.attachment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvalor.educomp.R;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with the device's images, newest first, in a grid of three, optionally led by a
 * camera tile and a gallery tile. Tapping an image (or taking or choosing one through a tile)
 * hands its Uri to the OnImageSelectedListener and closes the sheet. Built through Builder.
 * The select-count, complete-button, selected-foreground and count-error settings belong to
 * picking several images, which the single-image listener never asks for; they are kept only.
 */
public class FlipBottomPicker extends BottomSheetDialogFragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Grid entries standing for the tiles instead of an image.
     */
    private static final Uri CAMERA_TILE = Uri.parse("tile:camera");
    /**
     * Tile markers are matched with equals on the whole Uri string. MediaStore image Uris use the
     * content scheme, so they never equal these tile Uris.
     */
    private static final Uri GALLERY_TILE = Uri.parse("tile:gallery");

    /**
     * 0, the default, leaves the bottom sheet's own peek height. onStart applies only positive
     * values.
     */
    private int mPeekHeight;
    private boolean mShowTitle = true;
    private boolean mShowCameraTile = true;
    private boolean mShowGalleryTile = true;
    private int mSelectMaxCount = 1;
    private String mCompleteButtonText;
    private int mSelectedForeground;
    private String mSelectMaxCountErrorText;
    /**
     * This may be null. A selection then only closes the sheet.
     */
    private OnImageSelectedListener mListener;

    /**
     * Shows the sheet using the class's simple name as the fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, FlipBottomPicker.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flip_bottom_picker, container, false);
        view.findViewById(R.id.flip_bottom_picker_title).setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        RecyclerView grid = view.findViewById(R.id.flip_bottom_picker_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The list is read once, when the view is created, so images added while the sheet is open
        // do not appear.
        grid.setAdapter(new ImageAdapter(loadItems()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The peek height is set in onStart because the sheet's container view is looked up on the
        // dialog by its material id. That lookup can fail, and both null cases skip the change.
        View sheet = getDialog() == null ? null : getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null && mPeekHeight > 0) {
            BottomSheetBehavior.from(sheet).setPeekHeight(mPeekHeight);
        }
    }

    /**
     * Builds the list in order: the camera tile, the gallery tile, then images newest first. With
     * both tiles and two images the result is [camera, gallery, newer, older], so images start at
     * position 2.
     */
    private List<Uri> loadItems() {
        List<Uri> items = new ArrayList<>();
        if (mShowCameraTile) {
            items.add(CAMERA_TILE);
        }
        if (mShowGalleryTile) {
            items.add(GALLERY_TILE);
        }
        // The projection holds only _ID, which is why column 0 is read as the id below.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver answers null when it cannot read the images (for example without permission).
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rebuilds each image's content Uri from its id, e.g. id 42 becomes the external
                // images Uri with "/42" appended.
                items.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            cursor.close();
        }
        return items;
    }

    private void onItemClick(Uri item) {
        if (item.equals(CAMERA_TILE)) {
            // The output Uri goes in the static field before launch, because onActivityResult
            // reads it from there rather than from the camera's reply.
            DisplayUtils.fileUriCamera = DisplayUtils.getOutputMediaFileUri(getActivity(), DisplayUtils.MEDIA_TYPE_IMAGE);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, DisplayUtils.fileUriCamera), REQUEST_CAMERA);
        } else if (item.equals(GALLERY_TILE)) {
            // The gallery tile asks for a single image, without EXTRA_ALLOW_MULTIPLE.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        } else {
            selected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A camera reply reports the stored output Uri. A gallery reply reports its data Uri,
            // or null when the reply carries no Intent. On a cancel nothing is reported and the
            // sheet stays open.
            selected(requestCode == REQUEST_CAMERA ? DisplayUtils.fileUriCamera : data == null ? null : data.getData());
        }
    }

    /**
     * The listener runs before dismiss, and the sheet closes even when no listener is set.
     */
    private void selected(Uri uri) {
        if (mListener != null) {
            mListener.onImageSelected(uri);
        }
        dismiss();
    }

    /**
     * The adapter holds the list from loadItems as given, and both tiles and images flow through
     * it as Uris.
     */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Uri> mItems;

        ImageAdapter(List<Uri> items) {
            mItems = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The child
            // views are looked up on each bind instead of being cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.flip_bottom_picker_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Uri item = mItems.get(position);
            ImageView image = holder.itemView.findViewById(R.id.flip_bottom_picker_image);
            TextView label = holder.itemView.findViewById(R.id.flip_bottom_picker_label);
            boolean camera = item.equals(CAMERA_TILE);
            if (camera || item.equals(GALLERY_TILE)) {
                // Rows are recycled, so a tile row clears any image left from an earlier bind.
                image.setImageDrawable(null);
                label.setText(camera ? R.string.attachment_picker_camera : R.string.attachment_picker_gallery);
                label.setVisibility(View.VISIBLE);
            } else {
                // For the same recycling reason, the label is hidden on image rows that may have
                // shown a tile before.
                label.setVisibility(View.GONE);
                Glide.with(image).load(item).centerCrop().into(image);
            }
            // The click listener is replaced on every bind so that a recycled row reports its
            // current item, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    public static class Builder {
        /**
         * Each Builder owns one picker and its setters write into it directly, so create returns
         * that same instance on every call.
         */
        private final FlipBottomPicker mPicker = new FlipBottomPicker();

        /**
         * The context is the caller's; the sheet takes its own when shown.
         */
        public Builder(Context context) {
        }

        public Builder setPeekHeight(int peekHeight) {
            mPicker.mPeekHeight = peekHeight;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            mPicker.mShowTitle = showTitle;
            return this;
        }

        public Builder setSelectMaxCount(int selectMaxCount) {
            mPicker.mSelectMaxCount = selectMaxCount;
            return this;
        }

        public Builder setCompleteButtonText(String completeButtonText) {
            mPicker.mCompleteButtonText = completeButtonText;
            return this;
        }

        public Builder setSelectedForeground(int selectedForeground) {
            mPicker.mSelectedForeground = selectedForeground;
            return this;
        }

        public Builder showGalleryTile(boolean showGalleryTile) {
            mPicker.mShowGalleryTile = showGalleryTile;
            return this;
        }

        public Builder showCameraTile(boolean showCameraTile) {
            mPicker.mShowCameraTile = showCameraTile;
            return this;
        }

        public Builder setSelectMaxCountErrorText(String selectMaxCountErrorText) {
            mPicker.mSelectMaxCountErrorText = selectMaxCountErrorText;
            return this;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            mPicker.mListener = listener;
            return this;
        }

        public FlipBottomPicker create() {
            return mPicker;
        }
    }
}
