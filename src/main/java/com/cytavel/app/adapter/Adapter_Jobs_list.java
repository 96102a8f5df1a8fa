/*
 * Shows a list of jobs in a RecyclerView built from parallel string lists, one row per index, and
 * opens a detail screen when a row's view-details text is tapped. Index i of the title, location,
 * experience and description lists must describe the same job. getItemCount follows the title
 * list, so the other lists need at least as many entries. onBindViewHolder fills each row, hides
 * the divider on the last row and attaches a click handler that passes that row's title and
 * description to JobDescriptionActivity; createDialogMy can show the same two texts in a
 * full-screen translucent dialog.
 */
package com.cytavel.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.activity.JobDescriptionActivity;

import java.util.ArrayList;

public class Adapter_Jobs_list extends RecyclerView.Adapter<Adapter_Jobs_list.ViewHolder> {
    ArrayList<String> jobTitle=new ArrayList<String>();
    ArrayList<String> jobId=new ArrayList<String>();
    ArrayList<String> Location=new ArrayList<String>();
    ArrayList<String> Exp=new ArrayList<String>();
    ArrayList<String> jobDesc=new ArrayList<String>();
    Context context;

    /**
     * Looks up the row's views once per inflated row so rebinding a recycled row does no layout
     * search; v1 is the divider line under each job.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
         public TextView tvjobTit;
         public TextView tvjobLoc,tvExp;
         public TextView tvvIewDetails;
         public LinearLayout llHeading;
         public View layout,v1;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvjobTit=(TextView)itemView.findViewById(R.id.tvJobHd);
            tvjobLoc=(TextView)itemView.findViewById(R.id.tvloc);
            tvExp=(TextView) itemView.findViewById(R.id.tvexp);
            tvvIewDetails=(TextView)itemView.findViewById(R.id.tvviewDetails);
            v1=itemView.findViewById(R.id.viewTa);
            layout=  itemView;
        }
    }


    /**
     * Keeps references to the caller's lists rather than copies, so later changes to them are what
     * the next bind reads.
     */
    public Adapter_Jobs_list(ArrayList<String> jobTitle,ArrayList<String> jobId,ArrayList<String> Loaction,ArrayList<String>Exp,ArrayList<String>jobDescription,Context con) {
        this.jobTitle=jobTitle;
        this.jobId=jobId;
        this.Location=Loaction;
        this.Exp=Exp;
        this.jobDesc=jobDescription;
        this.context=con;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ta_cell, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final Adapter_Jobs_list.ViewHolder h, final int pos) {
        // Any exception, such as an index missing from a shorter list, is printed and leaves the
        // row partly filled instead of crashing the list.
        try {
            h.tvjobTit.setText(jobTitle.get(pos));
            h.tvjobLoc.setText(Location.get(pos));
            h.tvExp.setText("Exp: " + Exp.get(pos));
            // With 3 titles only position 2 hides v1, so no divider shows under the last job; the
            // else branch is needed because a recycled row may arrive with v1 hidden.
            if(pos==jobTitle.size()-1)
            {
                h.v1.setVisibility(View.GONE);
            }
            else
            {
                h.v1.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind so it captures this bind's pos; the description
            // and title extras are read from the lists at tap time, not at bind time.
            h.tvvIewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context, JobDescriptionActivity.class);
                    i.putExtra("JobDes",jobDesc.get(pos));
                    i.putExtra("JobTitle",jobTitle.get(pos));
                    context.startActivity(i);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        Log.d("items ","size"+jobTitle.size());
        if (jobTitle.size() > 0) {
            return  jobTitle.size();

        } else return 0;
    }
    /**
     * Builds a dialog from the job_description layout, fills in tit and des, and lets the cross
     * icon dismiss it.
     */
    public void createDialogMy(final String tit, String des)
    {
        final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.job_description);
        ImageView cross =(ImageView)dialog.findViewById(R.id.ivbackArti);
        TextView jobTit=(TextView)dialog.findViewById(R.id.tvJobTitle);
        TextView jobDesc=(TextView)dialog.findViewById(R.id.tvJobDes);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Setting the texts is guarded so that a failure there still lets the dialog show.
        try{
            jobTit.setText(tit);
            jobDesc.setText(des);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        dialog.show();
    }
}
