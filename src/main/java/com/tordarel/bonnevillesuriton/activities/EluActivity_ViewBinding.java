/*
 * Binds EluActivity's ListView and bottom shadow by id, failing with IllegalStateException if
 * either is absent. unbind() nulls both fields and detaches the activity, so it can run only once.
 * The window-based constructor searches the decor view, so the content must already be attached.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class EluActivity_ViewBinding implements Unbinder {
  private EluActivity target;

  public EluActivity_ViewBinding(EluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EluActivity_ViewBinding(EluActivity target, View source) {
    this.target = target;

    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_elu, "field 'listItem'", ListView.class);
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
  }

  @Override
  public void unbind() {
    EluActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
    target.bottomShadow = null;
  }
}
