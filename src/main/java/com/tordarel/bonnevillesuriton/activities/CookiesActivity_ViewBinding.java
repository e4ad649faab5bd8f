/*
 * Connects CookiesActivity's three view fields by id and later clears them. The single-argument
 * constructor searches the window's decor view, so the layout must already be attached to the
 * drawer. unbind may be called only once.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class CookiesActivity_ViewBinding implements Unbinder {
  private CookiesActivity target;

  @UiThread
  public CookiesActivity_ViewBinding(CookiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CookiesActivity_ViewBinding(CookiesActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type raises an exception that names the field.
    target.scrollCookies = Utils.findRequiredViewAsType(source, R.id.scrollCookies, "field 'scrollCookies'", ScrollView.class);
    target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
    target.txCookies = Utils.findRequiredViewAsType(source, R.id.txCookies, "field 'txCookies'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CookiesActivity target = this.target;
    // A second call is rejected, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollCookies = null;
    target.bottomShadow = null;
    target.txCookies = null;
  }
}
