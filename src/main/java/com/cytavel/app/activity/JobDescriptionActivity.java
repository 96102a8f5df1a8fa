/*
 * Shows a job title and its description, passed in the "JobTitle" and "JobDes" intent extras, in
 * two text views; the back image closes the screen.
 */
package com.cytavel.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavel.app.R;

public class JobDescriptionActivity extends AppCompatActivity {

    ImageView ivBck;
    TextView tvJobTitle,tvJobDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_description);
        ivBck = findViewById(R.id.ivbackArti);
        tvJobTitle = findViewById(R.id.tvJobTitle);
        tvJobDesc = findViewById(R.id.tvJobDes);

        ivBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            String jobDes = getIntent().getStringExtra("JobDes");
            String jobTit = getIntent().getStringExtra("JobTitle");

            // A missing extra gives null, which TextView shows as empty text rather than failing.
            tvJobTitle.setText(jobTit);
            tvJobDesc.setText(jobDes);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
