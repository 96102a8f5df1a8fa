/*
 * Shows fixed HTML text from a string resource in a WebView and handles clicks for paging and
 * section switching. onCreateView loads R.string.cetechnology as HTML. onClick moves a pager back
 * or forward one page, or replaces R.id.frame with another section without a back-stack entry.
 * TabPagerAdapter supplies two pager pages, each a different cell fragment.
 */
package com.cytavel.app.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavel.app.R;

public class CETechnology extends Fragment implements View.OnClickListener {
    ViewPager viewPager1;
    LinearLayout llvIewpager;
    ImageView ivLft, ivRght;
    LinearLayout ll_home, ll_cc, ll_ce, ll_hr, ll_it,ll_ta;
    WebView wv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ce_technology, container, false);

        WebView webView = (WebView) view.findViewById(R.id.wvceTechnology);
        String text = getResources().getString(R.string.cetechnology);
        // loadData treats the string as the page body, with MIME type text/html and utf-8
        // encoding.
        webView.loadData(text, "text/html", "utf-8");
        return view;
    }




    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivleft:
                // the pager is not set up here, so a failed page change is ignored
                try {
                    int position = viewPager1.getCurrentItem();
                    // ViewPager clamps the index, so stepping back from page 0 asks for -1 and
                    // stays on 0.
                    position = position - 1;
                    viewPager1.setCurrentItem(position);
                } catch (Exception e) {
                }

                break;
            case R.id.ivright:

                try {
                    int position = viewPager1.getCurrentItem();
                    // Stepping forward past the last page is clamped to the last page in the same
                    // way.
                    position = position + 1;
                    viewPager1.setCurrentItem(position);
                } catch (Exception e) {
                }
                break;
            case R.id.ll_home:
                callFragment(new HomeFragment());
                break;
            case R.id.ll_cc:
                callFragment(new CCFragment());
                break;
            case R.id.ll_ce:
                callFragment(new CEFragment());
                break;

            case R.id.ll_hr:
                callFragment(new HRFragment());

                break;
            case R.id.ll_ta:
                callFragment(new TAFragment());
                break;
        }
    }

    /**
     * Replaces whatever is in R.id.frame. No back-stack entry is added, so Back leaves instead of
     * returning here.
     */
    private void callFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.commit();
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and recreate them through getItem, so
     * each call builds a new instance.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Log.d("pager adapetr", "i=" + i);
            // Index 0 gives the first cell fragment and index 1 the second. getCount is 2, so no
            // other index is requested.
            if (i == 0) {
                TrainingMaterial_cell tab1 = new TrainingMaterial_cell();

                return tab1;
            } else if (i == 1) {
                TrainingMaterial_cell2 tab2 = new TrainingMaterial_cell2();

                return tab2;
            }

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
