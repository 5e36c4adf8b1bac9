/*
 * Receives a JSON result and a flag from the API callback host. Instead of handling them on the
 * calling thread, it posts a ShowResultRunnable carrying both to the fragment's handler, which
 * runs it later on that handler's thread.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;

/**
 * JSONObject结果回调
 * 功能：接收JSONObject和布尔标志，通过Handler将ShowResultRunnable投递到主线程执行
 */
public class ResultPostListener implements ApiCallbackHost.AdapterListener {

    public final TeachClassListFragment owner;

    @Override
    public void onResult(JSONObject json, boolean flag) {
        TeachClassListFragment.getHandler(owner).post(new ShowResultRunnable(this, json, flag));
    }

    /**
     * 创建 ResultPostListener 实例
     *
     * @param owner 持有此监听器的 TeachClassListFragment
     */
    public ResultPostListener(TeachClassListFragment owner) {
        this.owner = owner;
    }
}
