/*
 * Loader completion listener that parses the result's status on the loader's background callback
 * through DataParser.parseResultStatus. Every loader id is treated the same way, and nothing is
 * returned to the caller.
 */
package app.login.avatar;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResultStatusListener implements DataLoader.OnCompleteListener {
    public final MemberManageFragment.StatusCallback callback;

    public ResultStatusListener(MemberManageFragment.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        DataParser.parseResultStatus(context, result);
    }
}
