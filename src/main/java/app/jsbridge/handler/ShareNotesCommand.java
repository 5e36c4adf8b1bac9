/*
 * Handles CLIENT_OPEN_ABOUTUSER_SHARENOTES by reading puid, realname and sex from the page's JSON
 * and opening DynamicFragment as a note topic for that user. The title depends on whether the
 * notes are the signed-in user's own and, if not, on the user's sex.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.activity.FragmentLauncher;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.readsubject.TargetNames;
import app.note.detail.DynamicFragment;

/**
 *
 * 进入话题
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_SHARENOTES")
public class ShareNotesCommand extends BaseHandler {


    public ShareNotesCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {

        // Empty parameters are ignored; parse failures and other exceptions are printed and
        // swallowed.
        if (StringUtils3.isEmpty(parameter)) {
            return;
        }

        try {
            // 从字符串创建一个JSON对象实例
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(parameter);
            int puid = jsonObject.optInt("puid");
            String realname = jsonObject.optString("realname");
            int sex = jsonObject.optInt("sex");
            String title;
            // The signed-in account's puid is compared as a string with the parsed puid, so puid
            // 123 matches "123"; a match gives the my-notes title.
            if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), puid + "")) {
                title = activity.getString(R.string.js_xuexitong_mynote);
            } else {
                // For other users, sex 0 picks hernote, 1 picks hisnote and anything else himnote;
                // a missing sex reads as 0 through optInt.
                if (sex == 0) {
                    title = activity.getString(R.string.js_xuexitong_hernote);
                } else if (sex == 1) {
                    title = activity.getString(R.string.js_xuexitong_hisnote);
                } else {
                    title = activity.getString(R.string.js_xuexitong_himnote);
                }
            }
            openNoteTopic(activity, title, puid + "", realname, sex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openNoteTopic(Activity context, String title, String puid, String username,int sex) {
        Bundle args = new Bundle();
        // The only caller builds puid with puid + "", so it is never empty there.
        if(TextUtils.isEmpty(puid)){
            return;
        }
        args.putString("puid", puid);
        args.putInt("gender", sex);
        // The display name is looked up in ContactManager by puid, with the page's realname passed
        // in as well.
        args.putString("aboutUserName", ContactManager.getInstance(context).getNameByUid(puid, username));
        args.putString("tag", "note_topic");
        args.putString("title", title);
        FragmentLauncher.startFragment(context, DynamicFragment.class, args, true);
    }


}
