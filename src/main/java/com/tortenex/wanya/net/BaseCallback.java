/*
 * Turns Retrofit's two callbacks into onSuccess and onError. Once isActive passes, only a present
 * body that is marked successful and carries data reaches onSuccess; every other outcome goes to
 * onError with a message.
 */
package com.tortenex.wanya.net;

import android.text.TextUtils;

import com.tortenex.wanya.bean.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<ResponseData<T>> {

    /**
     * Only onResponse sets this, so after a first failure getMessage returns the fallback text.
     */
    private ResponseData<T> result;

    @Override
    public final void onResponse(Call<ResponseData<T>> call, Response<ResponseData<T>> response) {
        if (!isActive()) {
            return;
        }
        result = response == null ? null : response.body();
        if (result == null) {
            onError(1, getMessage(), new NullPointerException("data error"));
            return;
        }
        // A non-empty error field overrides the parsed success flag: "1" means success, and any
        // other value means failure.
        if (!TextUtils.isEmpty(result.getError())) {
            result.setSuccess("1".equals(result.getError()));
        }
        if (result.isSuccess()) {
            if (result.getData() == null) {
                // A successful reply without data is reported as type 0, apart from the type 1
                // used for every other error.
                onError(0, getMessage(), new NullPointerException("data is null"));
            } else {
                onSuccess(result.getNpi(), result.getData());
            }
        } else {
            onError(1, getMessage(), new NullPointerException("data error"));
        }
    }

    @Override
    public final void onFailure(Call<ResponseData<T>> call, Throwable t) {
        if (!isActive()) {
            return;
        }
        onError(1, getMessage(), t);
    }

    public abstract boolean isActive();

    public abstract void onSuccess(int npi, T data);

    public abstract void onError(int type, String msg, Throwable throwable);

    protected final String getMessage() {
        return (result == null || result.getMsg() == null) ? "链接服务器失败" : result.getMsg();
    }
}
