/*
 * Holds a plugin's reply for the page as a code, a message and data, and serializes itself with
 * Gson under those three JSON names.
 */
package org.dalvalin.rbridge.impl;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A plugin's result for the page, as {"code": 0, "message": "...", "data": ...}; code 0 is success.
 */
public class PluginResult {

    @SerializedName("code")
    private int mCode;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("data")
    private Object mData;

    protected PluginResult() {
    }

    /**
     * Leaves the code at 0 and the message null, and default Gson drops null fields, so new
     * PluginResult(2) serializes as {"code":0,"data":2}.
     */
    public PluginResult(Object data) {
        mData = data;
    }

    public PluginResult(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getData() {
        return mData;
    }

    /**
     * A fresh Gson with default settings is built on each call, so null fields are omitted from
     * the text.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
