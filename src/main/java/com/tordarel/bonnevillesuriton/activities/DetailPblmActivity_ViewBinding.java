/*
 * Connects twenty-two views of DetailPblmActivity's layout to the activity's fields and releases
 * them again. The constructor resolves each view by id under a root view, checking that it exists
 * and, for typed fields, checking its class. unbind() nulls the same fields and detaches the
 * activity, so it can run only once. Besides standard widgets, one field is a CardView and one a
 * Mapbox MapView, and both are found the same way.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;
import com.mapbox.mapboxsdk.maps.MapView;

public class DetailPblmActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null here marks the bindings as already
   * cleared.
   */
  private DetailPblmActivity target;

  /**
   * Searches from the window's decor view, which contains these views only once the activity's
   * layout has been attached.
   */
  public DetailPblmActivity_ViewBinding(DetailPblmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes ButterKnife's Utils throw IllegalStateException with the quoted field name,
   * and a view of another class fails the type check. The layout and these fields must therefore
   * stay in step.
   */
  public DetailPblmActivity_ViewBinding(DetailPblmActivity target, View source) {
    this.target = target;

    // Field types follow the layout's element classes: btncall is a RelativeLayout here, while
    // sendEmail is bound as a Button.
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btncall, "field 'btnCall'", RelativeLayout.class);
    target.txPblm = Utils.findRequiredViewAsType(source, R.id.txLibPb, "field 'txPblm'", TextView.class);
    target.logPblm = Utils.findRequiredViewAsType(source, R.id.logPb, "field 'logPblm'", ImageView.class);
    target.photoPblm = Utils.findRequiredViewAsType(source, R.id.photoPblm, "field 'photoPblm'", ImageView.class);
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.btn_photo, "field 'btnPhoto'", RelativeLayout.class);
    target.btnGallery = Utils.findRequiredViewAsType(source, R.id.btn_gallery, "field 'btnGallery'", RelativeLayout.class);
    target.commPblm = Utils.findRequiredViewAsType(source, R.id.commPblm, "field 'commPblm'", TextView.class);
    target.adressPblm = Utils.findRequiredViewAsType(source, R.id.adressPblm, "field 'adressPblm'", TextView.class);
    target.nom = Utils.findRequiredViewAsType(source, R.id.nomPblm, "field 'nom'", TextView.class);
    target.prenom = Utils.findRequiredViewAsType(source, R.id.prenomPblm, "field 'prenom'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mailPblm, "field 'mail'", TextView.class);
    target.numero = Utils.findRequiredViewAsType(source, R.id.numPblm, "field 'numero'", TextView.class);
    target.sendMail = Utils.findRequiredViewAsType(source, R.id.sendEmail, "field 'sendMail'", Button.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.rlPhotoPblm = Utils.findRequiredViewAsType(source, R.id.rlPhotoPblm, "field 'rlPhotoPblm'", RelativeLayout.class);
    target.btnZoomPhoto = Utils.findRequiredViewAsType(source, R.id.btnZoomPhoto, "field 'btnZoomPhoto'", ImageView.class);
    target.scrollDtlPblm = Utils.findRequiredViewAsType(source, R.id.scrollDtlPblm, "field 'scrollDtlPblm'", ScrollView.class);
    // bottomShadow is a plain View field, so no class check is made.
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
    target.footer_dtlpblm = Utils.findRequiredViewAsType(source, R.id.footer_dtlpblm, "field 'footer_dtlpblm'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.footer_dtlpblm2 = Utils.findRequiredViewAsType(source, R.id.footer_dtlpblm2, "field 'footer_dtlpblm2'", RelativeLayout.class);
    // Only the reference is stored; nothing in this class drives the MapView's lifecycle.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target usable while this.target is nulled first, so a repeated
    // unbind() throws.
    DetailPblmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields, mapView included, stops the activity from holding the views after
    // unbinding.
    target.btnCall = null;
    target.txPblm = null;
    target.logPblm = null;
    target.photoPblm = null;
    target.btnPhoto = null;
    target.btnGallery = null;
    target.commPblm = null;
    target.adressPblm = null;
    target.nom = null;
    target.prenom = null;
    target.mail = null;
    target.numero = null;
    target.sendMail = null;
    target.cardView = null;
    target.rlPhotoPblm = null;
    target.btnZoomPhoto = null;
    target.scrollDtlPblm = null;
    target.bottomShadow = null;
    target.footer_dtlpblm = null;
    target.rlContainer = null;
    target.footer_dtlpblm2 = null;
    target.mapView = null;
  }
}
