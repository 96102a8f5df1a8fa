/*
 * Robolectric tests of the leave request screen, which setUp reaches for one employee through
 * navigation menu item 2. pickDate and type fill fields the way a user would. Each test then taps
 * submit and reads the latest toast, the log or the later leave balance screen to see what the
 * form let through. pickDate works on whichever date dialog was shown last, so each date field
 * must be tapped just before its date is set.
 */
package com.cytavel.app;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.LeaveReqFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveRequestTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = Host.loginToHome("meera.iyer@company.example");
        // Menu index 2 is the Leave Request item; the wait below checks that the fragment is
        // actually shown rather than trusting the index.
        shadowOf(main).clickMenuItem(2);
        Host.waitFor("Leave Request", () -> Host.screen(main) instanceof LeaveReqFragment);
    }

    /**
     * Taps the field to open its picker, sets the date on the newest DatePickerDialog and confirms
     * with the positive button. It then runs the main looper so the field holds the chosen date
     * before the next step.
     */
    private void pickDate(int field, Calendar day) {
        Host.tap(main, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
    }

    @Test
    public void aLeaveRequestReachesTheServerForTheUserAndTheBalanceCountsIt() {
        Spinner types = main.findViewById(R.id.spLvType);
        // The leave type spinner holds five entries and starts on Casual Leave.
        assertEquals(5, types.getAdapter().getCount());
        assertEquals("Casual Leave", types.getSelectedItem());
        Calendar today = Calendar.getInstance();
        pickDate(R.id.etFrmDt, today);
        pickDate(R.id.etToDt, today);
        type(R.id.etReasonForLeave, "Family function");
        type(R.id.etApprID, "asha.rao@company.example");
        Host.tap(main, R.id.btSubmitLv);
        // Success is read from the text logged under the tag Response, not from anything on
        // screen.
        Host.waitFor("the server's answer", () -> ShadowLog.getLogsForTag("Response").stream()
                .anyMatch(log -> log.msg.contains("Leave registered")));

        // The balance screen must count the one full day just requested as 1.0 taken, and list its
        // date as dd-MM-yyyy in this month's row of the twelve-month list. Calendar.MONTH is
        // zero-based, so a date in the third month is read from row index 2.
        Host.tap(main, R.id.ll_hr);
        Host.tap(main, R.id.llLeavebal);
        Host.waitFor("the balance", () -> Host.shown(main, R.id.llLvText));
        assertEquals("1.0", Host.text(main, R.id.tvLvTak));
        RecyclerView months = Host.rows(main, R.id.rvLeaveBal, 12);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(today.getTime()),
                Host.cell(months, today.get(Calendar.MONTH), R.id.tvLevsDt));
    }

    @Test
    public void aRequestNeedsReasonApproverAndDate() {
        // Submitting with every field empty, then with only the reason filled, gives the generic
        // error both times. With the approver filled as well, the missing date is what gets
        // reported, so reason and approver are checked before dates.
        Host.tap(main, R.id.btSubmitLv);
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        type(R.id.etReasonForLeave, "Travel");
        Host.tap(main, R.id.btSubmitLv);
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        type(R.id.etApprID, "asha.rao@company.example");
        Host.tap(main, R.id.btSubmitLv);
        assertEquals(main.getString(R.string.Dterror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aToDateBeforeTheFromDateOrNoDayTypeSendsNothing() {
        // The from date is two days ahead and the to date one day ahead, so the range runs
        // backwards. Both lie in the future so the past-date refusal tested below does not fire
        // first.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 2);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(R.id.etFrmDt, from);
        pickDate(R.id.etToDt, to);
        type(R.id.etReasonForLeave, "Travel");
        type(R.id.etApprID, "asha.rao@company.example");
        Host.tap(main, R.id.btSubmitLv);
        assertEquals("Please, select correct Dates", ShadowToast.getTextOfLatestToast());
        // A ProgressDialog that is not the latest dialog shows the request was never sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // Setting the to date equal to the from date makes the range valid. After the full-day box
        // is tapped, submit is refused with dayTypeError, so that tap leaves the request without a
        // day type.
        pickDate(R.id.etToDt, from);
        Host.tap(main, R.id.checkBoxFD);
        Host.tap(main, R.id.btSubmitLv);
        assertEquals(main.getString(R.string.dayTypeError), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void aRequestTheServerNeverAnswersIsToldToTheUser() {
        // Only the from date is set and the to date stays empty; that is still enough for the form
        // to send, so the request reaches the server that never answers.
        Calendar today = Calendar.getInstance();
        pickDate(R.id.etFrmDt, today);
        type(R.id.etReasonForLeave, "Travel");
        type(R.id.etApprID, "asha.rao@company.example");
        Host.askWhileTheServerHangs(() -> Host.tap(main, R.id.btSubmitLv));
    }

    @Test
    public void aPastDateIsRefusedAndHalfDayHidesTheToDate() {
        // Yesterday is refused as soon as it is picked: the field stays empty and a toast explains
        // why, so no submit is needed.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(R.id.etFrmDt, yesterday);
        assertEquals("", Host.text(main, R.id.etFrmDt));
        assertEquals("Please, select correct Date", ShadowToast.getTextOfLatestToast());

        // Half day shows only the from date, because a half day covers a single date; choosing
        // full day brings the to date back.
        Host.tap(main, R.id.checkBoxHD);
        assertTrue(Host.shown(main, R.id.etFrmDt));
        assertEquals(false, Host.shown(main, R.id.etToDt));
        Host.tap(main, R.id.checkBoxFD);
        assertTrue(Host.shown(main, R.id.etToDt));
    }
}
