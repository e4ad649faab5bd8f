/*
 * Connects AnnuaireActivity's listItem and btnFiltre fields to the list_annuaire ListView and the
 * btnFiltre RelativeLayout. Both are found under a root view, which is the window's decor view by
 * default. unbind sets both fields and the stored target to null, so calling it a second time
 * throws IllegalStateException.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class AnnuaireActivity_ViewBinding implements Unbinder {
  private AnnuaireActivity target;

  @UiThread
  public AnnuaireActivity_ViewBinding(AnnuaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnuaireActivity_ViewBinding(AnnuaireActivity target, View source) {
    this.target = target;

    // Both lookups use the required form, so the layout must contain these ids with these view
    // types.
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_annuaire, "field 'listItem'", ListView.class);
    target.btnFiltre = Utils.findRequiredViewAsType(source, R.id.btnFiltre, "field 'btnFiltre'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnuaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
    target.btnFiltre = null;
  }
}
