/*
 * Attaches and detaches the ListView that AlbumActivity declares with @BindView. The constructor
 * finds list_album under the given root, or under the window's decor view when only the activity
 * is passed, and stores it in listAlbum. unbind clears that field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.listAlbum = Utils.findRequiredViewAsType(source, R.id.list_album, "field 'listAlbum'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAlbum = null;
  }
}
