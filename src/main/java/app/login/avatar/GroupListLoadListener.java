/*
 * Loader completion listener that, on the background thread, parses the loader result as a list of
 * PersonGroup entries. It uses the host activity of the callback's activity as context.
 */
package app.login.avatar;

import com.elnoren.mobile.login.ui.UserRemarkActivity;
import com.elnoren.study.contacts.PersonGroup;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class GroupListLoadListener implements DataLoader.OnCompleteListener {
    public final UserRemarkActivity.GroupLoadCallback owner;

    public GroupListLoadListener(UserRemarkActivity.GroupLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(int loaderId, Result result) {
        DataParser.parseList(UserRemarkActivity.getHostActivity(owner.activity), result, PersonGroup.class);
    }
}
