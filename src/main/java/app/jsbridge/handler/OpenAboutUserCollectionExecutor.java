/*
 * Opens a user's collection screen for the CLIENT_OPEN_ABOUTUSER_COLLECTION message. The payload's
 * puid is compared with the logged-in account's puid. A match opens ResourceActivity with a back
 * button. Otherwise ContainerFragmentActivity hosts ShelfTabFragment for the other user, with the
 * fixed collection title and that user's name and puid. Parse or account lookup failures are only
 * logged, and nothing opens.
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
import com.elnoren.study.account.model.Account;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 打开关于【我】的收藏 或者打开关于【其他用户】的收藏
 *
 */
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_COLLECTION")
public class OpenAboutUserCollectionExecutor extends BaseHandler {

    public OpenAboutUserCollectionExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String protocalData) {
        if (StringUtils3.isEmpty(protocalData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(protocalData);
            // optInt gives 0 when puid is missing or not numeric. Unless the current account's
            // puid is "0", such a payload ends at the puid <= 0 check below.
            int puid = jsonObject.optInt("puid");
            String realName = jsonObject.optString("realname");
            int sex = jsonObject.optInt("sex");
            Account account = AccountManager.getInstance().getCurrentAccount();
            String currentPuid = account.getPuid();
            // The int is turned back into a string to compare it with the account's string puid.
            // For example, 12345 becomes "12345", while a stored value such as "012345" would not
            // match.
            String otherPuid = puid + "";
            if (StringUtils3.isEqual(currentPuid, otherPuid)) {
                // 跳转【我的】收藏界面
                openCollection(activity);
            } else {
                if (puid <= 0) {
                    return;
                }
                // 跳转【其他用户】的收藏界面
                openFavoriteDetail(activity, realName, otherPuid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "class" key, the "data" key and the keys in the nested Bundle are what the receiving
     * screen gets; renaming them only here changes what it receives.
     */
    private void openFavoriteDetail(Activity activity, String realName, String otherPuid) {
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        intent.putExtra("class", ShelfTabFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("name", realName);
        bundle.putString("commonTitle", "收藏");
        bundle.putString("puid", otherPuid);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    /**
     * The user's own collection needs no puid: only isShowBackBtn is passed, under the "args" key.
     */
    private void openCollection(Activity activity) {
        Intent intent = new Intent(activity, ResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBackBtn", true);
        intent.putExtra("args", bundle);
        activity.startActivity(intent);
    }
}
