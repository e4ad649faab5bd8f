/*
 * ButterKnife view binding for CommissionsActivity: construction finds the RecyclerView and the
 * bottom shadow view under the given root (the window's decor view by default) and assigns them to
 * the activity's fields, and unbind clears both fields.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class CommissionsActivity_ViewBinding implements Unbinder {
  private CommissionsActivity target;

  @UiThread
  public CommissionsActivity_ViewBinding(CommissionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionsActivity_ViewBinding(CommissionsActivity target, View source) {
    this.target = target;

    target.recyclerViewComm = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommission, "field 'recyclerViewComm'", RecyclerView.class);
    // findRequiredView returns a plain View, matching the untyped bottomShadow field.
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionsActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewComm = null;
    target.bottomShadow = null;
  }
}
