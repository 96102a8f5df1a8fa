package com.cytavel.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavel.app.activity.ActivityLogin;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.util.SPHelper;
import com.cytavel.app.util.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a device gives an installed app that is online, and waiting as a user waits for a screen. */
public final class Host {

    private Host() {
    }

    public static void online() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A new app process: the app-wide queue answers no request of an earlier test's screens
        Utility.getRequestQueue(app).cancelAll(request -> true);
    }

    private static ServerSocket silent;
    private static String answeringPort;

    /** From now on the server takes each connection and never answers, as a server that hangs. */
    public static void serverSilent() {
        try {
            if (silent == null) {
                silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                answeringPort = System.getProperty("https.proxyPort");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("https.proxyPort", "" + silent.getLocalPort());
    }

    /** The server answers again. */
    public static void serverBack() {
        System.setProperty("https.proxyPort", answeringPort);
    }

    public static final String SERVICE_DOWN = " Service Down ,Please, Try Again Later ";

    /** Asks while the server hangs: the progress dialog stays up while the app waits, then the user is told. */
    public static void askWhileTheServerHangs(Runnable ask) {
        serverSilent();
        try {
            ask.run();
            long asked = System.currentTimeMillis();
            waitFor("a second", () -> System.currentTimeMillis() - asked > 1000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor("the failure", () -> SERVICE_DOWN.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            serverBack();
        }
    }

    /** The page fragment of that type that a screen of MainActivity holds in its pager. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A user who logged in earlier: the e-mail that ActivityLogin stores. */
    public static void loggedIn(String email) {
        SPHelper.setValueToPrefs(RuntimeEnvironment.getApplication(), "Login", "email", email);
    }

    /** Starts the app at its launcher, logs in with the e-mail and opens MainActivity as the login does. */
    public static MainActivity loginToHome(String email) {
        online();
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        tapLogin(login, email);
        waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Types the e-mail into the login screen and taps Login. */
    public static void tapLogin(ActivityLogin login, String email) {
        ((EditText) login.findViewById(R.id.login_email_textfield)).setText(email);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Taps a view of the activity, as a user does, and lets the screen that it opens come up. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits for the list's rows, as the server's answer fills it, and lays them out. */
    public static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        waitFor("rows of the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    public static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // the clock moves on as it does on a device, for what the libraries post with a delay
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // and memory is reclaimed, as it is on a device, so what is only weakly held is lost
            System.gc();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in one row of a list. */
    public static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
