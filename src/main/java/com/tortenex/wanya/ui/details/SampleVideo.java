package com.tortenex.wanya.ui.details;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player view of PlayActivity's layout (R.id.video_player). Everything it needs comes from
 * the standard player.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
