/*
 * Opens the subject list of the user named by puid. The title is empty for the current user; for
 * anyone else it is chosen from sex.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.resource.folder.SubjectListFragment;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * 打开个人资源
 */
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_SUBRES")
public class UserSubResHandler extends BaseHandler {

    public UserSubResHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * @param params 当前用户的参数
     *               String postData = {
     *               puid:1,
     *               sex:0,//0 她 1 他  其他 为ta
     *               };
     */
    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing puid becomes 0 and is passed on as "0".
            int puid = jsonObject.optInt("puid");
            int sex = jsonObject.optInt("sex");
            String title = "";
            // The current account's puid string is compared with the decimal text of the parsed
            // int, for example "15".
            if (!StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), "" + puid)) {
                // 0 gives 她, 1 gives 他, and any other value gives ta.
                if (sex == 0) {
                    title = "她";
                } else if (sex == 1) {
                    title = "他";
                } else {
                    title = "ta";
                }
            }
            // The fragment receives puid as text, the chosen title, and null and 0 as they stand.
            SubjectListFragment.start(activity, null, "" + puid, title, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
