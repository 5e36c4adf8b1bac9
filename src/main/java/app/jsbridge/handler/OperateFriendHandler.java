/*
 * Runs the CLIENT_OPERATE_FRIEND bridge call. It reads friendid, puid and operate, and starts
 * ValidateFriendActivity for a result from the viewer fragment. On RESULT_OK it reports friendid,
 * result and a status to JavaScript. The status comes straight from the ContactManager when
 * contacts are loaded. Otherwise it is computed after an async fetch by FriendOperateCallback,
 * which reads this handler's fields. Status is 2 for a friend, 1 for a non-friend, and 0 when
 * there is no friend id.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.contacts.ContactManager;
import app.readsubject.TargetNames;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPERATE_FRIEND")
public class OperateFriendHandler extends BaseHandler {
    /**
     * This code is matched in onActivityResult, so results with other request codes are ignored.
     */
    public static final int REQUEST_VALIDATE_FRIEND = 0x9083;
    /**
     * friendId is set by operateFriend and read later by onActivityResult and
     * FriendOperateCallback, so a newer call overwrites the id that a pending result reports.
     */
    public String friendId;
    public String friendPuid;
    /**
     * The ContactManager is taken at construction and shared with FriendOperateCallback through
     * this public field.
     */
    public ContactManager friendManager;

    public OperateFriendHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        friendManager = ContactManager.getInstance(activity);
    }

    /**
     * Gives FriendOperateCallback access to the current friendId.
     */
    public static String getFriendId(OperateFriendHandler handler) {
        return handler.friendId;
    }

    public void operateFriend(String params) {
        try {
            JSONObject paramObj = new JSONObject(params);

            friendId = paramObj.optString("friendid");
            friendPuid = paramObj.optString("puid");
            // A missing operate gives 0, so removeFriend is false. Only 1 sets it true.
            int operate = paramObj.optInt("operate");
            boolean removeFriend = operate == 1; //1移除好友，0还原好友
            startValidateFriend(getViewerFragment(), REQUEST_VALIDATE_FRIEND, friendId, friendPuid, removeFriend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String params) {
        operateFriend(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled validation sends nothing to JavaScript.
        if (requestCode == REQUEST_VALIDATE_FRIEND && resultCode == Activity.RESULT_OK) {
            try {
                // Inside this branch resultCode is always RESULT_OK, so result is sent as 1.
                boolean operateResult = resultCode == Activity.RESULT_OK ? true : false;
                JSONObject resultData = new JSONObject();
                resultData.put("friendid", friendId);
                resultData.put("result", operateResult ? 1 : 0);
                if (!TextUtils.isEmpty(friendId)) {
                    // Before contacts are loaded the relation cannot be read, so the reply is
                    // deferred to FriendOperateCallback, which is passed true for the result.
                    if (!ContactManager.isContactsLoaded()) {
                        friendManager.fetchAttentionContacts(new FriendOperateCallback(this, operateResult));
                    } else {
                        int relation = friendManager.getRelationByUid(friendId);
                        // Same mapping as the callback: relation 2 becomes 3 and gives status 2,
                        // while 1 becomes 2 and gives status 1.
                        if (relation == 1) {
                            relation = 2;
                        } else if (relation == 2) {
                            relation = 3;
                        }
                        boolean isFriend = (relation == 3);
                        resultData.put("status", isFriend ? 2 : 1);
                        webClient.triggerJs(getName(), resultData.toString());
                    }
                } else {
                    // An empty friendid still gets a reply, with status 0.
                    resultData.put("status", 0);
                    webClient.triggerJs(getName(), resultData.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The fragment must be attached, since its context builds the intent. The result returns
     * through the fragment's startActivityForResult.
     */
    public static void startValidateFriend(Fragment fragment, int requestCode, String friendId, String friendPuid,
                                           boolean removeFriend) {
        Intent intent = new Intent(fragment.getContext(), ValidateFriendActivity.class);
        intent.putExtra("friendid", friendId);
        intent.putExtra("friendPid", friendPuid);
        intent.putExtra("removeFriend", removeFriend);
        fragment.startActivityForResult(intent, requestCode);
    }
}
