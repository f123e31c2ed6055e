/*
 * Exposes itself to the page's JavaScript as RNativeInterface, keeps registered plugins keyed by
 * module.method, and routes each page call to the matching plugin. Registering stores the plugin
 * and loads that plugin's registration script into the WebView. A call parses the JSON request and
 * passes the params as a JSONObject or as raw text, depending on the plugin type. A synchronous
 * plugin's result is returned directly as text, while async plugins answer later through scripts
 * posted on the Handler's thread. An exception raised while handling a call comes back as a
 * PluginResult with code -1.
 */
package org.dalvalin.rbridge.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;
import org.dalvalin.rbridge.core.RBridgeAsyncPlugin;
import org.dalvalin.rbridge.core.RBridgePlugin;
import org.dalvalin.rbridge.core.RNativeInterface;
import org.dalvalin.rbridge.impl.base_plugin.BaseObjectAsyncPlugin;
import org.dalvalin.rbridge.impl.base_plugin.BaseObjectPlugin;
import org.dalvalin.rbridge.util.CreateHtmlPluginUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page's window.RNativeInterface. Create it on the WebView's thread: async results go there.
 */
public class RNativeBridge implements RNativeInterface {

    private final WebView mWebView;
    /**
     * Binds to the constructing thread's looper, so posted result scripts are loaded on that
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Concurrent because call() runs on the WebView's JavaScript bridge thread while register()
     * runs on the caller's thread.
     */
    private final Map<String, Object> mPlugins = new ConcurrentHashMap<>();

    public RNativeBridge(WebView webView) {
        mWebView = webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "RNativeInterface");
    }

    public void register(String module, String method, RBridgePlugin<?, ?> plugin) {
        // A second registration with the same module and method replaces the first in the map.
        mPlugins.put(key(module, method), plugin);
        mWebView.loadUrl(plugin.onGetCreatePluginScript(module, method));
    }

    public void register(String module, String method, RBridgeAsyncPlugin<?, ?> plugin) {
        mPlugins.put(key(module, method), plugin);
        mWebView.loadUrl(plugin.onGetCreatePluginScript(module, method));
    }

    @JavascriptInterface
    @Override
    public String call(String arg) {
        try {
            JSONObject json = new JSONObject(arg);
            String module = json.optString("module");
            String method = json.optString("method");
            Object plugin = mPlugins.get(key(module, method));
            if (plugin == null) {
                throw new IllegalArgumentException("no plugin " + module + "." + method);
            }
            String text = json.optString("params");
            // Object-based plugins get a JSONObject, where missing or empty params become {}.
            // Other plugins get the raw text, so params {a: 1} arrives as {"a":1}.
            Object params = plugin instanceof BaseObjectPlugin || plugin instanceof BaseObjectAsyncPlugin
                    ? new JSONObject(text.isEmpty() ? "{}" : text) : text;
            if (plugin instanceof RBridgePlugin) {
                return toText(((RBridgePlugin) plugin).onPluginCalled(module, method, params));
            }
            // Wrapped in single quotes so the id is a JavaScript string literal; callbackId 7
            // becomes '7' in the script.
            String id = "'" + json.optString("callbackId") + "'";
            ((RBridgeAsyncPlugin) plugin).onPluginCalled(module, method, params,
                    new RBridgeAsyncPlugin.OnCallPluginListener<Object>() {
                        @Override
                        public void onCallPluginResult(Object result) {
                            // JSONObject.quote turns the result text into a double-quoted, escaped
                            // JavaScript string argument.
                            post("onCallPluginResult(" + id + ", " + JSONObject.quote(toText(result)) + ")");
                        }

                        @Override
                        public void onCallPluginFinish() {
                            post("onCallPluginFinish(" + id + ")");
                        }
                    });
            // A null return tells the page that the answer will arrive through the posted scripts.
            return null;
        } catch (Exception e) {
            return new PluginResult(-1, e.toString()).toJsonString();
        }
    }

    private void post(String script) {
        mHandler.post(() -> mWebView.loadUrl("javascript:window.jsBridge." + script));
    }

    /** The registration script names an empty module userDefault. */
    private static String key(String module, String method) {
        // Normalizing here makes lookups and registrations agree, so "" and "userDefault" reach
        // the same plugin.
        return (TextUtils.isEmpty(module) ? CreateHtmlPluginUtil.DEFAULT_MODULE : module) + "." + method;
    }

    /**
     * A null result stays null; any other non-PluginResult result is cast to String.
     */
    private static String toText(Object result) {
        return result instanceof PluginResult
                ? ((PluginResult) result).toJsonString() : (String) result;
    }
}
