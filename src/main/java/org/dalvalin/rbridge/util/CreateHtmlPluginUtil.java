/*
 * Builds the javascript: URL that registers a native module and method with window.jsBridge in the
 * page.
 */
package org.dalvalin.rbridge.util;

import android.text.TextUtils;

public class CreateHtmlPluginUtil {

    public static final String DEFAULT_MODULE = "userDefault";

    public static String getCreatePluginScript(String module, String method,String methodStr) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to
        // "userDefault".
        if(TextUtils.isEmpty(module)) {
            module = DEFAULT_MODULE;
        }
        String innerJsUrl;
        // methodStr is inserted unquoted as a JS expression. For example, ("a","b",null) gives
        // javascript:window.jsBridge.registerNative('a', 'b').
        if(!TextUtils.isEmpty(methodStr)) {
            innerJsUrl = String.format("javascript:window.jsBridge.registerNative('%s', '%s', %s)",module,method,methodStr);
        }else {
            innerJsUrl = String.format("javascript:window.jsBridge.registerNative('%s', '%s')",module,method);
        }
        return innerJsUrl;
    }
}
