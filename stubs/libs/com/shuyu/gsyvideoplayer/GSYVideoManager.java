// Stand-in for GSYVideoManager of GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry
// serves for the support library: knows the player that last started and stops it on release.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    public static StandardGSYVideoPlayer current;

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
