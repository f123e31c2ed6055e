/*
 * Base for synchronous plugins that take a string and return a string from the call.
 */
package org.dalvalin.rbridge.impl.base_plugin;

import org.dalvalin.rbridge.core.RBridgePlugin;
import org.dalvalin.rbridge.util.CreateHtmlPluginUtil;

public abstract class BaseStringPlugin implements RBridgePlugin<String,String> {


    @Override
    public abstract String onPluginCalled(String module, String method, String params) ;

    @Override
    public String onGetCreatePluginScript(String module, String method) {
        // Default registration script built from the names alone.
        return CreateHtmlPluginUtil.getCreatePluginScript(module,method,null);
    }
}
