/*
 * Base for screens that provide a layout id and a view-setup hook. onCreate requests dark
 * status-bar icons, marks the screen active, inflates getLayoutId(), binds the shared title bar
 * and then calls initViews, so subclasses can already use the title-bar fields there. active turns
 * false in onDestroy, so late callbacks can check whether the screen is still alive.
 */
package com.tortenex.wanya.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenex.wanya.R;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Public so that code outside the class, such as async callbacks, can skip UI work once
     * onDestroy has cleared it.
     */
    public boolean active = true;
    protected int nextPage = 0;
    protected ViewGroup titleBar;
    protected ImageView backImageView;
    protected TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate as a default. A later setStatusBarStyle call replaces the
        // whole flag set.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        active = true;
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initTitleBar();
        initViews();
    }


    /**
     * fullScreen adds LAYOUT_FULLSCREEN so content draws under the status bar. whiteIcons leaves
     * out LIGHT_STATUS_BAR so the icons stay light. For example, (true, false, false) gives
     * LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR with a transparent bar.
     */
    protected void setStatusBarStyle(boolean colored, boolean fullScreen, boolean whiteIcons) {
        int ui;

        if (fullScreen) {
            if (whiteIcons) {
                ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            if (whiteIcons) {
                ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                ui = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            }
        }
        // Both the flags and the bar colour apply only from Lollipop on. colored picks the fixed
        // pink, otherwise the bar is transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().getDecorView().setSystemUiVisibility(ui);
            if(colored){

                getWindow().setStatusBarColor(Color.parseColor("#F562AB"));
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(ui);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    /**
     * Views are found by fixed ids. A layout without them leaves the fields null, and the click
     * and title steps are skipped.
     */
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        backImageView = findViewById(R.id.back_image_view);
        titleTextView = findViewById(R.id.title_text_view);

        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (titleTextView != null) {
            // getTitle() gives the activity's label unless something set a title earlier.
            titleTextView.setText(getTitle());
        }
    }

    /**
     * Layout resource inflated in onCreate before initTitleBar runs.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after the layout and the title bar are bound.
     */
    protected abstract void initViews();
}
