/*
 * Supplies the seven pages of a ViewPager, mapping each position from 0 to 6 to a new fragment and
 * a two-letter tab title. getItem and getPageTitle must keep the same order, and FRAGMENT_COUNT
 * must match the number of cases in both.
 */
package com.cytavel.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytavel.app.fragments.CCFragment;
import com.cytavel.app.fragments.CEFragment;
import com.cytavel.app.fragments.HRFragment;
import com.cytavel.app.fragments.HomeFragment;
import com.cytavel.app.fragments.ITFragment;
import com.cytavel.app.fragments.MyDataFragment;
import com.cytavel.app.fragments.TAFragment;

/**
 * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
 * position yet; later visits reuse the kept instance.
 */
public class CustomFragmentPageAdapter extends FragmentPagerAdapter {
    private static final String TAG = CustomFragmentPageAdapter.class.getSimpleName();

    /**
     * A count larger than the number of cases would make getItem return null for the extra
     * positions.
     */
    private static final int FRAGMENT_COUNT = 7;

    public CustomFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 6.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new CCFragment();
                break;
            case 2:
                fragment = new CEFragment();
                break;
            case 3:
                fragment = new HRFragment();
                break;
            case 4:
               fragment = new MyDataFragment();
                break;

            case 5:
                fragment = new TAFragment();
                break;
            case 6:
                fragment = new ITFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same order as getItem, so position 3 is both the HR title and the HRFragment page.
        switch (position) {
            case 0:
                return "HM";
            case 1:
                return "CC";
            case 2:
                return "CE";
            case 3:
                return "HR";
            case 4:
                return "MD";
            case 5:
                return "TA";
            case 6:
                return "IT";
        }
        // Positions outside 0 to 6 get no title.
        return null;
    }


}
