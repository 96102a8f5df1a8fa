/*
 * Robolectric tests of the My Profile screen, run with native graphics so bitmaps keep real
 * pixels. The profile helper opens the screen from menu item 1 and waits until it shows either the
 * data block or the no-data text. Three tests check which fields appear for different employees
 * and the current quarter's leave balance. The photo test serves a picture through the nested
 * Gallery provider and feeds its URI back as a pick result. It then checks the round copy stored
 * in the private imageDir, the header image, and a second pick in which the provider gives only a
 * display name.
 */
package com.cytavel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.MyDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Waiting for either view keeps this helper usable for an unknown user, whose screen shows
     * only the no-data text.
     */
    private static MainActivity profile(MainActivity main) {
        shadowOf(main).clickMenuItem(1);
        Host.waitFor("My Profile", () -> Host.screen(main) instanceof MyDataFragment
                && (Host.shown(main, R.id.llMydat) || Host.shown(main, R.id.tvNoData)));
        return main;
    }

    @Test
    public void myProfileShowsTheProfileAndThisQuartersLeaveBalance() {
        MainActivity main = profile(Host.loginToHome("asha.rao@company.example"));
        assertEquals("Asha Rao", Host.text(main, R.id.tvName));
        assertEquals(": CT1001", Host.text(main, R.id.tvEmpid));
        assertEquals(": Senior Software Engineer", Host.text(main, R.id.tvDesig));
        assertEquals(": 114 Months", Host.text(main, R.id.tvVTExp));
        assertEquals(": 60 Months", Host.text(main, R.id.tvExpClient));
        assertEquals(": 130 Months", Host.text(main, R.id.tvTotalExp));
        assertEquals(": 9800000001", Host.text(main, R.id.tvMob));
        assertEquals(": Vikram Shah", Host.text(main, R.id.tvMgr));
        // Days taken in each quarter by this employee; the screen shows 3.75 less the current
        // quarter's days. For example, month index 4 gives quarter 1, and 3.75 - 1 gives ": 2.75".
        double[] takenPerQuarter = {1.5, 1, 2, 1};
        int quarter = Calendar.getInstance().get(Calendar.MONTH) / 3;
        Host.waitFor("the leave balance", () -> Host.text(main, R.id.tvlvBalce).length() > 0);
        // The expected text is built with Java's double-to-string, so the screen must print the
        // balance the same way; in the first quarter that is ": 2.25".
        assertEquals(": " + (3.75 - takenPerQuarter[quarter]), Host.text(main, R.id.tvlvBalce));
    }

    @Test
    public void absentFieldsAreHiddenAndMonthsStayUnformattedWhenEmpty() {
        MainActivity main = profile(Host.loginToHome("vikram.shah@company.example"));
        // Fields the employee has no value for must have their whole row hidden, not shown empty.
        for (int hidden : new int[]{R.id.llMob, R.id.llAddress, R.id.llGender, R.id.llFatherName, R.id.llDOB}) {
            assertFalse(Host.shown(main, hidden));
        }
        assertTrue(Host.shown(main, R.id.llMailId));
        assertTrue(Host.shown(main, R.id.llEmpid));
        assertEquals(": 169 Months", Host.text(main, R.id.tvVTExp));
        // An empty month count stays as the bare ": " prefix, and a missing manager shows as a
        // spaced dash.
        assertEquals(": ", Host.text(main, R.id.tvExpClient));
        assertEquals(":   -  ", Host.text(main, R.id.tvMgr));
    }

    @Test
    public void anUnknownUserSeesNoData() {
        Host.online();
        Host.loggedIn("nobody@company.example");
        // The login is set up in stored state rather than through the login screen, because the
        // server refuses this address at login.
        MainActivity main = profile(Robolectric.setupActivity(MainActivity.class));
        assertTrue(Host.shown(main, R.id.tvNoData));
        // INVISIBLE, not GONE: the data block keeps its space while hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.llMydat).getVisibility());
    }

    /** The gallery's side: one picture, by content URI. */
    public static class Gallery extends ContentProvider {
        /**
         * The one file served for every URI; the test writes it before registering the provider.
         */
        static File picture;
        /**
         * Chooses between a _data column holding the full path and a _display_name column holding
         * only the name. The field is static and outlives a test, so the photo test restores it in
         * a finally block.
         */
        static boolean withPath = true;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // a gallery that gives no file path gives the picture's name alone
            MatrixCursor cursor = new MatrixCursor(new String[]{withPath ? "_data" : "_display_name"});
            // One row whatever the URI, projection, selection or order; those arguments are
            // ignored.
            cursor.addRow(new Object[]{withPath ? picture.getPath() : picture.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Any URI opens the same file read-only. A file that cannot be opened surfaces as
                // an IllegalStateException instead of a null descriptor.
                return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            // The type is fixed whatever the URI, and matches the PNG the test writes.
            return "image/png";
        }

        /**
         * The gallery only serves: insert, delete and update change nothing and report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhotoFromTheGalleryIsStoredRoundShownInTheHeaderAndLoadedAgain() throws Exception {
        MainActivity main = profile(Host.loginToHome("asha.rao@company.example"));
        // A plain green 60 by 60 square, so the centre pixel (30, 30) is green in any round crop.
        // The corner pixel (0, 0) lies outside the circle and must be transparent.
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Gallery.picture = new File(main.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(Gallery.picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the provider under the authority that the result URIs below use.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");

        // Tapping the thumbnail opens a chooser dialog whose gallery option starts a pick activity
        // for a result. The test answers that pick directly with the provider's content URI.
        Host.tap(main, R.id.ivimg_thumbnail);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.gallerylayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/photo/1")));

        // The round copy is kept as vtConnectprofile.jpg in the private imageDir. Its decoded
        // corner pixel must still have alpha 0, so the stored file keeps the transparent outside
        // of the circle.
        File stored = new File(new ContextWrapper(main).getDir("imageDir", Context.MODE_PRIVATE), "vtConnectprofile.jpg");
        assertTrue(stored.isFile());
        Bitmap round = BitmapFactory.decodeFile(stored.getPath());
        assertEquals(Color.GREEN, round.getPixel(30, 30));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        Bitmap header = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivProfile)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, header.getPixel(30, 30));

        // Leaving and reopening My Profile builds the screen again, so the green round thumbnail
        // must be loaded back from storage.
        main.getSupportFragmentManager().popBackStackImmediate();
        profile(main);
        Bitmap again = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivimg_thumbnail)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, again.getPixel(30, 30));
        assertEquals(0, Color.alpha(again.getPixel(0, 0)));

        // For the second pick the picture turns blue and the provider gives only a display name,
        // with no file path. A blue header shows the app still read the new image through the
        // content URI.
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(Gallery.picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.withPath = false;
        try {
            Host.tap(main, R.id.ivimg_thumbnail);
            ShadowDialog.getLatestDialog().findViewById(R.id.gallerylayout).performClick();
            pick = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/photo/1")));
        } finally {
            Gallery.withPath = true;
        }
        header = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivProfile)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, header.getPixel(30, 30));
    }
}
