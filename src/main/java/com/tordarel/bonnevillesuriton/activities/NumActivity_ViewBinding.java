/*
 * Binds NumActivity's three annotated view fields to their views by id and clears them again on
 * unbind; findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class NumActivity_ViewBinding implements Unbinder {
  private NumActivity target;

  public NumActivity_ViewBinding(NumActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public NumActivity_ViewBinding(NumActivity target, View source) {
    this.target = target;

    target.listItem = Utils.findRequiredViewAsType(source, R.id.listenum, "field 'listItem'", ListView.class);
    target.footer_numUtiles = Utils.findRequiredViewAsType(source, R.id.footer_numUtiles, "field 'footer_numUtiles'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_num, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    NumActivity target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItem = null;
    target.footer_numUtiles = null;
    target.searchView = null;
  }
}
