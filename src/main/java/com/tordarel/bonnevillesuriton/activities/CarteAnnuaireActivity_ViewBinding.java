/*
 * Attaches CarteAnnuaireActivity's tabLayout and viewPager_carte fields to the tabLayout and
 * viewpager_carte views. Both are found under a root view, which is the window's decor view by
 * default. unbind sets both fields and the stored target to null, so calling it a second time
 * throws IllegalStateException.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;
import com.google.android.material.tabs.TabLayout;

public class CarteAnnuaireActivity_ViewBinding implements Unbinder {
  private CarteAnnuaireActivity target;

  @UiThread
  public CarteAnnuaireActivity_ViewBinding(CarteAnnuaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarteAnnuaireActivity_ViewBinding(CarteAnnuaireActivity target, View source) {
    this.target = target;

    // Both lookups use the required form, so the layout must hold these ids as a TabLayout and a
    // ViewPager.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager_carte = Utils.findRequiredViewAsType(source, R.id.viewpager_carte, "field 'viewPager_carte'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarteAnnuaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager_carte = null;
  }
}
