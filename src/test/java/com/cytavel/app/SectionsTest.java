/*
 * Robolectric tests of the main activity's section screens for one logged-in employee. They cover
 * the section bar's tiles, the screens reached from them and the back stack between them. Each
 * test taps view ids in sequence, so every tapped tile must be on the screen shown at that moment.
 * Several tests leave a screen and come back to check its content is shown once. Two tests rebind
 * adapter rows to check that reused holders get their state reset.
 */
package com.cytavel.app;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cytavel.app.activity.ArticleWebviewActivity;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.ArticleFragment;
import com.cytavel.app.fragments.CCFragment;
import com.cytavel.app.fragments.CEFragment;
import com.cytavel.app.fragments.CETechnology;
import com.cytavel.app.fragments.CustomerUpdatesFragment;
import com.cytavel.app.fragments.EmpTalk_Fragment;
import com.cytavel.app.fragments.Financefrag;
import com.cytavel.app.fragments.HRFragment;
import com.cytavel.app.fragments.HomeFragment;
import com.cytavel.app.fragments.ITFragment;
import com.cytavel.app.fragments.ITsupportFragment;
import com.cytavel.app.fragments.Newsletter_Fragment;
import com.cytavel.app.fragments.TAFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = Host.loginToHome("asha.rao@company.example");
    }

    /**
     * Pops synchronously, so the next assertion sees the previous fragment without running the
     * looper.
     */
    private void back() {
        main.getSupportFragmentManager().popBackStackImmediate();
    }

    @Test
    public void sectionBarTilesOpenTheirScreens() {
        // Pairs of a tile id and the fragment class it must open; each pair is checked from Home
        // and then popped back to Home.
        Object[][] tiles = {{R.id.ll_cc, CCFragment.class}, {R.id.ll_ce, CEFragment.class}, {R.id.ll_hr, HRFragment.class},
                {R.id.ll_ta, TAFragment.class}, {R.id.ll_it, ITFragment.class}, {R.id.ll_fmg, ITsupportFragment.class}};
        for (Object[] tile : tiles) {
            Host.tap(main, (Integer) tile[0]);
            assertEquals(tile[1], Host.screen(main).getClass());
            back();
            assertTrue(Host.screen(main) instanceof HomeFragment);
        }
        // The home tile on another section's screen also returns to Home.
        Host.tap(main, R.id.ll_cc);
        Host.tap(main, R.id.ll_home);
        assertTrue(Host.screen(main) instanceof HomeFragment);
    }

    @Test
    public void itScreenTilesOpenTheirScreens() {
        // The IT screen shows a section bar of its own, so the HR and CC tiles are tapped from
        // there.
        Host.tap(main, R.id.ll_it);
        Host.tap(main, R.id.ll_hr);
        assertTrue(Host.screen(main) instanceof HRFragment);
        Host.tap(main, R.id.ll_it);
        Host.tap(main, R.id.ll_cc);
        assertTrue(Host.screen(main) instanceof CCFragment);
    }

    @Test
    public void theItTileOpensItFromEveryScreenThatShowsIt() {
        // Each path is a chain of taps from Home to a screen that shows the IT tile. After IT is
        // checked, the home tile resets for the next path, and the path printed in the failure
        // message names the chain that failed.
        int[][] paths = {{R.id.ll_ce}, {R.id.tvblogs}, {R.id.ll_cc, R.id.llEmptalks}, {R.id.ll_cc, R.id.llNewslt},
                {R.id.ll_cc, R.id.llArticles}, {R.id.ll_fmg}, {R.id.ll_fmg, R.id.llFinance}, {R.id.ll_fmg, R.id.llItSupport},
                {R.id.ll_hr, R.id.llEvents}, {R.id.ll_hr, R.id.llPolicies}, {R.id.ll_hr, R.id.llTraining}};
        for (int[] path : paths) {
            for (int id : path) {
                Host.tap(main, id);
            }
            Host.tap(main, R.id.ll_it);
            assertEquals(Arrays.toString(path), ITFragment.class, Host.screen(main).getClass());
            Host.tap(main, R.id.ll_home);
        }
    }

    @Test
    public void backToAScreenShowsItsContentOnce() {
        // Blogs, articles, customer updates and Customer Engineering are each left for HR and
        // popped back to. Their content must still appear: the first blog heading, and the 5
        // article rows and 3 update rows.
        Host.tap(main, R.id.tvblogs);
        Host.waitFor("the blogs", () -> Host.shown(main, R.id.llBlogs));
        Host.tap(main, R.id.ll_hr);
        back();
        Host.waitFor("the blogs again", () -> Host.shown(main, R.id.llBlogs));
        assertEquals("Moving to the cloud", Host.text(main, R.id.tvblogHeading1));

        Host.tap(main, R.id.ll_cc);
        Host.tap(main, R.id.llArticles);
        Host.tap(main, R.id.ll_hr);
        back();
        Host.rows(main, R.id.rvArticles, 5);
        Host.tap(main, R.id.ll_cc);
        Host.tap(main, R.id.llCustUdt);
        Host.tap(main, R.id.ll_hr);
        back();
        Host.rows(main, R.id.rvCustUpt, 3);

        Host.tap(main, R.id.ll_ce);
        Host.tap(main, R.id.ll_hr);
        back();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // After coming back, the Technology tab is selected and the looper idled. The page's view
        // must then sit inside the vpTraining pager found now, not one left over from before
        // leaving.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(main.findViewById(R.id.vpTraining), Host.page(main, CETechnology.class).getView().getParent());
    }

    @Test
    public void customerUpdatesRowsShowTheirOwnHalfWhenReused() {
        Host.tap(main, R.id.ll_cc);
        Host.tap(main, R.id.llCustUdt);
        RecyclerView list = Host.rows(main, R.id.rvCustUpt, 3);
        // One fresh holder is bound to row 2, then 1, then 0, as recycling would do. Row 1 must
        // still show rlcell2 and row 0 rlcell1, whatever the previous binding set.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 2);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rlcell2).getVisibility());
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rlcell1).getVisibility());
        ImageView photo = row.itemView.findViewById(R.id.ivCustUpt);
        // getCreatedFromResId names the drawable's resource, so the first row's photo must come
        // from the ic_customer mipmap.
        assertEquals(R.mipmap.ic_customer, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void empTalkTheServerNeverAnswersClearsItsSpinner() {
        Host.tap(main, R.id.ll_cc);
        // The EmpTalk tile is tapped while the server hangs; once the call gives up, the screen's
        // spinner must be hidden.
        Host.askWhileTheServerHangs(() -> Host.tap(main, R.id.llEmptalks));
        assertFalse(Host.shown(main, R.id.progressBarEmp));
    }

    @Test
    public void supportMenuOpensFinance() {
        Host.tap(main, R.id.ll_fmg);
        assertEquals("Support", Host.text(main, R.id.tvTitle));
        Host.tap(main, R.id.llFinance);
        assertTrue(Host.screen(main) instanceof Financefrag);
        // The Finance screen shows the stored name line, the upper-case name followed by the
        // employee id.
        assertEquals("ASHA RAO CT1001", Host.text(main, R.id.tvNameId));
    }

    @Test
    public void corporateCommunicationShowsEmpTalkNewsletterArticlesAndCustomerUpdates() {
        Host.tap(main, R.id.ll_cc);
        Host.tap(main, R.id.llEmptalks);
        assertTrue(Host.screen(main) instanceof EmpTalk_Fragment);
        Host.rows(main, R.id.rvEmptalk, 2);
        back();

        Host.tap(main, R.id.llNewslt);
        assertTrue(Host.screen(main) instanceof Newsletter_Fragment);
        // The newsletter is an image URL loaded straight into the web view.
        assertEquals("https://203.0.113.10:8857/NewsLetter/EmployeeNewletter.jpg",
                shadowOf((WebView) main.findViewById(R.id.wvNeww)).getLastLoadedUrl());
        back();

        Host.tap(main, R.id.llArticles);
        assertTrue(Host.screen(main) instanceof ArticleFragment);
        // Know More on the second article starts ArticleWebviewActivity with the article's link in
        // the urlName extra. Building that activity from the intent must load the same link.
        Host.rows(main, R.id.rvArticles, 5).getChildAt(1).findViewById(R.id.tvKnwMore).performClick();
        Intent article = Host.nextStarted(main);
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        String link = "https://www.insight.tech/network/implement-software-defined-radio-for-iot-with-custom-fpga-boards";
        assertEquals(link, article.getStringExtra("urlName"));
        ArticleWebviewActivity page = Robolectric.buildActivity(ArticleWebviewActivity.class, article).setup().get();
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.wvArticle)).getLastLoadedUrl());
        back();

        Host.tap(main, R.id.llCustUdt);
        assertTrue(Host.screen(main) instanceof CustomerUpdatesFragment);
        Host.rows(main, R.id.rvCustUpt, 3);
    }

    @Test
    public void customerEngineeringShowsItsThreeTabsAndTheTechnologyPage() {
        Host.tap(main, R.id.ll_ce);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Three tabs in fixed order. Selecting index 1 and idling the main looper lets the pager
        // create the Technology page before it is looked up.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Partners", tabs.getTabAt(0).getText());
        assertEquals("Technology", tabs.getTabAt(1).getText());
        assertEquals("Innovation", tabs.getTabAt(2).getText());
        tabs.getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CETechnology technology = Host.page(main, CETechnology.class);
        WebView page = technology.getView().findViewById(R.id.wvceTechnology);
        // getLastLoadData holds what was passed to loadData, so the page shows the cetechnology
        // string resource as HTML data rather than loading a URL.
        assertEquals(main.getString(R.string.cetechnology), shadowOf(page).getLastLoadData().data);
    }
}
