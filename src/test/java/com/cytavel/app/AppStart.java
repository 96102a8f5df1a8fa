/*
 * Runs the app in Robolectric without asserting anything. It starts EmployeeServer, marks the
 * device online, then opens the login screen and dumps it. When an email property is given, it
 * also logs in, opens MainActivity from the intent the login started, waits for a finished home
 * screen and dumps that too. A wait that times out is printed and the run carries on, so a partial
 * screen is still saved.
 */
package com.cytavel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavel.app.activity.ActivityLogin;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.stubs.EmployeeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, as a launcher starts it on a device: not a test (surefire's default
 * includes leave it out). Run it by the README's start command; -Demail=... also logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        EmployeeServer.start();
        Host.online();
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        show(login, "login");

        // An empty default means that, without the property, only the login screen is shown.
        String email = System.getProperty("email", "");
        if (email.isEmpty()) {
            return;
        }
        Host.tapLogin(login, email);
        // Either outcome ends the wait: a started activity on success, or a toast when the login
        // is refused.
        waitQuietly(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Unlike the peek in the wait above, getNextStartedActivity consumes the intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("Login refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView banners = main.findViewById(R.id.rvhomeImages);
        // Waits for banner rows, text in the name line and a loaded image in the first banner, so
        // the saved picture shows a complete home screen.
        waitQuietly(() -> banners.getAdapter() != null && banners.getChildCount() > 0
                && Host.text(main, R.id.tvNameId).length() > 0
                && ((android.widget.ImageView) banners.getChildAt(0).findViewById(R.id.ivcell)).getDrawable() != null);
        show(main, "home");
    }

    /**
     * Host.waitFor throws AssertionError after its time limit. Catching it here prints the message
     * so the screen can still be shown.
     */
    private static void waitQuietly(Host.Condition condition) {
        try {
            Host.waitFor("the screen", condition);
        } catch (AssertionError timedOut) {
            System.out.println("(" + timedOut.getMessage() + ")");
        }
    }

    /** Prints the screen's visible texts and saves it as target/screens/<name>.png. */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        print(root);
        // Needs a window that has been laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir property overrides the target/screens default.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file + ")");
    }

    /**
     * Walks the view tree depth-first. A hidden view is skipped along with its whole subtree. An
     * empty EditText prints its hint in brackets. A list prints its item count, and then the texts
     * of its laid-out rows through the recursion.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("[list of " + ((RecyclerView) view).getAdapter().getItemCount() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
