// Stand-in for StandardGSYVideoPlayer of GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no
// registry serves for the support library. Playback is a renderer, so this view only keeps the URL
// and the play state and shows them, with the title, back and fullscreen controls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Nothing is played: startPlayLogic, onVideoPause, onVideoResume and release only switch a label
 * between stopped, playing and paused, where the library's player prepares and controls real media
 * playback.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    private final TextView stateTextView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private int state = STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateTextView = new TextView(context);
        stateTextView.setTextColor(Color.WHITE);
        addView(stateTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        showState();
    }

    /**
     * cacheWithPlay is ignored here and true always comes back, while the library's player uses
     * the flag to cache the stream as it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        showState();
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.current = this;
        setState(STATE_PLAYING);
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (state == STATE_PAUSE) {
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        setState(STATE_NORMAL);
    }

    /**
     * There are no touch gestures here to turn on or off.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * Nothing is played, so no events are sent and the callback is not kept.
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    private void setState(int state) {
        this.state = state;
        showState();
    }

    private void showState() {
        stateTextView.setText((state == STATE_PLAYING ? "playing" : state == STATE_PAUSE ? "paused" : "stopped") + "\n" + (url == null ? "" : url));
    }
}
