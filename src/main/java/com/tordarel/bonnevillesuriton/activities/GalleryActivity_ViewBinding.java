/*
 * Fills and clears GalleryActivity's grid_gallery field. The constructors find the grid by id
 * under a root view, and unbind nulls it once.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.utils.ExpandableHeightGridView;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // The one-argument form searches the whole decor view, so the grid must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or has another type, naming "field 'grid_gallery'" in
    // the message.
    target.grid_gallery = Utils.findRequiredViewAsType(source, R.id.grid_gallery, "field 'grid_gallery'", ExpandableHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_gallery = null;
  }
}
