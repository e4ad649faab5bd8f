/*
 * Binds the single ListView of ResaSalleListActivity, looked up from the decor view by default,
 * and unbind clears it again.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class ResaSalleListActivity_ViewBinding implements Unbinder {
  private ResaSalleListActivity target;

  public ResaSalleListActivity_ViewBinding(ResaSalleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResaSalleListActivity_ViewBinding(ResaSalleListActivity target, View source) {
    this.target = target;

    target.listViewResa = Utils.findRequiredViewAsType(source, R.id.list_view_resa, "field 'listViewResa'", ListView.class);
  }

  @Override
  public void unbind() {
    ResaSalleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A later getResaSalle callback would then find listViewResa null, and its catch block would
    // show a connection error.
    target.listViewResa = null;
  }
}
