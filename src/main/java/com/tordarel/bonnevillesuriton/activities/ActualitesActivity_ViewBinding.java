/*
 * Fills ActualitesActivity's listItem and swip from the view tree and clears them in unbind. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType fails if
 * an id is missing or of the wrong type. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class ActualitesActivity_ViewBinding implements Unbinder {
  private ActualitesActivity target;

  public ActualitesActivity_ViewBinding(ActualitesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActualitesActivity_ViewBinding(ActualitesActivity target, View source) {
    this.target = target;

    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_actu, "field 'listItem'", ListView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActualitesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
    target.swip = null;
  }
}
