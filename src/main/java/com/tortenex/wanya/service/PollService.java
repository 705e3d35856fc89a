package com.tortenex.wanya.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.tortenex.wanya.app.App;
import com.tortenex.wanya.bean.PollBean;
import com.tortenex.wanya.bean.event.NoticeEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 轮询的service
 */

public class PollService extends Service {

    private Handler pollHandler;
    private Boolean isPolling = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started with startService; binding is not supported.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Polling and its network call run on this background thread, not the main thread.
        HandlerThread t = new HandlerThread("BackgroundService");
        t.start();
        //获取后台线程的looper，创建我们自己的handler
        pollHandler = new Handler(t.getLooper()) {
            //在这里执行具体的逻辑操作
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // When no user is logged in this tick is skipped, but the loop keeps rescheduling.
                if (App.isLoggedIn()) poll();
                //每隔10秒执行一次
                if (isPolling) {
                    // Next tick in 1000 * 10 = 10000 ms; the chain ends at the first tick after
                    // isPolling turns false.
                    pollHandler.sendEmptyMessageDelayed(1, 1000 * 10);
                }
            }
        };
        // First poll runs at once; later ones follow every 10 seconds.
        pollHandler.sendEmptyMessage(1);
    }

    private void poll() {
        //轮询消息
        ApiClient.getInstance(this).getPoll(new BaseCallback<PollBean>() {
            @Override
            public boolean isActive() {
                // Reports the callback as active only while the service is still polling.
                return isPolling;
            }

            @Override
            public void onSuccess(int statusCode, PollBean data) {
                int msg_sum = data.getMsg_sum();
                int fabulous_sum = data.getFabulous_sum();
                int reply_sum = data.getReply_sum();
                int notice_sum = data.getNotice_sum();

                NoticeEvent event = new NoticeEvent(msg_sum, fabulous_sum, reply_sum, notice_sum);
                EventBus.getDefault().post(event);
            }


            @Override
            public void onError(int statusCode, String msg, Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops rescheduling and ends the background thread; a tick already queued is dropped.
        isPolling = false;
        pollHandler.getLooper().quit();
        super.onDestroy();
    }
}
