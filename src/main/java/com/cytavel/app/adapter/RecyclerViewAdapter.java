/*
 * Shows rows that pair the text values[i] with the drawable resource images[i]. The row count
 * comes from values, so images must have at least as many entries.
 */
package com.cytavel.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.app.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
{
    String[] values;
    int[] images;
    Context context;

    /**
     * Created once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;
        public ImageView img;

        public ViewHolder(View view)
        {
            super(view);
            textView = (TextView)view.findViewById(R.id.textview1);
            img = (ImageView)view.findViewById(R.id.img_thumbnail);
        }
    }

    public RecyclerViewAdapter(Context context, String[] values, int[] images)
    {
        this.values = values;
        this.images =images;
           this.context = context ;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i)
    {
        viewHolder.textView.setText(values[i]);
        // setBackgroundResource takes a drawable resource id; an images array shorter than values
        // throws ArrayIndexOutOfBoundsException here.
        viewHolder.img.setBackgroundResource(images[i]);

    }

    @Override
    public int getItemCount()
    {
        return values.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_layout, viewGroup, false);


        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
}
