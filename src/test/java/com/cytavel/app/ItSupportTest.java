/*
 * Robolectric tests that log in as different employees, go from the home screen through the
 * support tile to the IT support screen, and check its asset table. The table has five fixed rows
 * filled in order, plus a separate no-data row that is shown only when the employee has no assets.
 * The assets helper must run before any row check, because it also waits for the table to appear.
 */
package com.cytavel.app;

import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.ITSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ItSupportTest {

    /**
     * Row ids in display order; assertRows indexes this array, so its length is the most asset
     * rows the screen can show.
     */
    private static final int[] ROWS = {R.id.llRow1, R.id.llRow2, R.id.llRow3, R.id.llRow4, R.id.llRow5};

    /**
     * Each call logs in afresh, so one test can call it twice for two employees and get two
     * separate activities.
     */
    private MainActivity assets(String email) {
        MainActivity main = Host.loginToHome(email);
        Host.tap(main, R.id.ll_fmg);
        Host.tap(main, R.id.llItSupport);
        assertTrue(Host.screen(main) instanceof ITSupport);
        Host.waitFor("the assets", () -> Host.shown(main, R.id.lltable));
        return main;
    }

    /**
     * Checks that exactly the first count rows are visible: a count of 2 means rows 1 and 2 are
     * shown and rows 3 to 5 are hidden. The no-data row must be visible only when count is 0. A
     * count above five expects all five rows shown.
     */
    private static void assertRows(MainActivity main, int count) {
        for (int row = 0; row < ROWS.length; row++) {
            assertEquals("row " + (row + 1), row < count, Host.shown(main, ROWS[row]));
        }
        assertEquals(count == 0, Host.shown(main, R.id.llRow6));
    }

    @Test
    public void itSupportListsTheUsersAssets() {
        MainActivity main = assets("asha.rao@company.example");
        assertRows(main, 2);
        assertEquals("MN-0877", Host.text(main, R.id.tvAsset2));
        assertEquals("Monitor", Host.text(main, R.id.tvAssetDes2));
        assertEquals("Hyderabad", Host.text(main, R.id.tvAssetLoc2));
    }

    @Test
    public void backOnTheAssetsShowsThemOnce() {
        MainActivity main = assets("asha.rao@company.example");
        Host.tap(main, R.id.ll_hr);
        main.onBackPressed();
        Host.waitFor("the assets again", () -> Host.shown(main, R.id.lltable) && Host.shown(main, R.id.llRow1));
        assertRows(main, 2);
    }

    @Test
    public void sixAssetsFillTheFiveRowsAndNoneShowsTheNoDataRow() {
        // Six assets still show only five rows, since the table has no sixth asset row.
        MainActivity six = assets("vikram.shah@company.example");
        assertRows(six, 5);
        assertEquals("Headset", Host.text(six, R.id.tvAssetDes5));
        MainActivity none = assets("meera.iyer@company.example");
        assertRows(none, 0);
        assertFalse(Host.shown(none, R.id.llRow1));
    }
}
