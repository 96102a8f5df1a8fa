/*
 * One Robolectric test of the main screen after login. It checks the home fragment and its 14sp
 * title, the name and id the app stores for later screens, and the update notice. It then
 * navigates through menu items 1 and 2 and checks that the back stack returns to My Profile.
 */
package com.cytavel.app;

import android.widget.TextView;

import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.HomeFragment;
import com.cytavel.app.fragments.LeaveReqFragment;
import com.cytavel.app.fragments.MyDataFragment;
import com.cytavel.app.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenShowsHomeStoresNameAndOpensProfileAndLeaveRequest() {
        MainActivity main = Host.loginToHome("vikram.shah@company.example");
        assertTrue(Host.screen(main) instanceof HomeFragment);
        assertEquals("Home", Host.text(main, R.id.tvTitle));
        TextView title = main.findViewById(R.id.tvTitle);
        // The expected size is 14sp converted to pixels with the display's scaledDensity, so the
        // check holds at any test density.
        assertEquals(14f * main.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);

        Host.waitFor("the stored name", () -> "VIKRAM SHAH".equals(Utility.getUname(main)));
        assertEquals("CT1002", Utility.geteMpId(main));
        // the store's version can't be read here, so the update notice shows
        Host.waitFor("the update notice", () -> Host.shown(main, R.id.ivNoti));

        shadowOf(main).clickMenuItem(1);
        Host.waitFor("My Profile", () -> Host.screen(main) instanceof MyDataFragment);
        assertEquals("My Profile", Host.text(main, R.id.tvTitle));
        shadowOf(main).clickMenuItem(2);
        Host.waitFor("Leave Request", () -> Host.screen(main) instanceof LeaveReqFragment);
        // Popping the back stack after going from My Profile to Leave Request must land on My
        // Profile, so menu navigation adds each screen to the back stack.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(Host.screen(main) instanceof MyDataFragment);
    }
}
