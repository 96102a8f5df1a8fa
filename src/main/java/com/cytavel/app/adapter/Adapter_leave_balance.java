/*
 * Lists leave counts per month in a RecyclerView from three parallel sources indexed by row
 * position: a JSON array of counts, a list of leave dates and a list of month names. Only the
 * first row shows the table heading, so the heading scrolls with the rows. The row count follows
 * the dates list, and a null or empty dates list gives no rows.
 */
package com.cytavel.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class Adapter_leave_balance extends RecyclerView.Adapter<Adapter_leave_balance.ViewHolder> {
    ArrayList<String> arrLvDates=new ArrayList<String>();
    ArrayList<String> mnthNmaes=new ArrayList<String>();
    JSONArray jarrLvCnt=new JSONArray();
    /**
     * Holds the count, month and dates text views, plus llHeading, the heading block that only row
     * 0 shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView tvNofLeaves;
        public TextView tvMnth;
        public TextView tvLvDates;
        public LinearLayout llHeading;
        public View layout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNofLeaves=(TextView)itemView.findViewById(R.id.tvLeaves);
            tvMnth=(TextView)itemView.findViewById(R.id.tvMonth);
            tvLvDates=(TextView)itemView.findViewById(R.id.tvLevsDt);
            llHeading=(LinearLayout) itemView.findViewById(R.id.lltable);
            layout=  itemView;
        }
    }


    /**
     * The three sources are kept by reference and must line up index for index.
     */
    public Adapter_leave_balance(JSONArray jarrlvsCnt, ArrayList<String> lvDates,ArrayList<String> mnthsNames) {
        this.jarrLvCnt=jarrlvsCnt;
        this.arrLvDates=lvDates;
        this.mnthNmaes=mnthsNames;
    }
    @NonNull
    @Override
    public Adapter_leave_balance.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.leavebalance_cell, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final Adapter_leave_balance.ViewHolder h, final int pos) {
        // Visibility is set in both branches because a recycled view could otherwise carry row 0's
        // heading to a later row.
        if(pos==0){
            h.llHeading.setVisibility(View.VISIBLE);
        } else {
            h.llHeading.setVisibility(View.GONE);
        }
        try {
            // opt returns null for a missing index instead of throwing, and concatenating with ""
            // turns that into the text "null".
            h.tvNofLeaves.setText(""+jarrLvCnt.opt(pos));
            // A dates entry that is null, empty or "0" shows "-"; any other entry is shown as it
            // is.
            if(arrLvDates!=null && arrLvDates.get(pos)!=null && arrLvDates.get(pos).length()>0&& !arrLvDates.get(pos).equalsIgnoreCase("0"))
            {
                h.tvLvDates.setText(arrLvDates.get(pos));
            }
            else
            {
                h.tvLvDates.setText("-");
            }
            // A month list shorter than the dates list throws here; the catch below leaves the
            // count and dates already set on the row.
            h.tvMnth.setText(mnthNmaes.get(pos));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        Log.d("items ","size"+(arrLvDates != null ? arrLvDates.size() : 0));
        if (arrLvDates !=null && arrLvDates.size() > 0) {
            return  arrLvDates.size();

        } else return 0;
    }

}
