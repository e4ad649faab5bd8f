package com.tordarel.bonnevillesuriton.activities;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Child row holder for an expandable recycler list. setPersComm renders two HTML strings into
 * their text views. It shows or hides each one together with its label, depending on whether the
 * rendered text is empty.
 */
class PersViewHolder extends ChildViewHolder {

    /**
     * The two content views hold the rendered HTML, and the two tx views are their labels, which
     * are toggled with them.
     */
    private TextView persCommTextView;
    private TextView textCommView;
    private TextView txDescComm;
    private TextView txPersComm;

    public PersViewHolder(View itemView) {
        super(itemView);
        persCommTextView = itemView.findViewById(R.id.persCommission);
        textCommView = itemView.findViewById(R.id.txtCommission);
        txDescComm = itemView.findViewById(R.id.txDescComm);
        txPersComm = itemView.findViewById(R.id.txPersComm);
    }

    public void setPersComm(String persComm, String textComm) {

        // The flag-taking fromHtml overload exists only from API 24 (N), so older devices fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            persCommTextView.setText(Html.fromHtml(persComm, Html.FROM_HTML_MODE_LEGACY |
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            persCommTextView.setText(Html.fromHtml(persComm));
        }

        txPersComm.setVisibility(View.VISIBLE);
        txDescComm.setVisibility(View.VISIBLE);

        // Tests the rendered text rather than the raw argument, so a string that renders to
        // nothing hides the row as well. Both branches set both views because holders are reused
        // across rows and may carry an earlier row's visibility.
        if (!persCommTextView.getText().toString().equals("")) {
            persCommTextView.setVisibility(View.VISIBLE);
            txPersComm.setVisibility(View.VISIBLE);
        } else {
            persCommTextView.setVisibility(View.GONE);
            txPersComm.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textCommView.setText(Html.fromHtml(textComm,Html.FROM_HTML_MODE_LEGACY |
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            textCommView.setText(Html.fromHtml(textComm));
        }

        // Same rule for the description: an empty rendered text hides both the description and its
        // label.
        if (!textCommView.getText().toString().equals("")) {
            txDescComm.setVisibility(View.VISIBLE);
            textCommView.setVisibility(View.VISIBLE);
        } else {
            txDescComm.setVisibility(View.GONE);
            textCommView.setVisibility(View.GONE);
        }
    }
}
