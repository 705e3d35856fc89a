/*
 * Shows a splash screen for three seconds, starting an auto-login first when preferences ask for
 * it and no user is logged in. When it finishes it forwards either to the subscription picker or
 * to the main screen, depending on a stored preference. A CountDownTimer updates the skip button's
 * label on each tick and navigates when it finishes, while the skip button navigates at once. The
 * two paths share the autoJump flag, so only one of them opens the next screen, and onDestroy
 * cancels the timer so it cannot fire after the activity is gone.
 */
package com.tortenex.wanya.ui.splash;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.subscribe.SubscribeActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.LoginHelper;

public class SplashActivity extends BaseActivity {

    /**
     * Started in initViews and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private boolean autoJump = true;

    @Bind(R.id.splash_img)
    ImageView splashImg;
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }



    @Override
    protected void initViews() {
        // Binding must come before the timer and the click listener, because both use cancelBtn.
        ButterKnife.bind(this);

        //判断是否需要自动登录
            if (AppPrefs.getInstance(this).isAutoLogin() && !App.isLoggedIn()) {
                LoginHelper.autoLogin(this);
            }

        // Runs for three seconds and ticks about once a second. onTick gets the remaining
        // milliseconds, and millisUntilFinished / 1000 truncates, so 2998 ms left shows as
        // "跳过2s".
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                cancelBtn.setText("跳过" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The skip button sets autoJump to false before it navigates, so the timer's
                // finish does not open a second screen; after back it opens none.
                if (autoJump && !isFinishing()) {
                    // The preference sends a first launch to the subscription picker instead of
                    // the main screen; SubscribeActivity clears it as soon as it opens, so later
                    // launches go to MainActivity.
                    if (AppPrefs.getInstance(SplashActivity.this).isShowSubscribeActivity()) {
                        startActivity(SubscribeActivity.newIntent(SplashActivity.this));
                    } else {
                        startActivity(MainActivity.getStartIntent(SplashActivity.this));
                    }
                    // Finishing takes the splash off the back stack, so pressing back from the
                    // next screen does not return here.
                    finish();
                }
            }
        };

        timer.start();



        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                autoJump = false;
                    // The same choice as onFinish, made at once instead of waiting for the
                    // countdown to end.
                    if (AppPrefs.getInstance(SplashActivity.this).isShowSubscribeActivity()) {
                        startActivity(SubscribeActivity.newIntent(SplashActivity.this));
                    } else {
                        startActivity(MainActivity.getStartIntent(SplashActivity.this));
                    }
                    finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks and the onFinish call once the activity is destroyed, for
        // example after the skip button has already finished it.
        timer.cancel();
    }
}
