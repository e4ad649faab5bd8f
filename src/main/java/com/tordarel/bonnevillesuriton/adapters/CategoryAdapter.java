/*
 * Renders category rows with an HTML-formatted title and an image loaded through Glide, reading
 * each Category via getItem from the list handed to the superclass; entries with no image URL fall
 * back to a placeholder URL from string resources.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Category;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {

    Context context;
    private ArrayList<Category> categList = null;

    public CategoryAdapter(Context context, ArrayList<Category> categs) {
        // Resource id 0 is not used for rows, because getView inflates category_item itself.
        super(context, 0, categs);

        this.categList = categs;
        this.context = context;
    }


    @SuppressLint("NewApi")
    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.category_item, parent, false);


        Category categ = getItem(position);

        TextView categName = view.findViewById(R.id.nameCategory);
        ImageView categImage = view.findViewById(R.id.imgCategory);

        // A null item leaves the inflated row as declared in category_item, with no title or image
        // set.
        if (categ != null) {

            categName.setText(Html.fromHtml(categ.getTitre()));

            // getImg() must not be null. A real image is fit-centered inside the view, while the
            // placeholder is center-cropped to fill it.
            if(!categ.getImg().equals("")){
                Glide.with(context)
                        .load(categ.getImg())
                        .fitCenter()
                        .into(categImage);
            }else{
                Glide.with(context)
                        .load(context.getResources().getString(R.string.urlNoActu))
                        .centerCrop()
                        .into(categImage);
            }


        }

        return view;

    }


}
