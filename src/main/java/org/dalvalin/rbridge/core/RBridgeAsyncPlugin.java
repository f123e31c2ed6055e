package org.dalvalin.rbridge.core;

public interface RBridgeAsyncPlugin<PARAMS,RESULT> {

    /**
     * 当JS调用插件时,将执行此方法
     *
     * @param module
     * @param method
     * @param params
     * @param listener 插件执行完成后的回调接口
     */
    void onPluginCalled(String module, String method, PARAMS params, OnCallPluginListener<RESULT> listener);

    /**
     * Implementations here return a javascript: URL that registers this module and method with the
     * page bridge.
     */
    String onGetCreatePluginScript(String module, String method);

    /**
     * Results and completion are separate callbacks, so a call may deliver a result before
     * finishing.
     */
    interface OnCallPluginListener<RESULT>{

        void onCallPluginResult(RESULT result);

        void onCallPluginFinish();
    }
}
