/*
 * Exposes one string-in, string-out method that WebView page scripts can call.
 */
package org.dalvalin.rbridge.core;

import android.webkit.JavascriptInterface;

public interface RNativeInterface {

    /**
     * JS交互
     *
     * @param arg
     */
    @JavascriptInterface
    String call(String arg);

}
