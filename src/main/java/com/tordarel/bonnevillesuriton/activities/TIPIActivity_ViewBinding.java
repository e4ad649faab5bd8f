/*
 * Binds the reference, email and amount EditText fields and the validation button from the given
 * root view to the activity's fields, failing if any is not found. unbind sets all four to null
 * and can run only once.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class TIPIActivity_ViewBinding implements Unbinder {
  private TIPIActivity target;

  public TIPIActivity_ViewBinding(TIPIActivity target) {
    // With no root given, the whole window's decor view is searched, so the layout must already be
    // attached by the time of this call.
    this(target, target.getWindow().getDecorView());
  }

  public TIPIActivity_ViewBinding(TIPIActivity target, View source) {
    this.target = target;

    target.edtRefFacture = Utils.findRequiredViewAsType(source, R.id.edtRefFacture, "field 'edtRefFacture'", EditText.class);
    target.edtMail = Utils.findRequiredViewAsType(source, R.id.edtMail, "field 'edtMail'", EditText.class);
    target.edtMontant = Utils.findRequiredViewAsType(source, R.id.edtMontant, "field 'edtMontant'", EditText.class);
    target.validTipi = Utils.findRequiredViewAsType(source, R.id.validTipi, "field 'validTipi'", Button.class);
  }

  @Override
  public void unbind() {
    TIPIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRefFacture = null;
    target.edtMail = null;
    target.edtMontant = null;
    target.validTipi = null;
  }
}
