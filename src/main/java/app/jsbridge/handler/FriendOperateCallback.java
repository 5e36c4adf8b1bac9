/*
 * Finishes an OperateFriendHandler result after the contact list was fetched in the background. It
 * reads the handler's friendId, asks its ContactManager for the relation, and sends JSON with
 * friendid, result and status to JavaScript under the handler's name. The task callback's other
 * hooks do nothing.
 */
package app.jsbridge.handler;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendOperateCallback implements TaskCallback {

    public final OperateFriendHandler operator;
    public final boolean operateResult;

    public FriendOperateCallback(OperateFriendHandler operator, boolean operateResult) {
        this.operator = operator;
        this.operateResult = operateResult;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object result) {
        // Returns early when the handler's activity is destroyed, so no script runs on a dead
        // page.
        if (ImageLoader.isDestroyed(operator.getActivity())) {
            return;
        }
        // Stays 0 when the fetch result is not 1, so the page then gets status 0.
        int operateStatus = 0;
        TDataList friendList = (TDataList) result;
        try {
            JSONObject resultData = new JSONObject();
            resultData.put("friendid", OperateFriendHandler.getFriendId(operator));
            resultData.put("result", operateResult ? 1 : 0);

            if (friendList.getResult() == 1) {
                // Traced: relation 2 becomes 3, so status is 2. Relation 1 becomes 2, so status is
                // 1. Any other value, such as 0, stays as it is, so status is 1.
                int relation = operator.friendManager.getRelationByUid(OperateFriendHandler.getFriendId(operator));
                if (relation == 1) {
                    relation = 2;
                } else if (relation == 2) {
                    relation = 3;
                }
                boolean isFriend = (relation == 3);
                if (isFriend) {
                    operateStatus = 2;
                } else {
                    operateStatus = 1;
                }
            }
            resultData.put("status", operateStatus);

            operator.webClient.triggerJs(operator.getName(), resultData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateProgress(Object progresses) {

    }
}
