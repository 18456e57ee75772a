/*
 * Shows a static about screen whose back image closes the activity; onCreate must bind the
 * listener before clicks can reach onClick.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import fzu.jiaowutong.R;

//关于我们界面
public class ActivityAboutUs extends Activity implements View.OnClickListener {

    private ImageView retBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        this.retBtn = (ImageView)this.findViewById(R.id.retBtn);
        this.retBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered, but the id check keeps other views from finishing the
        // screen.
        if(v.getId() == R.id.retBtn) {
            Log.i("a", "dfsfsd");
            this.finish();
        }
    }
}
