/*
 * Main-thread handler that drives the about screen's version-check UI from two message codes,
 * which VersionInfoThread posts as 0 before fetching and 1 afterwards. Code 0 shows the loading
 * view, with text chosen by whether the activity is in QR-code mode. Code 1 hides it. In QR-code
 * mode it then shows the QR code, or a toast when the global download URL is empty; otherwise it
 * shows the update dialog followed by the version info. Other codes are ignored.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.document.Global;
import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibHandler extends Handler {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibHandler(AboutSuperlibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The label is set before the loading view is made visible, so it shows the text
                // for the current mode.
                if (AboutSuperlibActivity.isQrcodeMode(this.activity)) {
                    ((TextView) AboutSuperlibActivity.getLoadingView(this.activity).findViewById(R.id.tvLoading)).setText("正在加载，请稍候…");
                } else {
                    ((TextView) AboutSuperlibActivity.getLoadingView(this.activity).findViewById(R.id.tvLoading)).setText(R.string.checking_version);
                }
                AboutSuperlibActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
                return;
            case 1:
                AboutSuperlibActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                if (AboutSuperlibActivity.isQrcodeMode(this.activity)) {
                    // An empty download URL leaves nothing to encode, so a toast replaces the QR
                    // code.
                    if (!StringUtils3.isEmpty(Global.downloadUrl)) {
                        AboutSuperlibActivity.showQrcode(this.activity);
                        return;
                    } else {
                        ToastUtils2.showMessage(this.activity, "生成二维码的url为空");
                        return;
                    }
                }
                // Reached only outside QR-code mode, because both QR branches return above.
                AboutSuperlibActivity.showUpdateDialog(this.activity);
                AboutSuperlibActivity.showVersionInfo(this.activity);
                return;
            default:
                return;
        }
    }
}
