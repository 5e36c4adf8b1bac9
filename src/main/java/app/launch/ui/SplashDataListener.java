/*
 * Loader completion callback for the splash screen that handles only loader id 32896. The result
 * is parsed as DoodleData; when its status is 1, the raw response is saved under the "doodleData"
 * preference and the parsed data is handed to SplashActivity.handleDoodleData. Other loader ids
 * and other statuses are ignored.
 */
package app.launch.ui;

import android.content.Context;

import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.activity.DoodleData;
import com.elnoren.mobile.activity.SplashActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class SplashDataListener implements DataLoader.OnCompleteListener {
    public final SplashActivity activity;

    public SplashDataListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // com.fanzhou.loader.support.DataLoader.OnCompleteListener
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        switch (loaderId) {
            case 32896: // doodle data
                // The parsed object is read back from result afterward, so this call must run
                // before the status check and the cast.
                DataParser.parseObject(context, result, DoodleData.class);
                if (result.getStatus() == 1) {
                    PreferenceUtils.put(context, "doodleData", result.getRawData());
                    SplashActivity.handleDoodleData(this.activity, context, (DoodleData) result.getData());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
