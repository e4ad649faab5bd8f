/*
 * Fills the activity's three annotated view fields from its window and clears them again on
 * unbind. ButterKnife.bind(this) in MentionsLegalesActivity creates an instance of this class by
 * its name.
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

public class MentionsLegalesActivity_ViewBinding implements Unbinder
{
    private MentionsLegalesActivity target;
    
    @UiThread
    public MentionsLegalesActivity_ViewBinding(final MentionsLegalesActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public MentionsLegalesActivity_ViewBinding(final MentionsLegalesActivity target, final View source) {
        this.target = target;
        target.scrollMentionsLeg = Utils.findRequiredViewAsType(source, R.id.scrollMentionsLeg, "field 'scrollMentionsLeg'", ScrollView.class);
        target.bottomShadow = Utils.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow'");
        target.txMentionsLegales = Utils.findRequiredViewAsType(source, R.id.txMentionsLegales, "field 'txMentionsLegales'", TextView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final MentionsLegalesActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.scrollMentionsLeg = null;
        target.bottomShadow = null;
        target.txMentionsLegales = null;
    }
}
