// Stand-in for VideoAllCallBack of GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry
// serves for the support library: the player's event callback. The stand-in plays nothing, so it
// sends no events and the callback declares none.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
