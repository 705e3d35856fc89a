/*
 * Uploads one local file to Alibaba Cloud OSS under the community/ prefix and builds the file's
 * public URL. Requests are signed by a custom credential provider that asks the app's own server
 * to sign each string. The upload result is handed back on the UI thread of the activity passed to
 * upload.
 */
package com.tortenex.wanya.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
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
        String server = System.getProperty("wanya.server");
        // With the wanya.server property set, the URL joins server, bucket and key, so a server
        // ending in / and the name a.jpg give that server followed by qiguo/community/a.jpg.
        // Without the property, the URL is a fixed base plus the key, with no bucket.
        return (server == null ? "http://files.example/" : server + bucket + "/") + objectKey;
    }

    public OssUploader(String objectName, String filePath, Context context) {
        this.context = context;
        bucket = "qiguo";
        objectKey = "community/" + objectName;
        this.filePath = filePath;
    }

    public void upload(final Activity activity, final UploadCallback callback) {

        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String stringToSign) {

                OkHttpClient okHttpClient = new OkHttpClient();
                try {
                    // The string to sign is URL-encoded as UTF-8, and the request runs
                    // synchronously on whatever thread the SDK calls this from.
                    String url = System.getProperty("wanya.server", "http://api.example/") + "oss/getAppSign?" + "content=" + URLEncoder.encode(stringToSign, "UTF-8");
                    Request request = new Request.Builder().url(url).build();
                    Response response = okHttpClient.newCall(request).execute();

                    // 签名服务器返回签名后的字符串
                    return new Gson().fromJson(response.body().string(), OSSSignBean.class).getData().getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure in the request or in parsing returns null instead of a signature.
                return null;
            }
        };


        final OSSClient oss = new OSSClient(activity, System.getProperty("wanya.server", "files.example"), credentialProvider);

        // 构造上传请求
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);


        // 异步上传时可以设置回调
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // OSS completion callbacks arrive off the UI thread, so results are posted through
                // the activity before they reach the caller.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //此处应该是上传失败
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The client and service exceptions are discarded, and the caller only
                        // receives a fixed message.
                        callback.onFailure("上传失败");
                    }
                });
            }
        });
    }
}
