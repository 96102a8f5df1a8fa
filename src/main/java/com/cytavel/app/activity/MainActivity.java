/*
 * Hosts the app's main screen: a single frame that starts with the home fragment and that the
 * options menu refills with the profile or leave-request fragment, each pushed on the back stack.
 * Header views are kept in static fields after onCreate, so fragments can change the title, text
 * size, notification icon and profile image through the static setters. Those setters need
 * onCreate to have run first, and they reach the views of the most recently created instance.
 */
package com.cytavel.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.app.R;
import com.cytavel.app.fragments.HomeFragment;
import com.cytavel.app.fragments.LeaveReqFragment;
import com.cytavel.app.fragments.MyDataFragment;
import com.cytavel.app.util.MydataService;

public class MainActivity extends AppCompatActivity {

    /**
     * Menu item ids given to menu.add and matched again in onOptionsItemSelected. Any two distinct
     * ints work, as long as both places agree.
     */
    private static final int MENU_MY_PROFILE = 1;
    private static final int MENU_LEAVE_REQUEST = 2;

    /**
     * Static so the static setters can reach them. They are null until onCreate runs, so a setter
     * called earlier throws NullPointerException.
     */
    static TextView tvTitle;
    static ImageView ivNoti, ivProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvTitle = findViewById(R.id.tvTitle);
        ivNoti = findViewById(R.id.ivNoti);
        ivProfile = findViewById(R.id.ivProfile);

        // fetches the user's name and id into the prefs that every screen's name line reads
        new MydataService(this);
        // Runs only on a first creation. After a configuration change the fragment manager
        // restores the current fragment, and replacing it here would drop the user back to home.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment()).commit();
        }
    }

    public static void setTitle(String title) {
        tvTitle.setText(title);
    }

    public static void setTextSize(float size) {
        tvTitle.setTextSize(size);
    }

    /**
     * Only ever shows the icon: nothing in this class hides it again.
     */
    public static void setVisibilityNoti() {
        ivNoti.setVisibility(View.VISIBLE);
    }

    public static void setProfileImg(Bitmap bitmap) {
        ivProfile.setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_MY_PROFILE, Menu.NONE, "My Profile");
        menu.add(Menu.NONE, MENU_LEAVE_REQUEST, Menu.NONE, "Leave Request");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_MY_PROFILE:
                callFragment(new MyDataFragment(), "Mydata");
                return true;
            case MENU_LEAVE_REQUEST:
                callFragment(new LeaveReqFragment(), "LeaveRequest");
                return true;
        }
        // Any other item, such as the home or up button, gets the platform's default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds to the back stack under the tag, so Back returns to the previous screen. The home
     * fragment from onCreate is committed without this, so Back from home leaves the activity.
     */
    private void callFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(tag).commit();
    }
}
