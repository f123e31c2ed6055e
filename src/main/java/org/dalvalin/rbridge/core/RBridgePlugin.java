package org.dalvalin.rbridge.core;

/**
 * Synchronous variant: onPluginCalled returns the result instead of using a listener.
 */
public interface RBridgePlugin<PARAMS,RESULT> {

    /**
     * 当JS调用插件时,将执行此方法
     *
     * @param module
     * @param method
     * @param params
     */
    RESULT onPluginCalled(String module, String method, PARAMS params);

    String onGetCreatePluginScript(String module, String method);

}
