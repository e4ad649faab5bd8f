/*
 * Assigns and clears GalleryPreviewActivity's three bound views: the background layout, the pager
 * and the close button. Each is found by id under a root view.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class GalleryPreviewActivity_ViewBinding implements Unbinder {
  private GalleryPreviewActivity target;

  @UiThread
  public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target) {
    // The root is the window's decor view, so setContentView must run before binding, as in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another type, naming the field in the message.
    // Fields assigned before a failing lookup stay set.
    target.rlGalleryPreview = Utils.findRequiredViewAsType(source, R.id.rlGalleryPreview, "field 'rlGalleryPreview'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_gallery_preview, "field 'viewPager'", ViewPager.class);
    target.closePreview = Utils.findRequiredViewAsType(source, R.id.closePreview, "field 'closePreview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPreviewActivity target = this.target;
    // Only one unbind per binding is allowed; target is cleared, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity without references to its views.
    target.rlGalleryPreview = null;
    target.viewPager = null;
    target.closePreview = null;
  }
}
