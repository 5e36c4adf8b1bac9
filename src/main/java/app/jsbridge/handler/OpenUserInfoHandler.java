/*
 * Opens the user profile screen LoginInfoActivity for the passport id and user id sent by the
 * page. Nothing happens when params are blank or no one is logged in, and parse errors are printed
 * and otherwise ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.readsubject.TargetNames;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_USERINFO")
public class OpenUserInfoHandler extends BaseHandler {
    public OpenUserInfoHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isBlank(params))
            return;
        if (AccountManager.getInstance().isLoggedOut())
            return;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String puid = jsonObject.optString("passportID");
            String source = jsonObject.optString("source");
            String uid = jsonObject.optString("UserID");
            Intent intent = new Intent(activity, LoginInfoActivity.class);
            // Blank ids are turned into empty strings so the extras are never null; at least one
            // id must be present, or a toast is shown and nothing opens.
            if (StringUtils3.isBlank(puid)) {
                puid = "";
            }
            if (StringUtils3.isBlank(uid)) {
                uid = "";
            }
            if (StringUtils3.isBlank(puid) && StringUtils3.isBlank(uid)) {
                ToastUtils2.showToast(activity, "puid和uid不能同时为空");
                return;
            }
            intent.putExtra("puid", puid);
            intent.putExtra("uid", uid);
            // showUnit is 1 only when source equals "zhuanti"; any other or missing source gives
            // 0.
            intent.putExtra("showUnit", StringUtils3.isEqual(source, "zhuanti") ? 1 : 0);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
