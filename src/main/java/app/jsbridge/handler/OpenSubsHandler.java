/*
 * Opens a user's subscription shelf. execute reads uid, puid and uname from the page's JSON.
 * openSubs compares them with the current account: a match on either id opens the user's own
 * ResourceActivity with a back button. Any other user's shelf opens as ShelfTabFragment inside
 * ContainerFragmentActivity.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.folder.ShelfTabFragment;

import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 打开订阅
 */
@TargetNames(name = "CLIENT_OPEN_SUBS")
public class OpenSubsHandler extends BaseHandler {

    public OpenSubsHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openSubs(String uid, String puid, String uname) {
        // A match on uid or on puid alone counts as the user's own shelf. optString yields "" for
        // missing keys.
        boolean selfShelf = StringUtils3.isEqual(uid, AccountManager.getInstance().getCurrentAccount().getUid())
                || StringUtils3.isEqual(puid, AccountManager.getInstance().getCurrentAccount().getPuid());
        if (selfShelf) {
            Intent main = new Intent(activity, ResourceActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isShowBackBtn", true);
            main.putExtra("args", mBundle);
            activity.startActivity(main);
        } else {
            Intent intent = new Intent(activity, ContainerFragmentActivity.class);
            intent.putExtra("class",
                    ShelfTabFragment.class.getName());
            Bundle data = new Bundle();
            // uid takes priority; puid is sent only when uid is empty. For example, {"puid":"7"}
            // sends puid "7".
            if (!StringUtils3.isEmpty(uid)) {
                data.putString("uid", uid);
            } else {
                data.putString("puid", puid);
            }
            data.putString("name", uname);
            intent.putExtra("data", data);
            activity.startActivity(intent);
        }
    }

    /**
     * @param params { 'uid':0, 'puid':0, 'uname':"" }
     */
    @Override
    public void execute(String params) {
        try {
            // Empty params do nothing. Invalid JSON is caught and printed.
            if (!StringUtils3.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                String uid = jsonObject.optString("uid");
                String puid = jsonObject.optString("puid");
                String uname = jsonObject.optString("uname");
                openSubs(uid, puid, uname);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
