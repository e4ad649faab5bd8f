/*
 * Holds the directory screen's fragments and their tab titles in two parallel lists. addFragment
 * appends to both, so the same position reads a page and its title; the lists should be filled
 * before the pager asks for pages.
 */
package com.tordarel.bonnevillesuriton.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the directory screen. Each fragment is added with the title of its tab, in page order.
 */
public class CarteAnnuaireAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public CarteAnnuaireAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists always grow together, so their sizes stay equal.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone, which the parallel title list matches.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
