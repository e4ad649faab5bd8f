/*
 * Builds the detail fragment for each pager position, from the news list or, when actuList is
 * null, from the category list. News items with gallery entries get a slideshow fragment with
 * share and gallery menu entries. Other news items and every category get a plain detail fragment
 * with only a share entry. The page count comes from fragments registered with addFragment, so the
 * number of addFragment calls must not exceed the data list's size, or getItem indexes past its
 * end.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.activities.AfficheDiapoFragActivity;
import com.tordarel.bonnevillesuriton.activities.AfficheFragActivity;
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.tordarel.bonnevillesuriton.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe Adapter pour personnaliser l'affichage des fragments de detail des actualites ou des categories
 */

public class AfficheFragmentAdapter extends FragmentStatePagerAdapter {


    private ArrayList<Actualite> actuList;
    private ArrayList<Category> categList;
    private Context mContext;
    /**
     * Only its size is used, as the page count; getItem never returns the fragments stored here.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();


    public AfficheFragmentAdapter(FragmentManager fm, ArrayList<Actualite> actuList, ArrayList<Category> categList, Context context) {
        super(fm);
        this.actuList = actuList;
        this.categList = categList;
        mContext = context;

    }


    /**
     * Rebuilt on every getItem call and passed to that call's popup menu adapter.
     */
    private ArrayList<String> menuItemList;


    @Override
    public Fragment getItem(int position) {

        // Placeholder that every branch below replaces.
        Fragment fragment = new Fragment();
        menuItemList = new ArrayList<>();
        //On definit le fragment dynamique
        AfficheDiapoFragActivity diaporamaFragment = new AfficheDiapoFragActivity();
        // Both candidate fragments are created up front; only the one chosen below is returned.
        AfficheFragActivity afficheFragmentActivity = new AfficheFragActivity();

        // A null actuList switches to category mode, and categList must then be non-null.
        if (actuList != null){
            // A non-empty gallery list selects the slideshow fragment. That fragment also gets a
            // DiapoActuAdapter over the gallery and its id from getContainer_id.
            if (actuList.get(position).getGalleriesList().size()!=0){
                fragment = diaporamaFragment;
                menuItemList.add("PARTAGER");
                menuItemList.add("ACCÉDER À LA GALERIE");

                // In every branch, an empty image string is replaced by the urlNoActu resource.
                if (!actuList.get(position).getImg().equals("")){
                    diaporamaFragment.setImg(actuList.get(position).getImg());
                } else {
                    diaporamaFragment.setImg(mContext.getResources().getString(R.string.urlNoActu));
                }
                diaporamaFragment.setTitle(actuList.get(position).getTitre());
                diaporamaFragment.setContent(actuList.get(position).getDetail());
                diaporamaFragment.setLien(actuList.get(position).getLien());
                diaporamaFragment.setId(actuList.get(position).getContainer_id());

                DiapoActuAdapter diapoActuAdapter = new DiapoActuAdapter(mContext, actuList.get(position).getGalleriesList());


                PopupMenuAfficheAdapter popupMenuAfficheAdapter = new PopupMenuAfficheAdapter(mContext, menuItemList);

                diaporamaFragment.setPopupMenuAfficheAdapter(popupMenuAfficheAdapter);
                diaporamaFragment.setDiapoActuAdapter(diapoActuAdapter);


            } else {
                fragment = afficheFragmentActivity;

                menuItemList.add("PARTAGER");

                if (!actuList.get(position).getImg().equals("")){
                    afficheFragmentActivity.setImg(actuList.get(position).getImg());
                } else {
                    afficheFragmentActivity.setImg(mContext.getResources().getString(R.string.urlNoActu));
                }
                afficheFragmentActivity.setTitle(actuList.get(position).getTitre());
                afficheFragmentActivity.setContent(actuList.get(position).getDetail());
                afficheFragmentActivity.setLien(actuList.get(position).getLien());
                PopupMenuAfficheAdapter popupMenuAfficheAdapter = new PopupMenuAfficheAdapter(mContext, menuItemList);

                afficheFragmentActivity.setPopupMenuAfficheAdapter(popupMenuAfficheAdapter);


            }

        } else {
            // Category pages always use the plain fragment and pass the category's own id through
            // setId.
            fragment = afficheFragmentActivity;
            if (!categList.get(position).getImg().equals("")){
                afficheFragmentActivity.setImg(categList.get(position).getImg());
            } else {
                afficheFragmentActivity.setImg(mContext.getResources().getString(R.string.urlNoActu));
            }
            menuItemList.add("PARTAGER");

            afficheFragmentActivity.setTitle(categList.get(position).getTitre());
            afficheFragmentActivity.setContent(categList.get(position).getDetail());
            afficheFragmentActivity.setLien(categList.get(position).getLien());
            afficheFragmentActivity.setId(categList.get(position).getId());

            PopupMenuAfficheAdapter popupMenuAfficheAdapter = new PopupMenuAfficheAdapter(mContext, menuItemList);

            afficheFragmentActivity.setPopupMenuAfficheAdapter(popupMenuAfficheAdapter);



        }

        return fragment;
    }

    @Override
    public int getCount() {
        // For example, three addFragment calls give three pages, positions 0 to 2, whatever size
        // the data lists are.
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment){
        mFragmentList.add(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
