/*
 * Attaches CRActivity's recyclerViewCR field to the recyclerViewCR view found under a root view,
 * which is the window's decor view by default. unbind clears the field and the stored target, and
 * a repeated unbind throws IllegalStateException.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class CRActivity_ViewBinding implements Unbinder {
  private CRActivity target;

  @UiThread
  public CRActivity_ViewBinding(CRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CRActivity_ViewBinding(CRActivity target, View source) {
    this.target = target;

    target.recyclerViewCR = Utils.findRequiredViewAsType(source, R.id.recyclerViewCR, "field 'recyclerViewCR'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCR = null;
  }
}
