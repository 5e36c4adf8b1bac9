/*
 * Opens the topics feed about a user. execute parses puid, realname and sex, then picks a title
 * from string resources: my topics for the current user, otherwise her, his or ta topics by sex.
 * openUserTopics packs puid, gender, a display name, the "note_topic" tag and the title into a
 * Bundle. That Bundle is then started as DynamicFragment through FragmentLauncher.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.note.detail.DynamicFragment;

import app.contacts.ContactManager;
import app.activity.FragmentLauncher;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 打开用户话题
 */
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_TOPICS")
public class UserTopicsHandler extends BaseHandler {


    public UserTopicsHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openUserTopics(Activity activity, String title, String targetUid, String person, int sex) {
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(targetUid)) {
            data.putString("puid", targetUid);
            data.putInt("gender", sex);
            // The display name comes from ContactManager for this uid, with the page's realname as
            // the second argument.
            data.putString("aboutUserName", ContactManager.getInstance(activity).getNameByUid(targetUid, person));
            data.putString("tag", "note_topic");
            data.putString("title", title);
            // The third argument is passed as true as it stands.
            FragmentLauncher.startFragment(activity, DynamicFragment.class, data, true);
        }

    }

    /**
     *
     * @param params 当前用户的参数
     *
     *         List<Parameter> data = {
     *             puid:1,
     *             realname:"",
     *             sex:0,//0 她 1 他  其他 为ta
     *         };
     */
    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Missing numeric fields become 0, so an absent sex picks the her-topics title for
            // another user.
            int puid = jsonObject.optInt("puid");
            String realname = jsonObject.optString("realname");
            int sex = jsonObject.optInt("sex");
            String title = "";
            // The current user always gets the my-topics title, whatever sex says.
            if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), "" + puid)) {
                title = activity.getString(R.string.js_xuexitong_myTopic);
            } else {
                if (sex == 0) {
                    title = activity.getString(R.string.js_xuexitong_herTopic);
                } else if (sex == 1) {
                    title = activity.getString(R.string.js_xuexitong_hisTopic);
                } else {
                    title = activity.getString(R.string.js_xuexitong_taTopic);
                }
            }
            // puid becomes its decimal text: 15 becomes "15".
            openUserTopics(activity, title, puid + "", realname, sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
