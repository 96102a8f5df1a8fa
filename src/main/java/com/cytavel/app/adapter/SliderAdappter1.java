/*
 * Pages through a list of image URLs in a ViewPager, inflating each page from the scrool layout
 * and loading its image with Glide. instantiateItem adds a page to the container and returns the
 * page view as its key object, which isViewFromObject compares and destroyItem removes. Because
 * getItemPosition returns POSITION_NONE and no state is saved, every notifyDataSetChanged rebuilds
 * all pages from IMAGES.
 */
package com.cytavel.app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.cytavel.app.R;

import java.util.ArrayList;

public class SliderAdappter1 extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    String categoryid;
    String autocompletemail;
    String categoryname;
    /**
     * getCount reads this list live, so notifyDataSetChanged must be called after it changes.
     */
    public ArrayList<String> IMAGES;

    public SliderAdappter1(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
         inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem, so removing it undoes the addView
        // there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.scrool, view, false);
        ImageView img = (ImageView) imageLayout.findViewById(R.id.img_thumbnail11);
        TextView tv_species = (TextView) imageLayout.findViewById(R.id.tv_species);
        TextView tv_species1 = (TextView) imageLayout.findViewById(R.id.tv_species1);
        // The signature is built from the URL string, so each URL gets its own cache key, and
        // RESULT keeps the resized image on disk rather than the source.
        Glide.with(context).load(IMAGES.get(position)).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .signature(new StringSignature(String.valueOf(IMAGES.get(position)))).into(img);
        // The page must be in the container before it is returned as the key object.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so equality with the view is enough.
        return view.equals(object);
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null saves nothing, which matches restoreState ignoring its input.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a new URL at the same index is shown.
        return POSITION_NONE;
    }
}
