/*
 * Plugin result built by parsing a JSON string with Gson.
 */
package org.dalvalin.rbridge.impl;

import com.google.gson.GsonBuilder;

public class JsResult extends PluginResult {

    public static JsResult fromJsonStr(String jsonResult) {
        // A new Gson instance is built on every call, and the JSON keys map onto the fields
        // inherited from PluginResult.
        return new GsonBuilder().create().fromJson(jsonResult, JsResult.class);
    }

}
