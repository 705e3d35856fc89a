package com.tortenex.wanya.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.a.a.a.b_2;
import com.alibaba.a.a.a.d_2;
import com.alibaba.a.a.a.f_2;
import com.alibaba.a.a.a.a.a_2;
import com.alibaba.a.a.a.b.a.c_2;
import com.alibaba.a.a.a.e.n;
import com.alibaba.a.a.a.e.o;
import com.google.gson.Gson;
import com.tortenex.wanya.bean.OSSSignBean;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OssUploader {

    private Context context;

    String bucket;
    String objectKey;
    String filePath;

    public interface UploadCallback {
        void onSuccess();

        void onFailure(String message);
    }

    public String getUrl() {
        return "http://files.example/" + objectKey;
    }

    public OssUploader(String objectName, String filePath, Context context) {
        this.context = context;
        bucket = "qiguo";
        objectKey = "community/" + objectName;
        this.filePath = filePath;
    }

    public void upload(final Activity activity, final UploadCallback callback) {

        c_2 mOssAuthCredentialsProvider = new c_2() {
            @Override
            public String a(String stringToSign) {

                OkHttpClient okHttpClient = new OkHttpClient();
                try {
                    String url = "http://api.example/oss/getAppSign?" + "content=" + URLEncoder.encode(stringToSign, "UTF-8");
                    Request request = new Request.Builder().url(url).build();
                    Response response = okHttpClient.newCall(request).execute();

                    // 签名服务器返回签名后的字符串
                    return new Gson().fromJson(response.body().string(), OSSSignBean.class).getData().getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };


        final d_2 oss = new d_2(activity, "files.example", mOssAuthCredentialsProvider);

        // 构造上传请求
        n request = new n(bucket, objectKey, filePath);


        // 异步上传时可以设置回调
        oss.a(request, new a_2<n, o>() {
            @Override
            public void a(n request, o result) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void a(final n request, b_2 clientExcepion, f_2 serviceException) {
                //此处应该是上传失败
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("上传失败");
                    }
                });
            }
        });
    }
}
