/*
 * Fills the four bound view fields of NotificationActivity by id, searching the window's decor
 * view unless another root is given; a missing view, or one of the wrong type, makes the lookup
 * throw. unbind clears those fields and the target reference, and a second call throws
 * IllegalStateException.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be attached
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.reglages_notif = Utils.findRequiredViewAsType(source, R.id.reglages_notif, "field 'reglages_notif'", RelativeLayout.class);
    target.listNotif = Utils.findRequiredViewAsType(source, R.id.list_notif, "field 'listNotif'", ListView.class);
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reglages_notif = null;
    target.listNotif = null;
    target.bottomShadow = null;
    target.swip = null;
  }
}
