/*
 * Assigns and clears six view fields of MainActivity: the quick-access RecyclerView, two
 * RelativeLayouts, the validate Button, the ViewPager and the cookies banner layout. Each is found
 * by id under a root view, and unbind nulls each of them.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The root is the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.recyclerViewAccesRapide = Utils.findRequiredViewAsType(source, R.id.recyclerViewAccesRapide, "field 'recyclerViewAccesRapide'", RecyclerView.class);
    // Here the field name and the id differ (actuUne and RlActuUne), so renaming either one means
    // changing this line.
    target.actuUne = Utils.findRequiredViewAsType(source, R.id.RlActuUne, "field 'actuUne'", RelativeLayout.class);
    target.rlItemAdd = Utils.findRequiredViewAsType(source, R.id.rlItemAdd, "field 'rlItemAdd'", RelativeLayout.class);
    target.btnValid = Utils.findRequiredViewAsType(source, R.id.btnValid, "field 'btnValid'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Any missing id or wrong type throws with the field name in the message. Fields assigned
    // before the failing lookup stay set.
    target.rlBandeauCookies = Utils.findRequiredViewAsType(source, R.id.rlBandeauCookies, "field 'rlBandeauCookies'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Only one unbind per binding is allowed; target is cleared, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same six fields are nulled, so the activity no longer holds its views after unbinding.
    target.recyclerViewAccesRapide = null;
    target.actuUne = null;
    target.rlItemAdd = null;
    target.btnValid = null;
    target.viewPager = null;
    target.rlBandeauCookies = null;
  }
}
