/*
 * Robolectric tests of the home screen. Each test logs in through Host.loginToHome and drives the
 * screen as a user would, with Host's tap and wait helpers. They check the banner list and its
 * description pages, the self-sliding events pager, and the holiday-list, CEO and blog screens.
 * They also check that repeated visits or a hanging server leave behind no extra threads and no
 * spinner.
 */
package com.cytavel.app;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.cytavel.app.activity.BannerDescriptionActivity;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.activity.WebviewActivity;
import com.cytavel.app.adapter.SliderAdappter1;
import com.cytavel.app.fragments.Blogs_Fragment;
import com.cytavel.app.fragments.DeskofCEO_Fragment;
import com.cytavel.app.fragments.TAFragment;
import com.cytavel.app.util.Constants;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A fresh activity for each test, built by setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = Host.loginToHome("asha.rao@company.example");
    }

    @Test
    public void bannersListTheServersImagesAndATapOpensTheDescription() {
        // Host.rows waits for exactly three rows and lays them out, so getChildAt(0) exists.
        RecyclerView banners = Host.rows(main, R.id.rvhomeImages, 3);
        assertFalse(Host.shown(main, R.id.progressBarHome));
        banners.getChildAt(0).findViewById(R.id.ivcell).performClick();
        Intent description = Host.nextStarted(main);
        assertEquals(BannerDescriptionActivity.class.getName(), description.getComponent().getClassName());
        assertEquals("Awards.png", description.getStringExtra("Description"));

        BannerDescriptionActivity activity = Robolectric.buildActivity(BannerDescriptionActivity.class, description).setup().get();
        WebView page = activity.findViewById(R.id.wvBannerdes);
        // The page address comes from the extra: "Awards.png" loses its extension and becomes
        // "AwardsDes.png" under images1.
        assertEquals("https://203.0.113.10:8857/images1/AwardsDes.png", shadowOf(page).getLastLoadedUrl());

        // "mpn" is no ".pn": the name is cut at its extension alone
        description.putExtra("Description", "Campnight.png");
        // The same intent, changed in place, is used to build a new activity.
        activity = Robolectric.buildActivity(BannerDescriptionActivity.class, description).setup().get();
        page = activity.findViewById(R.id.wvBannerdes);
        assertEquals("https://203.0.113.10:8857/images1/CampnightDes.png", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backOnHomeListsEachBannerAndEventOnce() {
        // The first visit's banners must be in before leaving, so that banners appended again on
        // return would show up as more than three rows.
        Host.rows(main, R.id.rvhomeImages, 3);
        Host.tap(main, R.id.ll_cc);
        main.onBackPressed();
        // Idling runs the back-stack pop, so home's views are back before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager2);
        Host.waitFor("the events", () -> pager.getAdapter() != null);
        Host.rows(main, R.id.rvhomeImages, 3);
        // One page per event: a batch added a second time would raise the count above three.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void goingBackToHomeAgainLeavesNoThreadsBehind() {
        ViewPager pager = main.findViewById(R.id.pager2);
        Host.waitFor("the events", () -> pager.getAdapter() != null);
        // The baseline is taken after the first home load, so threads that visit started are
        // allowed to stay.
        long threads = requestAndTimerThreads();
        for (int visit = 0; visit < 4; visit++) {
            Host.tap(main, R.id.ll_cc);
            Host.tap(main, R.id.ll_home);
            ViewPager again = main.findViewById(R.id.pager2);
            Host.waitFor("the events", () -> again.getAdapter() != null);
        }
        // neither a request queue nor a slider timer per visit
        Host.waitFor("the threads to settle", () -> requestAndTimerThreads() <= threads);
    }

    /**
     * Counts java.util.Timer threads, which are named "Timer-" by default, together with threads
     * whose class lives in the Volley package.
     */
    private static long requestAndTimerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")
                || thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void aServerThatHangsLeavesNoSpinnerOnHome() {
        // Points requests at a socket that never answers. The finally block restores the port so
        // later tests get answers again.
        Host.serverSilent();
        try {
            Host.tap(main, R.id.ll_cc);
            Host.tap(main, R.id.ll_home);
            // The spinner must be up while the request is still outstanding.
            assertTrue(Host.shown(main, R.id.progressBarHome));
            Host.waitFor("the failure", () -> Host.SERVICE_DOWN.equals(ShadowToast.getTextOfLatestToast()));
            Host.waitFor("the spinner to go", () -> !Host.shown(main, R.id.progressBarHome));
        } finally {
            Host.serverBack();
        }
    }

    @Test
    public void upcomingEventsSlideOnTheirOwn() {
        ViewPager pager = main.findViewById(R.id.pager2);
        // Waits for the slider adapter with all three events before reading the start position.
        Host.waitFor("the events", () -> pager.getAdapter() instanceof SliderAdappter1 && pager.getAdapter().getCount() == 3);
        CirclePageIndicator indicator = main.findViewById(R.id.indicator2);
        assertTrue(indicator.isShown());
        // The starting page is recorded, so any change of page counts as the slider advancing
        // within Host.waitFor's limit.
        int first = pager.getCurrentItem();
        // its timer ticks every 5 s; the second tick moves it on
        Host.waitFor("the slider to advance", () -> pager.getCurrentItem() != first);
    }

    @Test
    public void holidayListOpensTheListsPage() {
        Host.tap(main, R.id.holidaylist);
        // The test only receives the intent, so it builds WebviewActivity itself from that intent.
        Intent holidays = Host.nextStarted(main);
        assertEquals(WebviewActivity.class.getName(), holidays.getComponent().getClassName());
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, holidays).setup().get();
        assertEquals(Constants.HolidayList, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void deskOfCeoShowsTheCeosPageAndItsTaTileWorks() {
        Host.tap(main, R.id.tvDeskofceo);
        assertTrue(Host.screen(main) instanceof DeskofCEO_Fragment);
        WebView page = main.findViewById(R.id.wvNeww);
        // The CEO screen loads a single fixed image into its WebView.
        assertEquals("https://203.0.113.10:8857/DeskOfCEO/DeskofCEO.png", shadowOf(page).getLastLoadedUrl());
        // The TA tile has to work from within the CEO screen, not only from home.
        Host.tap(main, R.id.ll_ta);
        assertTrue(Host.screen(main) instanceof TAFragment);
    }

    @Test
    public void blogsShowTheServersBlogsAndReadShowsOnlyTheChosenOne() {
        Host.tap(main, R.id.tvblogs);
        assertTrue(Host.screen(main) instanceof Blogs_Fragment);
        // The blog block appears only once the server's blogs have filled it.
        Host.waitFor("the blogs", () -> Host.shown(main, R.id.llBlogs));
        assertEquals("Moving to the cloud", Host.text(main, R.id.tvblogHeading1));
        assertEquals("Tests that pay", Host.text(main, R.id.tvblogHeading2));
        assertEquals("Designing for small screens", Host.text(main, R.id.tvblogHeading3));

        // Pairs of a read link and the blog it should open. The order 2, 3, 1 checks that opening
        // one blog hides the one opened before.
        int[][] read = {{R.id.Read2, 2}, {R.id.tvRead3, 3}, {R.id.blog1, 1}};
        int[][] details = {{R.id.tvblog1Hd, R.id.tvBlog1Body}, {R.id.tvblog2Hd, R.id.tvBlog2Body}, {R.id.tvblog3Hd, R.id.tvBlog3Body}};
        for (int[] tap : read) {
            Host.tap(main, tap[0]);
            for (int blog = 1; blog <= 3; blog++) {
                // Exactly the chosen blog's heading and body are shown, and the other two are
                // hidden.
                assertEquals(blog == tap[1], Host.shown(main, details[blog - 1][0]));
                assertEquals(blog == tap[1], Host.shown(main, details[blog - 1][1]));
            }
        }
        // The body shown is the full text of the second blog.
        assertEquals("How a small set of end-to-end tests caught most of our release bugs.", Host.text(main, R.id.tvBlog2Body));

        Host.tap(main, R.id.ll_ta);
        assertTrue(Host.screen(main) instanceof TAFragment);
    }
}
