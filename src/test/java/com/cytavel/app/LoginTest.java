/*
 * Robolectric tests of the login screen. setUp marks the network as online and builds a fresh
 * login activity, and each test enters an e-mail through Host.tapLogin. A known employee's login
 * must start the main activity, finish the login screen and store the e-mail in the Login
 * preferences. The main activity is then built from that same intent to check the home screen.
 * Refused or unanswered logins must start no activity, and a refusal must store no e-mail.
 */
package com.cytavel.app;

import android.content.Intent;

import com.cytavel.app.activity.ActivityLogin;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.HomeFragment;
import com.cytavel.app.util.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityLogin login;

    @Before
    public void setUp() {
        Host.online();
        login = Robolectric.setupActivity(ActivityLogin.class);
    }

    @Test
    public void knownEmployeeLogsInAndSeesHomeWithNameAndId() {
        assertTrue(Host.shown(login, R.id.login_email_textfield));
        assertEquals("Login", Host.text(login, R.id.login_button));

        Host.tapLogin(login, "asha.rao@company.example");
        // The wait only peeks, so the intent stays queued for getNextStartedActivity below.
        Host.waitFor("MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("asha.rao@company.example", SPHelper.getFromSP(login, "Login", "email"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals("Home", Host.text(main, R.id.tvTitle));
        // The name line is the upper-case name followed by the employee id; it is filled in later
        // than the title, hence the wait.
        Host.waitFor("the name line", () -> Host.text(main, R.id.tvNameId).equals("ASHA RAO CT1001"));
    }

    @Test
    public void aServerThatHangsKeepsTheProgressUpUntilItFailsThenTellsTheUser() {
        Host.askWhileTheServerHangs(() -> Host.tapLogin(login, "asha.rao@company.example"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void loginMessages() {
        // Three refusals in order. An empty field and a non-company address are rejected at once
        // with local toasts. A company address the server doesn't know is refused only after the
        // server answers, so that refusal is waited for.
        Host.tapLogin(login, "");
        assertEquals(login.getString(R.string.enterEmailID), ShadowToast.getTextOfLatestToast());

        Host.tapLogin(login, "asha.rao@example.org");
        assertEquals(login.getString(R.string.validEmailID), ShadowToast.getTextOfLatestToast());

        Host.tapLogin(login, "nobody@company.example");
        Host.waitFor("the refusal", () -> "Please enter valid company mailId.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SPHelper.getFromSP(login, "Login", "email"));
    }
}
