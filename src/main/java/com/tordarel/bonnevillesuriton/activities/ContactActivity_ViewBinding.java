/*
 * Connects ContactActivity's annotated fields to views by id and clears them again. The
 * single-argument constructor searches the activity window's decor view, so the contact layout
 * must already be attached when it runs. The other constructor accepts any root view. unbind nulls
 * every bound field and may be called only once.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view has a different type.
    target.imgContact = Utils.findRequiredViewAsType(source, R.id.imgContact, "field 'imgContact'", ImageView.class);
    target.txVotreMairie = Utils.findRequiredViewAsType(source, R.id.votreMairie, "field 'txVotreMairie'", TextView.class);
    target.txVosHoraires = Utils.findRequiredViewAsType(source, R.id.vosHoraires, "field 'txVosHoraires'", TextView.class);
    target.adresse = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adresse'", RelativeLayout.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telFixe, "field 'telephone'", RelativeLayout.class);
    target.telephonePortable = Utils.findRequiredViewAsType(source, R.id.telPortable, "field 'telephonePortable'", RelativeLayout.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", RelativeLayout.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", RelativeLayout.class);
    target.txAdresse = Utils.findRequiredViewAsType(source, R.id.txAdressMairie, "field 'txAdresse'", TextView.class);
    target.txNumFixe = Utils.findRequiredViewAsType(source, R.id.txNumFixe, "field 'txNumFixe'", TextView.class);
    target.txNumPortable = Utils.findRequiredViewAsType(source, R.id.txNumPortable, "field 'txNumPortable'", TextView.class);
    target.txMail = Utils.findRequiredViewAsType(source, R.id.txMail, "field 'txMail'", TextView.class);
    target.txSite = Utils.findRequiredViewAsType(source, R.id.txSite, "field 'txSite'", TextView.class);
    target.txHoraires = Utils.findRequiredViewAsType(source, R.id.horaires, "field 'txHoraires'", TextView.class);
    target.scrollContact = Utils.findRequiredViewAsType(source, R.id.scrollContact, "field 'scrollContact'", ScrollView.class);
    // bottomShadow is taken as a plain View, so no type check applies to it.
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind is rejected, because the target reference was already cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.imgContact = null;
    target.txVotreMairie = null;
    target.txVosHoraires = null;
    target.adresse = null;
    target.telephone = null;
    target.telephonePortable = null;
    target.mail = null;
    target.site = null;
    target.txAdresse = null;
    target.txNumFixe = null;
    target.txNumPortable = null;
    target.txMail = null;
    target.txSite = null;
    target.txHoraires = null;
    target.scrollContact = null;
    target.bottomShadow = null;
  }
}
