/*
 * Connects the views of DetailAnnuaireActivity's layout to the activity's fields, and later
 * releases them. A constructor looks up each view by resource id under a root view and writes it
 * into the matching activity field. unbind() clears the same 23 fields and detaches the activity.
 * Binding must come after the activity's layout is attached to its window, and unbind() may run
 * only once per instance.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class DetailAnnuaireActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, which is how a second unbind()
   * is detected.
   */
  private DetailAnnuaireActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the window (content,
   * toolbar, drawer) can be found. The window must already hold the inflated layout.
   */
  public DetailAnnuaireActivity_ViewBinding(DetailAnnuaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
   * quoted field if the id is absent under source, and the AsType variant also checks the view's
   * class. A layout edit that removes or retypes one of these views therefore fails here, not
   * later with a null or cast error.
   */
  public DetailAnnuaireActivity_ViewBinding(DetailAnnuaireActivity target, View source) {
    this.target = target;

    // Ids and field names differ in several places (txTitreArtisan to txTitre, ivArtisan to ivImg,
    // addClose to ivAddClose). The quoted string is the field name used in the error message, not
    // the id.
    target.txTitre = Utils.findRequiredViewAsType(source, R.id.txTitreArtisan, "field 'txTitre'", TextView.class);
    target.rlCommune = Utils.findRequiredViewAsType(source, R.id.rlCommune, "field 'rlCommune'", RelativeLayout.class);
    target.rlTelArtisan = Utils.findRequiredViewAsType(source, R.id.rlTelArtisan, "field 'rlTelArtisan'", RelativeLayout.class);
    target.rlMailArtisan = Utils.findRequiredViewAsType(source, R.id.rlMailArtisan, "field 'rlMailArtisan'", RelativeLayout.class);
    target.rlLocArtisan = Utils.findRequiredViewAsType(source, R.id.rlLocArtisan, "field 'rlLocArtisan'", RelativeLayout.class);
    target.rlResponsable = Utils.findRequiredViewAsType(source, R.id.rlResponsable, "field 'rlResponsable'", RelativeLayout.class);
    target.rlHoraires = Utils.findRequiredViewAsType(source, R.id.rlHoraires, "field 'rlHoraires'", RelativeLayout.class);
    target.txResp = Utils.findRequiredViewAsType(source, R.id.txResp, "field 'txResp'", TextView.class);
    target.txHor = Utils.findRequiredViewAsType(source, R.id.txHor, "field 'txHor'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivArtisan, "field 'ivImg'", ImageView.class);
    target.txTel = Utils.findRequiredViewAsType(source, R.id.txTelArtisan, "field 'txTel'", TextView.class);
    target.txPort = Utils.findRequiredViewAsType(source, R.id.txPortArtisan, "field 'txPort'", TextView.class);
    target.txMail = Utils.findRequiredViewAsType(source, R.id.txMailArtisan, "field 'txMail'", TextView.class);
    target.txAdresse = Utils.findRequiredViewAsType(source, R.id.txLocArtisan, "field 'txAdresse'", TextView.class);
    target.wvTextArtisan = Utils.findRequiredViewAsType(source, R.id.wvTextArtisan, "field 'wvTextArtisan'", WebView.class);
    target.txCategorie = Utils.findRequiredViewAsType(source, R.id.txCategorie, "field 'txCategorie'", TextView.class);
    target.txCommune = Utils.findRequiredViewAsType(source, R.id.txCommune, "field 'txCommune'", TextView.class);
    target.scrollDtlAnnuaire = Utils.findRequiredViewAsType(source, R.id.scrollDtlAnnuaire, "field 'scrollDtlAnnuaire'", ScrollView.class);
    // bottomShadow is declared as a plain View, so the untyped lookup is used and no class check
    // is made.
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
    target.btnMenuPopup = Utils.findRequiredViewAsType(source, R.id.btnMenuPopup, "field 'btnMenuPopup'", RelativeLayout.class);
    target.ivAddClose = Utils.findRequiredViewAsType(source, R.id.addClose, "field 'ivAddClose'", ImageView.class);
    target.rlMenuPopup = Utils.findRequiredViewAsType(source, R.id.rlMenuPopup, "field 'rlMenuPopup'", RelativeLayout.class);
    target.listViewMenuPopup = Utils.findRequiredViewAsType(source, R.id.listViewMenuPopup, "field 'listViewMenuPopup'", ListView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second call
    // sees null and throws instead of silently running again.
    DetailAnnuaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from keeping references to the views of its window
    // after unbinding.
    target.txTitre = null;
    target.rlCommune = null;
    target.rlTelArtisan = null;
    target.rlMailArtisan = null;
    target.rlLocArtisan = null;
    target.rlResponsable = null;
    target.rlHoraires = null;
    target.txResp = null;
    target.txHor = null;
    target.ivImg = null;
    target.txTel = null;
    target.txPort = null;
    target.txMail = null;
    target.txAdresse = null;
    target.wvTextArtisan = null;
    target.txCategorie = null;
    target.txCommune = null;
    target.scrollDtlAnnuaire = null;
    target.bottomShadow = null;
    target.btnMenuPopup = null;
    target.ivAddClose = null;
    target.rlMenuPopup = null;
    target.listViewMenuPopup = null;
  }
}
