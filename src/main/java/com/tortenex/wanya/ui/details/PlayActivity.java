/*
 * Plays one video from a URL passed in the launching intent, with full screen on demand, and
 * starts playback either at once or after a shared-element enter transition ends. onCreate reads
 * the URL and the transition flag, binds the views and hands off to setupViews. setupViews
 * configures the player, creates the orientation helper that both the fullscreen button and back
 * handling use, and then calls startPlayback. Pause and resume are forwarded to the player. Back
 * first leaves landscape, and on a later press releases all videos before closing.
 */
package com.tortenex.wanya.ui.details;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class PlayActivity extends AppCompatActivity {

    @Bind(R.id.video_player)
    SampleVideo videoPlayer;
    /**
     * Read from the "url" extra in onCreate before setupViews passes it to the player, so it must
     * be set first.
     */
    private String url;
    @Bind(R.id.activity_play)
    RelativeLayout activityPlay;
    OrientationUtils orientationUtils;
    private Transition sharedTransition;
    /**
     * Comes from the "TRANSITION" boolean extra and is false when that extra is absent. newIntent
     * never sets it, so intents built there always take the non-transition paths.
     */
    private boolean transitionEnabled;

    /**
     * Builds the launch intent with the URL stored under the "url" key that onCreate reads.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        url = getIntent().getStringExtra("url");
        // Binding must follow setContentView so the ids resolve in the inflated layout, and must
        // precede setupViews, which uses the bound player.
        ButterKnife.bind(this);
        transitionEnabled = getIntent().getBooleanExtra("TRANSITION", false);
        setupViews();
    }

    private void setupViews() {
        videoPlayer.setUp(url, true, "");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The helper must exist before the click listeners run. The fullscreen button toggles
        // orientation through it, and onBackPressed reads its screen type.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    @TargetApi(19)
    protected void onDestroy() {
        super.onDestroy();
        // The helper only exists once setupViews has run.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, clicking the fullscreen button runs resolveByClick to switch back, and
            // this back press does nothing more.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        videoPlayer.setVideoAllCallBack(null);
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        // With a transition on Lollipop or later, the default back handling runs the return
        // transition. Otherwise the activity finishes after a 500 ms delay and uses a fade instead
        // of the default window animation.
        if (transitionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }

    }

    /**
     * With a transition, the enter transition is postponed, the listener is attached, and then the
     * transition is resumed. Playback then starts from the listener's onTransitionEnd, or here when
     * the window has no shared-element enter transition.
     */
    private void startPlayback() {
        if (transitionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            if (!addTransitionListener()) {
                videoPlayer.startPlayLogic();
            }
            startPostponedEnterTransition();
        } else
            videoPlayer.startPlayLogic();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        // This is null when the window defines no shared-element enter transition. The false
        // return then makes startPlayback start playing by itself.
        sharedTransition = getWindow().getSharedElementEnterTransition();
        if (sharedTransition != null) {
            sharedTransition.addListener(new SimpleTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    // The listener removes itself after its first end, so playback is started from
                    // here only once.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }
}
