/*
 * ButterKnife binding for ZoomPhotoActivity. It assigns the two annotated view fields from a
 * source view, and unbind nulls them again.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class ZoomPhotoActivity_ViewBinding implements Unbinder {
    private ZoomPhotoActivity target;

    public ZoomPhotoActivity_ViewBinding(ZoomPhotoActivity target) {
        // When no source is given, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ZoomPhotoActivity_ViewBinding(ZoomPhotoActivity target, View source) {
        this.target = target;

        target.ivZoomPhoto = Utils.findRequiredViewAsType(source, R.id.ivZoomPhoto, "field 'ivZoomPhoto'", ImageView.class);
        target.btnCloseZoomPhoto = Utils.findRequiredViewAsType(source, R.id.btnCloseZoomPhoto, "field 'btnCloseZoomPhoto'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ZoomPhotoActivity target = this.target;
        // A second unbind throws, because the first call has already nulled the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivZoomPhoto = null;
        target.btnCloseZoomPhoto = null;
    }
}
