/*
 * Base for asynchronous plugins whose parameters and results are both plain strings, delivered
 * through the listener.
 */
package org.dalvalin.rbridge.impl.base_plugin;

import org.dalvalin.rbridge.core.RBridgeAsyncPlugin;
import org.dalvalin.rbridge.util.CreateHtmlPluginUtil;

public abstract class BaseStringAsyncPlugin implements RBridgeAsyncPlugin<String,String> {

    @Override
    public abstract void onPluginCalled(String module, String method, String params, OnCallPluginListener<String> listener);

    @Override
    public String onGetCreatePluginScript(String module, String method) {
        // Registers the module and method names only, with no third JS argument.
        return CreateHtmlPluginUtil.getCreatePluginScript(module,method,null);
    }
}
