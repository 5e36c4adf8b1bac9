/*
 * Loader completion listener that, on the background callback, parses the result into
 * UnitAccountData only when the loader id is 65317. Results for any other id are left unparsed.
 */
package app.login.avatar;

import android.content.Context;

import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class UnitAccountListener implements DataLoader.OnCompleteListener {
    public final PersonProfileFragment fragment;

    public UnitAccountListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == 65317) {
            DataParser.parseObject(context, result, UnitAccountData.class);
        }
    }
}
