/*
 * Binds DonneesPersoActivity's scroll view, bottom shadow and text view by id under a root view.
 * unbind() nulls them and detaches the activity, so a second call throws IllegalStateException.
 * The window-based constructor needs the activity's layout already attached, which onCreate
 * ensures by calling ButterKnife.bind only after adding its content.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class DonneesPersoActivity_ViewBinding implements Unbinder {
  private DonneesPersoActivity target;

  public DonneesPersoActivity_ViewBinding(DonneesPersoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DonneesPersoActivity_ViewBinding(DonneesPersoActivity target, View source) {
    this.target = target;

    target.scrollDonneesPerso = Utils.findRequiredViewAsType(source, R.id.scrollDonneesPerso, "field 'scrollDonneesPerso'", ScrollView.class);
    // Untyped lookup, because the field is a plain View.
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
    target.txDonneesPerso = Utils.findRequiredViewAsType(source, R.id.txDonneesPerso, "field 'txDonneesPerso'", TextView.class);
  }

  @Override
  public void unbind() {
    DonneesPersoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollDonneesPerso = null;
    target.bottomShadow = null;
    target.txDonneesPerso = null;
  }
}
