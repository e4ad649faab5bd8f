/*
 * Supplies a ViewPager with one page per layout resource id in the array, inflating a page when
 * the pager asks for its position and removing it when the pager drops it. The page View itself is
 * returned as the key object, which is why isViewFromObject compares by identity.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class PagerAdapterTuto extends PagerAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private int[] layouts;

    public PagerAdapterTuto(Context context, int[] layout){
        this.context = context;
        this.layouts = layout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched on every page; inflating with attachToRoot false and then
        // calling addView attaches the page exactly once.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layouts[position],container,false);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
