package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

/**
 * Attaches the ResaSalleActivity search button, its two date TextViews and the two tiles that open
 * the pickers. Views are looked up by resource id and cast to each field's type. unbind nulls the
 * fields and drops the target, and a second unbind throws IllegalStateException.
 */
public class ResaSalleActivity_ViewBinding implements Unbinder {
  private ResaSalleActivity target;

  /**
   * Looks views up from the window's decor view, so the activity layout must already be in the
   * window.
   */
  public ResaSalleActivity_ViewBinding(ResaSalleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResaSalleActivity_ViewBinding(ResaSalleActivity target, View source) {
    this.target = target;

    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    // The id names differ from the field names, so the quoted description, not the id, names the
    // field in the error.
    target.txDateFinSalle = Utils.findRequiredViewAsType(source, R.id.dateFin_resasalle, "field 'txDateFinSalle'", TextView.class);
    target.txDateDebutSalle = Utils.findRequiredViewAsType(source, R.id.datedebut_resasalle, "field 'txDateDebutSalle'", TextView.class);
    target.rlDateDebut = Utils.findRequiredViewAsType(source, R.id.rlDateDebut, "field 'rlDateDebut'", RelativeLayout.class);
    target.rlDateFin = Utils.findRequiredViewAsType(source, R.id.rlDateFin, "field 'rlDateFin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ResaSalleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.btnSearch = null;
    target.txDateFinSalle = null;
    target.txDateDebutSalle = null;
    target.rlDateDebut = null;
    target.rlDateFin = null;
  }
}
