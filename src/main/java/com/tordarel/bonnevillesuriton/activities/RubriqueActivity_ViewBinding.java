/*
 * Binds the ListView with id listRub from the given root view to the activity's listRubriques
 * field, failing if it is not found. The one-argument constructor uses the window's decor view as
 * the root. unbind clears the field.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class RubriqueActivity_ViewBinding implements Unbinder {
  private RubriqueActivity target;

  public RubriqueActivity_ViewBinding(RubriqueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RubriqueActivity_ViewBinding(RubriqueActivity target, View source) {
    this.target = target;

    target.listRubriques = Utils.findRequiredViewAsType(source, R.id.listRub, "field 'listRubriques'", ListView.class);
  }

  @Override
  public void unbind() {
    RubriqueActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRubriques = null;
  }
}
