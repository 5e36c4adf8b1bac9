/*
 * Called by DataLoader when a load completes, it hands the loader's Result to DataParser.parseList
 * with InvitePersonInfo as the element type. The id argument is not checked, so every completed
 * load is parsed the same way.
 */
package app.settings.ui;

import android.content.Context;

import com.elnoren.mobile.settings.InviteFriend2AppActivity;
import com.elnoren.mobile.settings.InvitePersonInfo;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class InvitePersonParseListener implements DataLoader.OnCompleteListener {
    public final InviteFriend2AppActivity.InvitePersonLoaderCallback callback;
    public InvitePersonParseListener(InviteFriend2AppActivity.InvitePersonLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        DataParser.parseList(context,result,InvitePersonInfo.class);
    }
}
