/*
 * Lists elected officials as rows showing last name, first name, HTML-formatted info text and a
 * photo. getView fills elu_item from the Elu at each position of the constructor's list, loading
 * the photo through Glide, or showing the ic_comissions drawable when the Elu has no image URL;
 * getCount reports that same list's size.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Elu;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EluAdapter extends ArrayAdapter<Elu> {
    private List<Elu> eluList;

    Context context;

    public EluAdapter(Context _context, ArrayList<Elu> _eluList) {
        // Passing elu_item to the superclass has no effect on row building, since getView inflates
        // the layout itself.
        super(_context, R.layout.elu_item, _eluList);
        this.context = _context;
        this.eluList = _eluList;
    }

    @NonNull
    @Override
    public View getView(final int pos, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.elu_item, parent, false);

        TextView nom = view.findViewById(R.id.nameElu);
        TextView prenom = view.findViewById(R.id.surnameElu);
        TextView info = view.findViewById(R.id.infoElu);

        ImageView ivElu = view.findViewById(R.id.imgElu);
        RelativeLayout rlImg = view.findViewById(R.id.rlImg);

        Elu elu = eluList.get(pos);

        nom.setText(elu.getNom());
        prenom.setText(elu.getPrenom());
        // Info may hold HTML markup; fromHtml turns it into styled text instead of showing the
        // tags.
        info.setText(Html.fromHtml(elu.getInfo()));

        // getImage() must not be null. A non-empty URL is loaded asynchronously into imgElu; an
        // empty one uses the bundled drawable instead.
        if(!elu.getImage().equals("")){
            float dimens = this.getContext().getResources().getDimension(R.dimen.iv_elu_dimen);
            Log.d("EFZEFZ", ivElu.getLayoutParams().width+"");
            Log.d("EFZEFZ", ivElu.getLayoutParams().height+"");
            Log.d("EFZEFGEGZ", rlImg.getLayoutParams().width+"");
            Log.d("EEEEFFZEFZ", rlImg.getLayoutParams().height+"");
            Glide.with(this.getContext())
                    .load(elu.getImage())
                    .into(ivElu);
            Log.d("ergreg", ivElu.getLayoutParams().width+"");
            Log.d("reger", ivElu.getLayoutParams().height+"");
        }else{
            ivElu.setImageResource(R.drawable.ic_comissions);
        }

        return view;

    }

    @Override
    public int getCount() {
        return eluList.size();
    }
}
