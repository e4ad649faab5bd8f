/*
 * Binds nine views of the agenda layout to fields of AgendaActivity by resource id, and clears
 * those fields again in unbind. Each lookup is required, so a missing view or a view of another
 * type fails during construction rather than leaving a field null. Several field names differ from
 * their ids; txTout, rlLeft, rlRight and scrollViewToolbar go into tvTout, scrollLeft, scrollRight
 * and horizontalScrollView.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class AgendaActivity_ViewBinding implements Unbinder {
  private AgendaActivity target;

  @UiThread
  public AgendaActivity_ViewBinding(AgendaActivity target) {
    // The decor view is the window's root, so the lookups below cover the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgendaActivity_ViewBinding(AgendaActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the error that is raised when the view is
    // missing or has the wrong type.
    target.txCalendrier = Utils.findRequiredViewAsType(source, R.id.txCalendrier, "field 'txCalendrier'", TextView.class);
    target.tvTout = Utils.findRequiredViewAsType(source, R.id.txTout, "field 'tvTout'", TextView.class);
    target.tvCetteSemaine = Utils.findRequiredViewAsType(source, R.id.txCetteSemaine, "field 'tvCetteSemaine'", TextView.class);
    target.txCategorie = Utils.findRequiredViewAsType(source, R.id.txCategorie, "field 'txCategorie'", TextView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_agenda, "field 'listItem'", ListView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    // Despite their names, scrollLeft and scrollRight hold RelativeLayouts, not scroll views.
    target.scrollLeft = Utils.findRequiredViewAsType(source, R.id.rlLeft, "field 'scrollLeft'", RelativeLayout.class);
    target.scrollRight = Utils.findRequiredViewAsType(source, R.id.rlRight, "field 'scrollRight'", RelativeLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewToolbar, "field 'horizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaActivity target = this.target;
    // The first unbind set target to null, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are set back to null, in the same order as in the constructor.
    target.txCalendrier = null;
    target.tvTout = null;
    target.tvCetteSemaine = null;
    target.txCategorie = null;
    target.listItem = null;
    target.swip = null;
    target.scrollLeft = null;
    target.scrollRight = null;
    target.horizontalScrollView = null;
  }
}
