/*
 * Handles CLIENT_SHOW_PETAL by reading a type from the JSON and showing a flower detail dialog.
 * Type 1 builds an Account and flower data from the petalInfo string and shows the user dialog,
 * but only when someone is logged in; type 2 reads counts from the petalInfo object and shows the
 * sub dialog. Both dialogs close on outside touch and are registered with the DialogManager after
 * show. Any parse error is printed and nothing is shown.
 */
package app.jsbridge.handler;

import android.app.Activity;

import ui.popup.GsonHelper;
import app.base.util.StringUtils;
import app.common.dialog.DialogManager;
import app.flower.detail.FlowerDetailDialog;
import app.flower.detail.SubFlowerDialog;
import app.readsubject.TargetNames;

import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_SHOW_PETAL")
@NBSInstrumented
public class ShowPetalAction extends BaseHandler {

    public static final int TYPE_USER_PETAL = 1;
    public static final int TYPE_SUB_PETAL = 2;

    public ShowPetalAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * petalInfo is read as a string holding JSON and parsed twice: once with Gson into UserFlower
     * and again as a JSONObject for the user fields.
     */
    private void showUserPetal(JSONObject jsonObject) {
        try {
            String petalInfo = jsonObject.optString("petalInfo");
            if (StringUtils.isEmpty(petalInfo)) {
                return;
            }
            Gson gson = GsonHelper.getGson();
            UserFlower userFlower = !(gson instanceof Gson) ? gson.fromJson(petalInfo, UserFlower.class)
                    : NBSGsonInstrumentation.fromJson(gson, petalInfo, UserFlower.class);
            // A missing userInfo object makes the next line throw; the catch below prints it and
            // no dialog opens.
            JSONObject jsonUserInfo = NBSJSONObjectInstrumentation.init(petalInfo).optJSONObject("userInfo");
            Account user = new Account();
            // Numbers are turned into strings, so a missing uid or puid becomes "0"; puid is read
            // from the top level of petalInfo, not from userInfo.
            user.setUid(jsonUserInfo.optInt("uid") + "");
            user.setPuid(NBSJSONObjectInstrumentation.init(petalInfo).optInt("puid") + "");
            user.setName(jsonUserInfo.optString("name"));
            user.setRights(jsonUserInfo.optInt("right"));
            user.setSex(jsonUserInfo.optInt("sex", -1));
            int isFriend = -1;
            // isNull is true for a missing key and for JSON null, so both leave isFriend at -1.
            if (!jsonUserInfo.isNull("isFriend")) {
                isFriend = jsonUserInfo.optInt("isFriend");
            }
            showUserFlowerDialog("", userFlower.getCount(), user, isFriend);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The object is created before any field is read, so this returns it even when count is
     * missing, leaving its fields unset.
     */
    private SubFlowerData parseSubFlowerData(JSONObject jsonObject) {
        SubFlowerData subFlowerData = null;
        try {
            subFlowerData = new SubFlowerData();
            JSONObject counts = jsonObject.optJSONObject("count");

            subFlowerData.setSubCount(counts.optInt("subCount"));

            subFlowerData.setPraiseCount(counts.optInt("praiseCount"));
            subFlowerData.setTopicCount(counts.optInt("topicCount"));

            //阅读
            subFlowerData.setReadCount(counts.optInt("readCount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subFlowerData;
    }

    @Override
    public void execute(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            // optInt returns 0 when type is absent, which matches neither constant, so nothing
            // happens.
            int type = jsonObject.optInt("type");
            if (type == ShowPetalAction.TYPE_USER_PETAL) {
                if (!AccountManager.getInstance().isLoggedOut()) {
                    showUserPetal(jsonObject);
                } else {
                    // When logged out no dialog opens; only the account manager's pending
                    // operation callback is reset.
                    AccountManager.getInstance().resetOperateCallback();
                }
            } else if (type == ShowPetalAction.TYPE_SUB_PETAL) {
                // Here petalInfo is a JSON object, unlike the string form type 1 expects; if it is
                // absent, the title read throws into the catch below.
                JSONObject petalInfo = jsonObject.optJSONObject("petalInfo");
                String title = petalInfo.optString("title");
                SubFlowerData subFlowerData = parseSubFlowerData(petalInfo);
                if (subFlowerData == null) {
                    return;
                }
                showSubFlowerDialog(title, subFlowerData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUserFlowerDialog(String title, UserFlowerData flowerData, Account user, int isFriend) {
        FlowerDetailDialog dialog = new FlowerDetailDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.showFlowerData(title, flowerData, user, isFriend);
        dialog.show();
        DialogManager.getInstance().register(dialog);
    }

    private void showSubFlowerDialog(String title, SubFlowerData flowerData) {
        SubFlowerDialog dialog = new SubFlowerDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setData(title, flowerData);
        dialog.show();
        DialogManager.getInstance().register(dialog);
    }
}
