/*
 * Looks up each view of the agenda detail screen by its resource id and stores it in the matching
 * field of DetailAgendaActivity, then sets all of those fields back to null on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root view. Each instance expects exactly one unbind call after construction,
 * because a second call throws.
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

public class DetailAgendaActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private DetailAgendaActivity target;

  public DetailAgendaActivity_ViewBinding(DetailAgendaActivity target) {
    // Searches from the window's decor view, so the activity's content must already be in place
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DetailAgendaActivity_ViewBinding(DetailAgendaActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with this id under source, of the given class. The quoted text
    // names the field in the error raised when it is missing. Several field names differ from
    // their ids: ivAddClose reads addClose, and rlDateEvenement reads dateEvenement.
    target.btnMenuPopup = Utils.findRequiredViewAsType(source, R.id.btnMenuPopup, "field 'btnMenuPopup'", RelativeLayout.class);
    target.ivAddClose = Utils.findRequiredViewAsType(source, R.id.addClose, "field 'ivAddClose'", ImageView.class);
    target.rlMenuPopup = Utils.findRequiredViewAsType(source, R.id.rlMenuPopup, "field 'rlMenuPopup'", RelativeLayout.class);
    target.listViewMenuPopup = Utils.findRequiredViewAsType(source, R.id.listViewMenuPopup, "field 'listViewMenuPopup'", ListView.class);
    target.IvEvenement = Utils.findRequiredViewAsType(source, R.id.IvEvenement, "field 'IvEvenement'", ImageView.class);
    target.TitleEvenement = Utils.findRequiredViewAsType(source, R.id.TxTitleEvenement, "field 'TitleEvenement'", TextView.class);
    target.CategEvenement = Utils.findRequiredViewAsType(source, R.id.txCategEvenement, "field 'CategEvenement'", TextView.class);
    target.rlDateEvenement = Utils.findRequiredViewAsType(source, R.id.dateEvenement, "field 'rlDateEvenement'", RelativeLayout.class);
    target.wvContentEvenement = Utils.findRequiredViewAsType(source, R.id.wvContentEvenement, "field 'wvContentEvenement'", WebView.class);
    target.DateEvenement = Utils.findRequiredViewAsType(source, R.id.TxDateEvenement, "field 'DateEvenement'", TextView.class);
    target.HorairesEvenement = Utils.findRequiredViewAsType(source, R.id.TxHorairesEvenement, "field 'HorairesEvenement'", TextView.class);
    target.PrixEvenement = Utils.findRequiredViewAsType(source, R.id.TxPrix, "field 'PrixEvenement'", TextView.class);
    target.rlPrix = Utils.findRequiredViewAsType(source, R.id.prixEvenement, "field 'rlPrix'", RelativeLayout.class);
    target.rlLieu = Utils.findRequiredViewAsType(source, R.id.lieuEvenement, "field 'rlLieu'", RelativeLayout.class);
    target.LieuEvenement = Utils.findRequiredViewAsType(source, R.id.TxLieu, "field 'LieuEvenement'", TextView.class);
    target.rlHoraire = Utils.findRequiredViewAsType(source, R.id.horairesEvenement, "field 'rlHoraire'", RelativeLayout.class);
    target.auteurEvenement = Utils.findRequiredViewAsType(source, R.id.auteurEvenement, "field 'auteurEvenement'", RelativeLayout.class);
    target.TxAuteurEvenement = Utils.findRequiredViewAsType(source, R.id.TxAuteurEvenement, "field 'TxAuteurEvenement'", TextView.class);
    target.scrollDtlAgenda = Utils.findRequiredViewAsType(source, R.id.scrollDtlAgenda, "field 'scrollDtlAgenda'", ScrollView.class);
    // bottomShadow is fetched as a plain View, so no class check applies to it.
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
  }

  @Override
  public void unbind() {
    DetailAgendaActivity target = this.target;
    // The first call nulls this.target, so a repeated unbind fails here instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared so the activity no longer holds its views. A
    // field added above needs a matching line here.
    target.btnMenuPopup = null;
    target.ivAddClose = null;
    target.rlMenuPopup = null;
    target.listViewMenuPopup = null;
    target.IvEvenement = null;
    target.TitleEvenement = null;
    target.CategEvenement = null;
    target.rlDateEvenement = null;
    target.wvContentEvenement = null;
    target.DateEvenement = null;
    target.HorairesEvenement = null;
    target.PrixEvenement = null;
    target.rlPrix = null;
    target.rlLieu = null;
    target.LieuEvenement = null;
    target.rlHoraire = null;
    target.auteurEvenement = null;
    target.TxAuteurEvenement = null;
    target.scrollDtlAgenda = null;
    target.bottomShadow = null;
  }
}
