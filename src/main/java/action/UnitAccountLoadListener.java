/*
 * Loader completion listener for the app settings screen that parses the result of one loader as
 * UnitAccountData.
 */
package action;

import android.content.Context;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.main.branch.AppSettingActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class UnitAccountLoadListener implements DataLoader.OnCompleteListener {

    public final AppSettingActivity activity;

    public UnitAccountLoadListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result r) {
        // Results from any other loader id pass through untouched. The parse happens inside
        // onCompleteInBackground.
        if (loaderId == 60929) {
            DataParser.parseObject(context, r, UnitAccountData.class);
        }
    }
}
