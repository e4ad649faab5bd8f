/*
 * Attaches six views of a ParamsNotificationActivity to its fields by resource id, and detaches
 * them again through ButterKnife's Unbinder contract. The constructor looks each view up by id and
 * casts it to the field's type. unbind nulls the fields so the activity no longer holds its views.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class ParamsNotificationActivity_ViewBinding implements Unbinder {
  private ParamsNotificationActivity target;

  /**
   * Looks views up from the window's decor view, so the activity's content must already be in
   * place when this runs.
   */
  public ParamsNotificationActivity_ViewBinding(ParamsNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParamsNotificationActivity_ViewBinding(ParamsNotificationActivity target, View source) {
    this.target = target;

    // The required lookup throws with the quoted field description when the id is absent or the
    // view has another type, so a layout without any of these ids fails here.
    target.switchAlertes = Utils.findRequiredViewAsType(source, R.id.switchAlertes, "field 'switchAlertes'", Switch.class);
    target.switchAll = Utils.findRequiredViewAsType(source, R.id.switchAll, "field 'switchAll'", Switch.class);
    target.list_view_categ_notif = Utils.findRequiredViewAsType(source, R.id.list_view_categ_notif, "field 'list_view_categ_notif'", ListView.class);
    target.btnSaveParams = Utils.findRequiredViewAsType(source, R.id.btnSaveParams, "field 'btnSaveParams'", Button.class);
    target.rlBtnSave = Utils.findRequiredViewAsType(source, R.id.rlBtnSave, "field 'rlBtnSave'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ParamsNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind call hit the check above and
    // throw, instead of silently running twice.
    this.target = null;

    target.switchAlertes = null;
    target.switchAll = null;
    target.list_view_categ_notif = null;
    target.btnSaveParams = null;
    target.rlBtnSave = null;
    target.rlContent = null;
  }
}
