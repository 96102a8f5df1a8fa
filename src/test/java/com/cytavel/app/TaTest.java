/*
 * One Robolectric test of the job posts list on the TA screen. It checks the divider under each
 * row, including after a holder is rebound to another row. It also checks that View Details opens
 * the job description activity with that job's title and text.
 */
package com.cytavel.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cytavel.app.activity.JobDescriptionActivity;
import com.cytavel.app.activity.MainActivity;
import com.cytavel.app.fragments.TAFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaTest {

    @Test
    public void jobPostsListWithoutADividerUnderTheLastAndViewDetailsOpensTheJob() {
        MainActivity main = Host.loginToHome("meera.iyer@company.example");
        Host.tap(main, R.id.ll_ta);
        assertTrue(Host.screen(main) instanceof TAFragment);
        RecyclerView jobs = Host.rows(main, R.id.rvTA, 3);
        assertEquals(View.VISIBLE, jobs.getChildAt(0).findViewById(R.id.viewTa).getVisibility());
        assertEquals(View.VISIBLE, jobs.getChildAt(1).findViewById(R.id.viewTa).getVisibility());
        // Of the three rows, only the last hides its divider.
        assertEquals(View.GONE, jobs.getChildAt(2).findViewById(R.id.viewTa).getVisibility());
        // the last row's holder, reused for another row, shows the divider again
        RecyclerView.ViewHolder row = jobs.getAdapter().createViewHolder(jobs, 0);
        jobs.getAdapter().bindViewHolder(row, 2);
        jobs.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.viewTa).getVisibility());

        // The second row's details button starts an intent, and building JobDescriptionActivity
        // from it must show the second job's title and description.
        jobs.getChildAt(1).findViewById(R.id.tvviewDetails).performClick();
        Intent details = Host.nextStarted(main);
        assertEquals(JobDescriptionActivity.class.getName(), details.getComponent().getClassName());
        JobDescriptionActivity job = Robolectric.buildActivity(JobDescriptionActivity.class, details).setup().get();
        assertEquals("Embedded Engineer", Host.text(job, R.id.tvJobTitle));
        assertEquals("Write firmware in C for IoT devices and bring up new boards.", Host.text(job, R.id.tvJobDes));
    }
}
