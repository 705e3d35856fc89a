package com.tortenex.wanya.bean;

/**
 * Envelope of every API answer, for example
 * {"error":"1","success":true,"msg":"ok","npi":2,"data":{...}}
 * error: "1" means success, anything else failure. success: set from error by BaseCallback.
 * msg: shown to the user on failure. npi: the next page cursor, 0 or absent when none.
 * data: the bean; a success needs a non-null data, so raw answers send {} or [].
 */
public class ResponseData<T> {
    private String error;
    private boolean success;
    private String msg;
    private int npi;
    private T data;

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public int getNpi() {
        return npi;
    }

    public T getData() {
        return data;
    }
}
