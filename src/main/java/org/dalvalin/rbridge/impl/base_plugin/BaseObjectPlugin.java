/*
 * Base for synchronous plugins that take a JSONObject and return a PluginResult directly. Only the
 * call handling is left for subclasses to write.
 */
package org.dalvalin.rbridge.impl.base_plugin;

import org.json.JSONObject;
import org.dalvalin.rbridge.core.RBridgePlugin;
import org.dalvalin.rbridge.impl.PluginResult;
import org.dalvalin.rbridge.util.CreateHtmlPluginUtil;

public abstract class BaseObjectPlugin
        implements RBridgePlugin<JSONObject,PluginResult> {

    @Override
    public abstract PluginResult onPluginCalled(String module, String method, JSONObject params) ;

    @Override
    public String onGetCreatePluginScript(String module, String method) {
        // A null methodStr yields the plain registerNative('module', 'method') script, and an
        // empty module becomes "userDefault".
        return CreateHtmlPluginUtil.getCreatePluginScript(module,method,null);
    }
}
