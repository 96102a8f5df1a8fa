/*
 * Shows two training-material pages in a ViewPager, with left and right arrows that move between
 * them and two image buttons that open external websites in a browser. TabPagerAdapter supplies
 * TrainingMaterial_cell for page 0 and TrainingMaterial_cell2 for page 1. Navigation ids handled
 * in onClick replace this fragment in the frame container.
 */
package com.cytavel.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavel.app.R;

public class TrainingMaterial extends Fragment implements View.OnClickListener {

    ViewPager viewPager1;
    LinearLayout llvIewpager, ll_home, ll_it, ll_ta, ll_hr, ll_cc, ll_ce;
    ImageView ivLft, ivRght, ivw3schl, ivudemy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.training_materials, container, false);

        ivLft = view.findViewById(R.id.ivleft);
        ivRght = view.findViewById(R.id.ivright);
        ivLft.setOnClickListener(this);
        ivRght.setOnClickListener(this);

        ivw3schl = view.findViewById(R.id.ivw3);
        ivudemy = view.findViewById(R.id.ivud);
        ivw3schl.setOnClickListener(this);
        ivudemy.setOnClickListener(this);


        viewPager1 = view.findViewById(R.id.vpMaterial);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // removed along with it.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        viewPager1.setAdapter(adapter);

        viewPager1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("onTouch", "touchhh");

                if (viewPager1.getCurrentItem() == 1) {
                    viewPager1.setCurrentItem(1, false);
                }

                if (viewPager1.getCurrentItem() == 2) {
                    viewPager1.setCurrentItem(2, false);
                }


                viewPager1.beginFakeDrag();

                // Returning false leaves the touch event unconsumed, so the pager still receives
                // it.
                return false;
            }
        });


        return view;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_home:
                callFragment(new HomeFragment());
                break;
            case R.id.ll_ta:
                callFragment(new TAFragment());
                break;

            case R.id.ll_hr:
                callFragment(new HRFragment());
                break;

            case R.id.ll_cc:
                callFragment(new CCFragment());
                break;

            case R.id.ll_ce:
                callFragment(new CEFragment());
                break;

            case R.id.ivleft:
                try {
                    // With two pages the left arrow toggles: from page 0 it goes to 1, and from
                    // page 1 (1 - 1) % 2 gives 0.
                    if (viewPager1.getCurrentItem() == 0) {
                        viewPager1.setCurrentItem(1);
                    } else {
                        viewPager1.setCurrentItem((viewPager1.getCurrentItem() - 1) % 2);
                    }
                } catch (Exception e) {

                }

                break;

            case R.id.ivright:
                try {
                    // The right arrow also toggles: (0 + 1) % 2 is 1 and (1 + 1) % 2 is 0, so it
                    // wraps from the last page back to the first.
                    viewPager1.setCurrentItem((viewPager1.getCurrentItem() + 1) % 2);
                } catch (Exception e) {

                }
                break;

            case R.id.ivw3:
                try {
                    // An ACTION_VIEW intent with a web URI lets the system choose a browser; when
                    // none can take it, the exception is caught and nothing happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.w3schools.com/"));
                    startActivity(intent);
                } catch (Exception e) {

                }

                break;

            case R.id.ivud:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.udemy.com/"));
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;

        }
    }

    /**
     * Swaps the frame container's fragment without adding a back-stack entry.
     */
    private void callFragment(Fragment framfrag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, framfrag);
        transaction.commit();
    }

    /**
     * Builds a fresh page fragment whenever the pager asks for one; being a state adapter, it may
     * destroy off-screen pages and recreate them later.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Log.d("pager adapetr", "i=" + position);
            if (position == 0) {
                return new TrainingMaterial_cell();
            } else if (position == 1) {
                return new TrainingMaterial_cell2();
            }
            // getCount limits positions to 0 and 1, so the pager never asks for a position that
            // reaches this line.
            return null;
        }


        @Override
        public int getCount() {
            return 2;
        }

    }
}
