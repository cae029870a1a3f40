package com.CyriNix.common.http;

public abstract class HttpCallback {

    /** code 0 is success; info holds each element of the answer's "info" array as JSON text. */
    public abstract void onSuccess(int code, String msg, String[] info);

    /** The request did not reach the server or its answer could not be read. */
    public void onError() {
    }
}
