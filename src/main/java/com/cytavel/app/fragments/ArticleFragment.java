/*
 * Shows a fixed list of article cards in a vertical RecyclerView, along with a row of navigation
 * tiles that swap other fragments into the shared frame container. onCreateView puts the stored
 * user name and id in the header and wires the tiles. It then fills four parallel lists through
 * initdata and attaches the inner adapter only when the network is available and there is at least
 * one heading. The adapter reads entry i from each list for row i, so the lists must keep the same
 * length and order. Tapping a row's "Know More" text starts the web view activity with that row's
 * link.
 */
package com.cytavel.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.activity.ArticleWebviewActivity;
import com.cytavel.app.util.Constants;
import com.cytavel.app.util.Utility;

import java.util.ArrayList;

public class ArticleFragment  extends android.support.v4.app.Fragment  implements View.OnClickListener
{
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Parallel lists indexed by row: the heading, summary, web link and thumbnail drawable id of
     * one article share an index. initdata fills each list with five entries.
     */
    ArrayList<String> ArtiHeading= new ArrayList<>();
    ArrayList<String> ArtiContent=new ArrayList<>();
    ArrayList<String> ArtiHyperlink=new ArrayList<>();
    ArrayList<Integer> Artithumb=new ArrayList<>();
    LinearLayout ll_cc,ll_ce,ll_sup,ll_hr,ll_ta,ll_it,ll_home;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_article, container, false);
        String empnumber= Utility.geteMpId(this.getActivity());
        String username= Utility.getUname(this.getActivity());
        TextView tv1=view.findViewById(R.id.tvNameId);
        // The header text is replaced only when both stored values are non-null. Otherwise the
        // layout's own text stays.
        if((empnumber!=null) && (username!=null))
        {
            tv1.setText(username + " " + empnumber);
        }
        ll_home=(LinearLayout)view.findViewById(R.id.ll_home);
        ll_cc=(LinearLayout)view.findViewById(R.id.ll_cc);
        ll_ce=(LinearLayout)view.findViewById(R.id.ll_ce);
        ll_hr=(LinearLayout)view.findViewById(R.id.ll_hr);
        ll_ta=(LinearLayout)view.findViewById(R.id.ll_ta);
        ll_it=(LinearLayout)view.findViewById(R.id.ll_it);
        // ll_sup is bound to the ll_fmg id, so onClick matches it as R.id.ll_fmg.
        ll_sup=view.findViewById(R.id.ll_fmg);

        ll_home.setOnClickListener(this);
        ll_cc.setOnClickListener(this);
        ll_ce.setOnClickListener(this);
        ll_hr.setOnClickListener(this);
        ll_ta.setOnClickListener(this);
        ll_it.setOnClickListener(this);
        ll_sup.setOnClickListener(this);

        // Must run before the adapter exists, because getItemCount and onBindViewHolder read the
        // lists directly. With empty lists no adapter would be attached.
        this.initdata();
        recyclerView=(RecyclerView)view.findViewById(R.id.rvArticles);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes need not trigger a full relayout.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

          // Offline, the adapter is never attached, so the list stays blank even though its data
          // is built locally. Only the no-internet message appears.
          if (Utility.isNetworkAvailable(getActivity()))
          {
              if ((ArtiHeading!=null)&& (ArtiHeading.size()>0))
              {
                  mAdapter = new Adapter_recycle();
                  recyclerView.setAdapter(mAdapter);
              }
          }else Utility.display(getActivity(), Constants.NO_INTERNET);

        return view;
    }

    @Override
    public void onClick(View view)
    {
        // Each tile id creates a new fragment, and the string names its back stack entry. An id
        // with no case does nothing.
        switch(view.getId())
        {
            case R.id.ll_home:
                this.callFragment(new HomeFragment(), "HomeFragment");
                break;
            case R.id.ll_ce:
                this.callFragment(new CEFragment(), "CEfrag");
                break;
            case R.id.ll_it:
                this.callFragment(new ITFragment(), "Supportfrag");
                break;
            case R.id.ll_hr:
                this.callFragment(new HRFragment(), "MyHrfrag");
                break;
            case R.id.ll_ta:
                this.callFragment(new TAFragment(), "MyHrfrag");
                break;
            case R.id.ll_cc:
                this.callFragment(new CCFragment(), "CCfrag");
                break;
            case R.id.ll_fmg:
                this.callFragment(new ITsupportFragment(), "Supportfrag");
                break;
        }
    }
    /**
     * Replaces whatever is in R.id.frame with the given fragment and records the transaction on
     * the back stack under fragment_name, so Back restores the previous screen. commit schedules
     * the change rather than running it at once.
     */
    private void callFragment(Fragment fragment, String fragment_name)
    {
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment).addToBackStack(fragment_name);
        ft.commit();
    }

    /**
     * Clearing first lets each onCreateView call rebuild the lists. Without it, a fragment
     * instance whose view is recreated, for example on return from the back stack, would append a
     * second copy of every article.
     */
    private void initdata()
    {
        ArtiHeading.clear();
        ArtiContent.clear();
        ArtiHyperlink.clear();
        Artithumb.clear();
        ArtiHeading.add("Brightwave in Insights Success Magazine");
        ArtiHeading.add("The Internet of Things (IoT)");
        ArtiHeading.add("The Times of India News Paper Article");
        ArtiHeading.add("The Indian Express News Paper Article");
        ArtiHeading.add("The Hindu News Paper Article");
        
        ArtiContent.add("Brightwave: Unraveling the Challenges of Contemporary Times with Leading-Edge IoT Solutions The power of IoT fascinates everyone. IoT gives the end-user the ease of finding the contents of their refrigerator from a remote location with the assistance of mobile device.");
        ArtiContent.add("Implement Software-Defined Radio for IoT with Custom FPGA Boards The Internet of Things (IoT) encompasses such a broad array of applications that often a single design requires more than one wireless interface, adding space, power, and cost.");
        ArtiContent.add("SHE SHUTTLE WHEELS in Safe travel for women: An exclusive bus service for women employees of IT firms. Apart from launching the shuttle service, the SCSC launched SHE shuttle app by which user can see the exact location of bus");
        ArtiContent.add("Safer travel for women: All the women who wants to use the SHE SHUTTLE service need to do is, download the REACH SAFE APP (technology based solution provided by Brightwave). The application is customized for She shuttles");
        ArtiContent.add("The USP for She Shuttle: Free for women employees, A driver and lady security guard to be present in bus, An App “REACH SAFE” installed in the bus. It will aid real time monitoring and comes with one touch police alert, 24hr monitoring at CYBERABAD police control room");
        ArtiHyperlink.add("https://www.insightssuccess.in/cytavel-unraveling-challenges-contemporary-times-leading-edge-iot-solutions/");
        ArtiHyperlink.add("https://www.insight.tech/network/implement-software-defined-radio-for-iot-with-custom-fpga-boards");
        ArtiHyperlink.add("https://timesofindia.indiatimes.com/city/hyderabad/lack-of-buses-hits-she-shuttle-service-in-it-zone/articleshow/59766286.cms");
        ArtiHyperlink.add("https://indianexpress.com/article/india/india-others/she-shuttles-exclusively-for-women-employees-launched-in-hyderbad/");
        ArtiHyperlink.add("https://www.thehindu.com/news/cities/Hyderabad/she-shuttle-launched-for-techies/article7368977.ece");


        // Order must match the headings: thumbnail k is drawn beside heading k.
        Artithumb.add(R.drawable.thumbnail1);
        Artithumb.add(R.drawable.thumbnail2);
        Artithumb.add(R.drawable.thumbnail3);
        Artithumb.add(R.drawable.thumbnail4);
        Artithumb.add(R.drawable.thumbnail5);

    }

    /**
     * Inner (non-static) adapter, so it can read the fragment's lists and call the fragment's
     * startActivity.
     */
    public class Adapter_recycle extends RecyclerView.Adapter<Adapter_recycle.ViewHolder>
    {

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View layout;
            public ImageView ivThumbNail;
            public TextView tvArticleHd,tvArticleContent,tvKnwMore;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivThumbNail=(ImageView) itemView.findViewById(R.id.ivArticleThumb);
                tvArticleHd=(TextView)itemView.findViewById(R.id.tvArticleHD);
                tvArticleContent=(TextView)itemView.findViewById(R.id.tvArtContnt);
                tvKnwMore=(TextView)itemView.findViewById(R.id.tvKnwMore);
                // Html.fromHtml turns the u tag into an underline span. The text is the same for
                // every row, so it is set once per holder rather than on each bind.
                tvKnwMore.setText(Html.fromHtml("<u>Know More</u>"));

                layout=itemView;


            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // passed only so the row's layout params are resolved.
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.articles_cell,parent,false);
            ViewHolder vh=new ViewHolder(v);

            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i)
        {
            Log.d("position.... ", ""+i);
            viewHolder.tvArticleHd.setText(ArtiHeading.get(i));
            // The summary is always shown with "..." appended.
            viewHolder.tvArticleContent.setText(ArtiContent.get(i)+"...");
            // The thumbnail is set as the background, not as the image source.
            viewHolder.ivThumbNail.setBackgroundResource(Artithumb.get(i));
            // Each bind sets a new listener, replacing the one left by the position this holder
            // showed before. A recycled holder therefore opens the link of its current position:
            // binding position 2 opens ArtiHyperlink.get(2), the third link.
            viewHolder.tvKnwMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iArticles=new Intent(ArticleFragment.this.getContext(), ArticleWebviewActivity.class);
                    // The activity receives the link under the "urlName" extra key.
                    iArticles.putExtra("urlName", ArtiHyperlink.get(i));
                    startActivity(iArticles);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count comes from the headings alone, and is 0 when that list is null or
            // empty. The other three lists must be at least as long, or get(i) in onBindViewHolder
            // would throw.
            if((ArtiHeading!=null)&&(ArtiHeading.size()>0))
            {
                return ArtiHeading.size();
            }
            else
            {
                return  0;
            }

        }


    }

}
