/*
 * Runs a content fetch for one URL on its own background thread, then posts the result as a
 * message with what 0 to the helper's handler, which processes it on that handler's thread.
 */
package app.weldalio.libs;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;

import app.mobile.module.weldalio.LibsApi;

public class CoverFetchThread extends Thread {
    public final WeldaLioLibImageActivity.ImageActivityHelper owner;
    public final String url;

    public CoverFetchThread(WeldaLioLibImageActivity.ImageActivityHelper helper, String url) {
        this.owner = helper;
        this.url = url;
    }

    @Override
    public void run() {
        // 在后台线程取回内容，再交给界面的Handler处理
        WeldaLioLibImageActivity.ImageActivityHelper.getHandler(this.owner).obtainMessage(0, LibsApi.fetchContent(this.url)).sendToTarget();
    }
}
