/*
 * Binds nine view fields of a ForumCameraActivity to views found by resource id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root, so the activity's content view must already be set. Each lookup fails at construction
 * time when an id is missing or the view has the wrong class. Bindings are meant to be released
 * exactly once.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.wonderkiln.camerakit.CameraView;

import pl.droidsonroids.gif.GifImageView;

public class ForumCameraActivity_ViewBinding implements Unbinder {
  private ForumCameraActivity target;

  public ForumCameraActivity_ViewBinding(ForumCameraActivity target) {
    // The decor view is the window's top-level view, so every view in the activity's layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public ForumCameraActivity_ViewBinding(ForumCameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name is only used in that error message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.cameraShutter = Utils.findRequiredViewAsType(source, R.id.camera_shutter, "field 'cameraShutter'", ImageView.class);
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.search_by_text, "field 'searchTextView'", LinearLayout.class);
    target.pickGallery = Utils.findRequiredViewAsType(source, R.id.pick_from_gallery, "field 'pickGallery'", LinearLayout.class);
    target.gifLoader = Utils.findRequiredViewAsType(source, R.id.gif_loader, "field 'gifLoader'", GifImageView.class);
    target.gifLoaderLayout = Utils.findRequiredViewAsType(source, R.id.gif_loader_layout, "field 'gifLoaderLayout'", RelativeLayout.class);
    target.gifText = Utils.findRequiredViewAsType(source, R.id.loader_text, "field 'gifText'", TextView.class);
    target.fitText = Utils.findRequiredViewAsType(source, R.id.fit_text, "field 'fitText'", TextView.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.helpbtn, "field 'helpBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForumCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind call hits the null
    // check and throws instead of passing silently.
    this.target = null;

    target.cameraView = null;
    target.cameraShutter = null;
    target.searchTextView = null;
    target.pickGallery = null;
    target.gifLoader = null;
    target.gifLoaderLayout = null;
    target.gifText = null;
    target.fitText = null;
    target.helpBtn = null;
  }
}
