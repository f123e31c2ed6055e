/*
 * Base for asynchronous plugins that take JSONObject parameters. Subclasses must implement the
 * call and report a PluginResult through the listener, while the registration script comes from a
 * shared default.
 */
package org.dalvalin.rbridge.impl.base_plugin;

import org.json.JSONObject;
import org.dalvalin.rbridge.core.RBridgeAsyncPlugin;
import org.dalvalin.rbridge.impl.PluginResult;
import org.dalvalin.rbridge.util.CreateHtmlPluginUtil;

public abstract class BaseObjectAsyncPlugin
        implements RBridgeAsyncPlugin<JSONObject,PluginResult> {

    @Override
    public abstract void onPluginCalled(String module, String method, JSONObject params, OnCallPluginListener<PluginResult> listener) ;

    @Override
    public String onGetCreatePluginScript(String module, String method) {
        // Passing null as methodStr selects the two-argument registerNative form, so no JS
        // function body is registered.
        return CreateHtmlPluginUtil.getCreatePluginScript(module,method,null);
    }
}
