/*
 * Connects MeteoActivity's twelve annotated view fields, a day label, a temperature text and an
 * icon for each of four days, to the views in its window, and releases them on unbind.
 * ButterKnife.bind(this) in MeteoActivity builds an instance of this class by its name. It uses
 * the single-argument constructor, which searches the window's decor view.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.bonnevillesuriton.R;

public class MeteoActivity_ViewBinding implements Unbinder
{
    private MeteoActivity target;
    
    @UiThread
    public MeteoActivity_ViewBinding(final MeteoActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public MeteoActivity_ViewBinding(final MeteoActivity target, final View source) {
        this.target = target;
        target.jourj = Utils.findRequiredViewAsType(source, R.id.jourj, "field 'jourj'", TextView.class);
        target.degjourj = Utils.findRequiredViewAsType(source, R.id.degjourj, "field 'degjourj'", TextView.class);
        target.pictometeoj = Utils.findRequiredViewAsType(source, R.id.pictometeoj, "field 'pictometeoj'", ImageView.class);
        target.jour1 = Utils.findRequiredViewAsType(source, R.id.jour1, "field 'jour1'", TextView.class);
        target.deg1 = Utils.findRequiredViewAsType(source, R.id.deg1, "field 'deg1'", TextView.class);
        target.pictoMeteo1 = Utils.findRequiredViewAsType(source, R.id.pictometeo1, "field 'pictoMeteo1'", ImageView.class);
        target.jour2 = Utils.findRequiredViewAsType(source, R.id.jour2, "field 'jour2'", TextView.class);
        target.deg2 = Utils.findRequiredViewAsType(source, R.id.deg2, "field 'deg2'", TextView.class);
        target.pictoMeteo2 = Utils.findRequiredViewAsType(source, R.id.pictometeo2, "field 'pictoMeteo2'", ImageView.class);
        target.jour3 = Utils.findRequiredViewAsType(source, R.id.jour3, "field 'jour3'", TextView.class);
        target.deg3 = Utils.findRequiredViewAsType(source, R.id.deg3, "field 'deg3'", TextView.class);
        target.pictoMeteo3 = Utils.findRequiredViewAsType(source, R.id.pictometeo3, "field 'pictoMeteo3'", ImageView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final MeteoActivity target = this.target;
        // Clearing target first makes a second unbind fail here, and nulling the twelve fields
        // lets the activity drop its views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.jourj = null;
        target.degjourj = null;
        target.pictometeoj = null;
        target.jour1 = null;
        target.deg1 = null;
        target.pictoMeteo1 = null;
        target.jour2 = null;
        target.deg2 = null;
        target.pictoMeteo2 = null;
        target.jour3 = null;
        target.deg3 = null;
        target.pictoMeteo3 = null;
    }
}
