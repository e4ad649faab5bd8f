/*
 * Binds the activity's view pager to its viewpagerAffiche field. The one-argument constructor
 * searches the whole activity window, the two-argument one searches a given view, and unbind
 * clears the field once.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class AfficheActivity_ViewBinding implements Unbinder {
  private AfficheActivity target;

  @UiThread
  public AfficheActivity_ViewBinding(AfficheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfficheActivity_ViewBinding(AfficheActivity target, View source) {
    this.target = target;

    target.viewpagerAffiche = Utils.findRequiredViewAsType(source, R.id.viewpagerAffiche, "field 'viewpagerAffiche'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfficheActivity target = this.target;
    // The first unbind set target to null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerAffiche = null;
  }
}
