/*
 * Copies each form view from a root view into the matching field of ResaSalleFormActivity, and
 * unbind later sets those fields back to null. The one-argument constructor takes the window's
 * decor view as root, so it must run after the layout is attached; onCreate adds the inflated form
 * to drawerLayout before calling ButterKnife.bind(this).
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class ResaSalleFormActivity_ViewBinding implements Unbinder {
  private ResaSalleFormActivity target;

  public ResaSalleFormActivity_ViewBinding(ResaSalleFormActivity target) {
    // The decor view holds every view attached to the window, including the form that onCreate
    // adds inside the drawer.
    this(target, target.getWindow().getDecorView());
  }

  public ResaSalleFormActivity_ViewBinding(ResaSalleFormActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the id is absent or the view
    // has another type.
    target.nomLoc = Utils.findRequiredViewAsType(source, R.id.nomLoc, "field 'nomLoc'", EditText.class);
    target.prenomLoc = Utils.findRequiredViewAsType(source, R.id.prenomLoc, "field 'prenomLoc'", EditText.class);
    target.emailLoc = Utils.findRequiredViewAsType(source, R.id.emailLoc, "field 'emailLoc'", EditText.class);
    target.telLocataire = Utils.findRequiredViewAsType(source, R.id.telLocataire, "field 'telLocataire'", EditText.class);
    target.adresseLoc = Utils.findRequiredViewAsType(source, R.id.adresseLoc, "field 'adresseLoc'", EditText.class);
    target.messageLoc = Utils.findRequiredViewAsType(source, R.id.messageLoc, "field 'messageLoc'", EditText.class);
    target.dateDebut = Utils.findRequiredViewAsType(source, R.id.dateDebut, "field 'dateDebut'", TextView.class);
    target.dateFin = Utils.findRequiredViewAsType(source, R.id.dateFin, "field 'dateFin'", TextView.class);
    target.salleResa = Utils.findRequiredViewAsType(source, R.id.salleResa, "field 'salleResa'", TextView.class);
    target.btnValiderResa = Utils.findRequiredViewAsType(source, R.id.btnValiderResa, "field 'btnValiderResa'", Button.class);
  }

  @Override
  public void unbind() {
    ResaSalleFormActivity target = this.target;
    // Because target is nulled below, a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's click listener would hit null fields when it reads the EditTexts.
    target.nomLoc = null;
    target.prenomLoc = null;
    target.emailLoc = null;
    target.telLocataire = null;
    target.adresseLoc = null;
    target.messageLoc = null;
    target.dateDebut = null;
    target.dateFin = null;
    target.salleResa = null;
    target.btnValiderResa = null;
  }
}
