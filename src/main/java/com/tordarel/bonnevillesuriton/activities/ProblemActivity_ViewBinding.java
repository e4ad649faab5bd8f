package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

/**
 * Attaches fourteen views of a ProblemActivity to its fields by resource id: seven category tiles
 * and the seven label TextViews paired with them. unbind nulls all fourteen fields and drops the
 * target, so the binding can be cleared only once.
 */
public class ProblemActivity_ViewBinding implements Unbinder {
  private ProblemActivity target;

  /**
   * Resolves views from the window's decor view, so it must run after the activity's layout has
   * been added to the window.
   */
  public ProblemActivity_ViewBinding(ProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains all fourteen ids can be passed as source.
   */
  public ProblemActivity_ViewBinding(ProblemActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view is not of
    // the given class. Tiles and labels are bound in pairs, the tile first and then its label.
    target.btnVoirie = Utils.findRequiredViewAsType(source, R.id.btn_voirie, "field 'btnVoirie'", RelativeLayout.class);
    target.txVoirie = Utils.findRequiredViewAsType(source, R.id.txVoirie, "field 'txVoirie'", TextView.class);
    target.btnEclairage = Utils.findRequiredViewAsType(source, R.id.btn_eclairage, "field 'btnEclairage'", RelativeLayout.class);
    target.txEclairage = Utils.findRequiredViewAsType(source, R.id.txEclairage, "field 'txEclairage'", TextView.class);
    target.btnEspVert = Utils.findRequiredViewAsType(source, R.id.btn_espvert, "field 'btnEspVert'", RelativeLayout.class);
    target.txEspVert = Utils.findRequiredViewAsType(source, R.id.txEspVert, "field 'txEspVert'", TextView.class);
    target.btnProprete = Utils.findRequiredViewAsType(source, R.id.btn_proprete, "field 'btnProprete'", RelativeLayout.class);
    target.txProprete = Utils.findRequiredViewAsType(source, R.id.txProprete, "field 'txProprete'", TextView.class);
    target.btnSignalisation = Utils.findRequiredViewAsType(source, R.id.btn_signalisation, "field 'btnSignalisation'", RelativeLayout.class);
    target.txSignalisation = Utils.findRequiredViewAsType(source, R.id.txSignalisation, "field 'txSignalisation'", TextView.class);
    target.btnTravaux = Utils.findRequiredViewAsType(source, R.id.btn_travaux, "field 'btnTravaux'", RelativeLayout.class);
    target.txTravaux = Utils.findRequiredViewAsType(source, R.id.txTravaux, "field 'txTravaux'", TextView.class);
    target.btnStationnement = Utils.findRequiredViewAsType(source, R.id.btn_stationnement, "field 'btnStationnement'", RelativeLayout.class);
    target.txStationnement = Utils.findRequiredViewAsType(source, R.id.txStationnement, "field 'txStationnement'", TextView.class);
  }

  @Override
  public void unbind() {
    ProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw at the check above.
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there must be added here
    // as well.
    target.btnVoirie = null;
    target.txVoirie = null;
    target.btnEclairage = null;
    target.txEclairage = null;
    target.btnEspVert = null;
    target.txEspVert = null;
    target.btnProprete = null;
    target.txProprete = null;
    target.btnSignalisation = null;
    target.txSignalisation = null;
    target.btnTravaux = null;
    target.txTravaux = null;
    target.btnStationnement = null;
    target.txStationnement = null;
  }
}
