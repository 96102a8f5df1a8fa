/*
 * Robolectric tests of the HR section for two users with different data. Each test logs in, opens
 * the HR menu and then one of its tiles. They check leave balance, events, policies, appraisal and
 * training screens, including what happens when the server hangs or the user leaves before an
 * image arrives. Expected balances and headings come from the current calendar, because the
 * screens show the current quarter and year.
 */
package com.cytavel.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.HRAppraisal;
import com.cytavel.app.fragments.HRFragment;
import com.cytavel.app.fragments.HR_event;
import com.cytavel.app.fragments.HR_policies;
import com.cytavel.app.fragments.LeaveBalanceFragmentNew;
import com.cytavel.app.fragments.TrainMyTraining;
import com.cytavel.app.fragments.TrainingCalendar;
import com.cytavel.app.fragments.TrainingMaterial;
import com.cytavel.app.util.Constants;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HrTest {

    /**
     * Logs in, opens the HR menu, then the tile. Each tap idles the main looper, so the screen is
     * up before this returns.
     */
    private MainActivity hr(String email, int tile) {
        MainActivity main = Host.loginToHome(email);
        Host.tap(main, R.id.ll_hr);
        Host.tap(main, tile);
        return main;
    }

    /**
     * Calendar.MONTH counts from zero, so dividing by 3 gives 0 to 3. For example, August is month
     * 7, and 7 / 3 = 2, which is Q3.
     */
    private static int quarter() {
        return Calendar.getInstance().get(Calendar.MONTH) / 3;
    }

    @Test
    public void leaveBalanceShowsThisQuartersBalanceAndAMonthPerRow() {
        MainActivity main = hr("asha.rao@company.example", R.id.llLeavebal);
        assertTrue(Host.screen(main) instanceof LeaveBalanceFragmentNew);
        Host.waitFor("the balance", () -> Host.shown(main, R.id.llLvText));
        // Leave this user took in each quarter, indexed by quarter(). The values add up to the 5.5
        // expected as the total taken.
        double[] takenPerQuarter = {1.5, 1, 2, 1};
        // The heading carries a trailing space.
        assertEquals("Leave Balance Q" + (quarter() + 1) + "-" + Calendar.getInstance().get(Calendar.YEAR) + " ",
                Host.text(main, R.id.tvHdgLv));
        assertEquals("5.5", Host.text(main, R.id.tvLvTak));
        // "00" is what shows when there is no loss of pay.
        assertEquals("00", Host.text(main, R.id.tvLvLOP));
        // The balance is the quarter's share of 3.75 minus the leave taken in that quarter. In Q3,
        // 3.75 - 2 gives "1.75", formatted as Java prints a double.
        assertEquals("" + (3.75 - takenPerQuarter[quarter()]), Host.text(main, R.id.tvLvBal));

        // One row for each month.
        RecyclerView months = Host.rows(main, R.id.rvLeaveBal, 12);
        assertTrue(months.getChildAt(0).findViewById(R.id.lltable).isShown());
        // the first row's holder, reused for another month, has no heading
        RecyclerView.ViewHolder row = months.getAdapter().createViewHolder(months, 0);
        // Binds position 0 and then position 5 to the same holder, as recycling does. The heading
        // has to be hidden again for position 5.
        months.getAdapter().bindViewHolder(row, 0);
        months.getAdapter().bindViewHolder(row, 5);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.lltable).getVisibility());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The row index is the zero-based month, so row 7 is August.
        assertEquals(" August  ", Host.cell(months, 7, R.id.tvMonth));
        // A month's leave dates are joined with ", " and carry the current year.
        assertEquals("17-08-" + year + ", 18-08-" + year, Host.cell(months, 7, R.id.tvLevsDt));
        assertEquals("2", Host.cell(months, 7, R.id.tvLeaves));
        // A month with no leave shows "-" in place of dates.
        assertEquals("-", Host.cell(months, 2, R.id.tvLevsDt));
    }

    @Test
    public void leaveBalanceOverTheQuartersShareShowsLossOfPay() {
        MainActivity main = hr("vikram.shah@company.example", R.id.llLeavebal);
        Host.waitFor("the balance", () -> Host.shown(main, R.id.llLvText));
        // Leave beyond the quarter's share shows as a negative loss of pay, and the balance shows
        // "00" rather than a negative number.
        assertEquals("-1.25", Host.text(main, R.id.tvLvLOP));
        assertEquals("00", Host.text(main, R.id.tvLvBal));
        assertEquals("20.0", Host.text(main, R.id.tvLvTak));
    }

    @Test
    public void eventsAndPoliciesShowTheEventImage() {
        MainActivity main = hr("asha.rao@company.example", R.id.llEvents);
        assertTrue(Host.screen(main) instanceof HR_event);
        // The background is set once the image loads, and the spinner must be gone by then.
        Host.waitFor("the event image", () -> main.findViewById(R.id.ivEvent).getBackground() != null);
        assertFalse(Host.shown(main, R.id.progressBar));
        // popBackStackImmediate runs the pop at once, so the HR menu's tiles are there for the
        // next tap.
        main.getSupportFragmentManager().popBackStackImmediate();
        Host.tap(main, R.id.llPolicies);
        assertTrue(Host.screen(main) instanceof HR_policies);
        // The policies screen reuses the ivEvent id for its image.
        Host.waitFor("the policy image", () -> main.findViewById(R.id.ivEvent).getBackground() != null);
    }

    @Test
    public void aBalanceTheServerNeverGivesKeepsTheProgressUpThenClearsTheSpinner() {
        MainActivity main = Host.loginToHome("asha.rao@company.example");
        Host.tap(main, R.id.ll_hr);
        // The helper checks that the progress dialog stays up for over a second and then the
        // failure toast. After that, the inline spinner must also be gone.
        Host.askWhileTheServerHangs(() -> Host.tap(main, R.id.llLeavebal));
        assertFalse(Host.shown(main, R.id.progressBar));
    }

    @Test
    public void leavingTheEventsBeforeTheirImageArrivesIsSafe() {
        MainActivity main = Host.loginToHome("asha.rao@company.example");
        Host.tap(main, R.id.ll_hr);
        // the image is in no cache yet, as in a new process
        Picasso.with(main).invalidate(Constants.EventImgUrl);
        Host.tap(main, R.id.llEvents);
        HR_event events = (HR_event) Host.screen(main);
        View image = main.findViewById(R.id.ivEvent);
        // Leaves before the load completes. The late image must land on the detached view without
        // failing, and the fragment is no longer added.
        main.onBackPressed();
        assertTrue(Host.screen(main) instanceof HRFragment);
        Host.waitFor("the event image", () -> image.getBackground() != null);
        assertFalse(events.isAdded());
    }

    @Test
    public void trainingCalendarHasItsHeadingEachTimeItOpens() {
        MainActivity main = hr("asha.rao@company.example", R.id.llTraining);
        Host.rows(main, R.id.rvTrainingCalendar, 2);
        main.onBackPressed();
        // Opening the screen a second time must still put the heading on the first row only.
        Host.tap(main, R.id.llTraining);
        RecyclerView dates = Host.rows(main, R.id.rvTrainingCalendar, 2);
        assertTrue(dates.getChildAt(0).findViewById(R.id.lltable).isShown());
        assertFalse(dates.getChildAt(1).findViewById(R.id.lltable).isShown());
    }

    @Test
    public void appraisalShowsTheProfileAndTheProcessImage() throws Exception {
        MainActivity main = hr("asha.rao@company.example", R.id.llAppraisal);
        assertTrue(Host.screen(main) instanceof HRAppraisal);
        Host.waitFor("the appraisal", () -> Host.shown(main, R.id.llmain));
        assertEquals("ASHA RAO", Host.text(main, R.id.tvEmpName));
        assertEquals("CT1001", Host.text(main, R.id.tvempID));
        assertEquals("Vikram Shah", Host.text(main, R.id.tvMgrNm));
        assertEquals("01-07-2026", Host.text(main, R.id.tvappDt));
        assertEquals("130", Host.text(main, R.id.tvTotalExp));
        String image = "Self-Appraisal-Process.jpg";
        assertEquals("file:///android_asset/" + image, shadowOf((WebView) main.findViewById(R.id.wvApprPr)).getLastLoadedUrl());
        // The process image must exist in the app's assets and hold at least one byte.
        assertTrue(RuntimeEnvironment.getApplication().getAssets().open(image).read() >= 0);
    }

    @Test
    public void appraisalWithoutADateTakesTheJoinDatesDayAndMonthThisYear() {
        MainActivity main = hr("vikram.shah@company.example", R.id.llAppraisal);
        Host.waitFor("the appraisal", () -> Host.shown(main, R.id.llmain));
        // With no appraisal date, the join date's day and month are used with the current year. A
        // missing manager shows " - ".
        assertEquals("02-11-" + new SimpleDateFormat("yyyy").format(new Date()), Host.text(main, R.id.tvappDt));
        assertEquals(" - ", Host.text(main, R.id.tvMgrNm));
    }

    @Test
    public void trainingShowsTheCalendarTheMaterialPagerAndMyTrainings() {
        MainActivity main = hr("asha.rao@company.example", R.id.llTraining);
        // Host.page finds the fragment inside the training screen's pager.
        TrainingCalendar calendar = Host.page(main, TrainingCalendar.class);
        RecyclerView dates = Host.rows(main, R.id.rvTrainingCalendar, 2);
        assertEquals("Kotlin Basics", Host.cell(dates, 0, R.id.tvTopic));
        assertEquals("11-01-2027", Host.cell(dates, 0, R.id.tvDt));
        assertEquals("08-02-2027", Host.cell(dates, 1, R.id.tvDt));
        assertNotNull(calendar.getView());

        TrainingMaterial material = Host.page(main, TrainingMaterial.class);
        ViewPager pager = material.getView().findViewById(R.id.vpMaterial);
        assertEquals(0, pager.getCurrentItem());
        material.getView().findViewById(R.id.ivright).performClick();
        assertEquals(1, pager.getCurrentItem());
        material.getView().findViewById(R.id.ivleft).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Left on the first page goes to page 1 rather than staying put.
        material.getView().findViewById(R.id.ivleft).performClick();
        assertEquals(1, pager.getCurrentItem());
        material.getView().findViewById(R.id.ivw3).performClick();
        Intent link = Host.nextStarted(main);
        // The icons open their sites through ACTION_VIEW intents, which the test reads back
        // without starting anything.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.w3schools.com/", link.getDataString());
        material.getView().findViewById(R.id.ivud).performClick();
        assertEquals("https://www.udemy.com/", Host.nextStarted(main).getDataString());

        ((ViewPager) main.findViewById(R.id.vpTraining)).setCurrentItem(2);
        // Idling after moving the pager to its third page lets that page's fragment get in place
        // before Host.page looks it up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TrainMyTraining mine = Host.page(main, TrainMyTraining.class);
        RecyclerView trainings = mine.getView().findViewById(R.id.rvmyTraining);
        // Waits for both the adapter and the list's container to be shown before counting rows.
        Host.waitFor("my trainings", () -> trainings.getAdapter() != null && mine.getView().findViewById(R.id.llrvmyTraining).isShown());
        assertEquals(1, trainings.getAdapter().getItemCount());
    }
}
