/*
 * Connects ContentChapterFragmentNew to its layout. The constructor finds each view by id in the
 * source view, checks its type and stores it in the matching fragment field; unbind nulls those
 * fields again. The fragment can use the fields only between the two calls, and the binding keeps
 * a reference to the fragment until unbind clears it.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

import pl.droidsonroids.gif.GifImageView;

public class ContentChapterFragmentNew_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which marks the binding as used up.
   */
  private ContentChapterFragmentNew target;

  /**
   * source must be the fragment's inflated layout, and it must contain every listed id.
   */
  public ContentChapterFragmentNew_ViewBinding(ContentChapterFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing, and fails when the view has another type. A layout change must therefore keep each
    // id and its view class.
    target.chaptersRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chapters, "field 'chaptersRecyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
    target.backdropSubject = Utils.findRequiredViewAsType(source, R.id.backdrop_subject, "field 'backdropSubject'", ImageView.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.new_toolbar, "field 'mToolbar'", Toolbar.class);
    target.booksSpinner = Utils.findRequiredViewAsType(source, R.id.books_spinner, "field 'booksSpinner'", Spinner.class);
    target.gifLoader = Utils.findRequiredViewAsType(source, R.id.gif_loader, "field 'gifLoader'", GifImageView.class);
    target.recommendedTopicLayout = Utils.findRequiredViewAsType(source, R.id.recommended_topic_layout, "field 'recommendedTopicLayout'", RelativeLayout.class);
    target.recommendedLayout = Utils.findRequiredViewAsType(source, R.id.recommended_layout, "field 'recommendedLayout'", RelativeLayout.class);
    target.recommendedBg = Utils.findRequiredViewAsType(source, R.id.recommended_bg, "field 'recommendedBg'", ImageView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", ImageView.class);
    target.continueLearning = Utils.findRequiredViewAsType(source, R.id.continue_learning, "field 'continueLearning'", TextView.class);
    target.topicLevelLayout = Utils.findRequiredViewAsType(source, R.id.topic_levels_layout, "field 'topicLevelLayout'", RelativeLayout.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    target.currentLevelText = Utils.findRequiredViewAsType(source, R.id.current_level_text, "field 'currentLevelText'", TextView.class);
    target.flowImage = Utils.findRequiredViewAsType(source, R.id.flow_image, "field 'flowImage'", ImageView.class);
    // The mode switch is bound as a SwitchCompat, so the layout must use that class or a subclass
    // of it.
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.mode_switch, "field 'modeSwitch'", SwitchCompat.class);
    target.modeText = Utils.findRequiredViewAsType(source, R.id.mode_text, "field 'modeText'", TextView.class);
    target.modeChangeText = Utils.findRequiredViewAsType(source, R.id.mode_change_text, "field 'modeChangeText'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentChapterFragmentNew target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    // Nulling each field lets the views be collected once the fragment's view is gone; the
    // fragment must not touch them afterwards.
    target.chaptersRecyclerView = null;
    target.emptyDataView = null;
    target.backdropSubject = null;
    target.backdrop = null;
    target.mToolbar = null;
    target.booksSpinner = null;
    target.gifLoader = null;
    target.recommendedTopicLayout = null;
    target.recommendedLayout = null;
    target.recommendedBg = null;
    target.topicTitle = null;
    target.topicImage = null;
    target.continueLearning = null;
    target.topicLevelLayout = null;
    target.switchLayout = null;
    target.currentLevelText = null;
    target.flowImage = null;
    target.modeSwitch = null;
    target.modeText = null;
    target.modeChangeText = null;
  }
}
