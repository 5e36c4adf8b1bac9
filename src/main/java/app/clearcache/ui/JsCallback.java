/*
 * The intent and animations are fixed at construction; only the request code can change
 * afterwards.
 */
package app.clearcache.ui;

import android.content.Intent;

/**
 * 延后打开的页面：保存要打开的Intent、进出动画和请求码（Integer.MIN_VALUE表示不等待结果），
 * 登录完成后由ShareLinkHandler打开。
 */
public class JsCallback {

    public final Intent intent;
    public final int enterAnim;
    public final int exitAnim;
    /**
     * Stays MIN_VALUE until setRequestCode is called.
     */
    public int requestCode = Integer.MIN_VALUE;

    public JsCallback(Intent intent, int enterAnim, int exitAnim) {
        this.intent = intent;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
