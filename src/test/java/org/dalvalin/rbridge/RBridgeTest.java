/*
 * Tests the bridge under Robolectric by calling the interface object that the WebView registered,
 * as the page would, and by reading back the last URL the WebView loaded. It covers sync string
 * and object plugins, failed lookups and unparsable requests returning code -1, async results
 * delivered as posted scripts carrying the callback id, and JsResult parsing of page JSON.
 */
package org.dalvalin.rbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.dalvalin.rbridge.core.*;
import org.dalvalin.rbridge.impl.*;
import org.dalvalin.rbridge.impl.base_plugin.*;
import org.dalvalin.rbridge.util.CreateHtmlPluginUtil;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RBridgeTest {

    private final WebView mWebView = new WebView(RuntimeEnvironment.getApplication());
    private final RNativeBridge mBridge = new RNativeBridge(mWebView);
    private RBridgeAsyncPlugin.OnCallPluginListener<PluginResult> mListener;

    /** Calls as the page does. */
    private String page(String arg) {
        // Fetched through the WebView shadow, so it also checks that the bridge registered itself
        // under the name RNativeInterface.
        return ((RNativeInterface) shadowOf(mWebView).getJavascriptInterface("RNativeInterface")).call(arg);
    }

    private String lastUrl() {
        // Runs the main looper's pending tasks first, so scripts posted through the bridge's
        // Handler are loaded before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mWebView).getLastLoadedUrl().replace("javascript:window.jsBridge.", "");
    }

    @Test
    public void registerAndCallSyncPlugins() {
        mBridge.register("", "x", new BaseStringPlugin() {
            @Override
            public String onPluginCalled(String module, String method, String params) {
                return module + params;
            }
        });
        // An empty module is registered under userDefault.
        assertEquals("registerNative('userDefault', 'x')", lastUrl());
        mBridge.register("m", "o", new BaseObjectPlugin() {
            @Override
            public PluginResult onPluginCalled(String module, String method, JSONObject params) {
                return new PluginResult(params.optInt("a") + 1);
            }
        });
        // The string plugin receives the params as JSON text, {"a":1}, prefixed by the normalized
        // module name.
        assertEquals("userDefault{\"a\":1}", page("{module: 'userDefault', method: 'x', params: {a: 1}}"));
        assertEquals("{\"code\":0,\"data\":2}", page("{module: 'm', method: 'o', params: {a: 1}}"));
        // Missing params become {}, so optInt("a") gives 0 and the plugin returns 0 + 1 = 1.
        assertEquals("{\"code\":0,\"data\":1}", page("{module: 'm', method: 'o'}"));
        // An unknown method and an unparsable request both come back as a code -1 result instead
        // of throwing.
        assertEquals(-1, JsResult.fromJsonStr(page("{module: 'm', method: 'none'}")).getCode());
        assertEquals(-1, JsResult.fromJsonStr(page("not json")).getCode());
        assertEquals("javascript:window.jsBridge.registerNative('m', 'x', f)",
                CreateHtmlPluginUtil.getCreatePluginScript("m", "x", "f"));
    }

    @Test
    public void asyncPluginAnswersThroughScripts() {
        mBridge.register("m", "a", new BaseObjectAsyncPlugin() {
            @Override
            public void onPluginCalled(String module, String method, JSONObject params,
                                       OnCallPluginListener<PluginResult> listener) {
                mListener = listener;
                listener.onCallPluginResult(new PluginResult(params.optString("q")));
            }
        });
        assertNull(page("{module: 'm', method: 'a', params: {q: 'v'}, callbackId: '7'}"));
        // Escaped twice here, once by JSONObject.quote and once by the Java string literal.
        assertEquals("onCallPluginResult('7', \"{\\\"code\\\":0,\\\"data\\\":\\\"v\\\"}\")", lastUrl());
        // The plugin kept its listener, so the finish signal can be sent after the call has
        // already returned.
        mListener.onCallPluginFinish();
        assertEquals("onCallPluginFinish('7')", lastUrl());
    }

    @Test
    public void jsResultReadsPageJson() {
        JsResult result = JsResult.fromJsonStr("{code: 3, message: 'late', data: 'd'}");
        assertEquals("3 late d", result.getCode() + " " + result.getMessage() + " " + result.getData());
        // Null and empty input give null, while truncated JSON throws a Gson syntax exception.
        assertNull(JsResult.fromJsonStr(null));
        assertNull(JsResult.fromJsonStr(""));
        assertThrows(com.google.gson.JsonSyntaxException.class, () -> JsResult.fromJsonStr("{code:"));
    }
}
