/*
 * Takes a JSON parameter from the page, turns its "message" array into a list of Parcelable
 * attachments with Gson, and returns that list to the hosting activity as its result before
 * finishing it. Empty input or a parse failure leaves the activity open with no result.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

/**
 * 返回网页中已选的附件列表
 */
@TargetNames(name = "CLIENT_ATTACHMENT_SELECTED")
@NBSInstrumented
public class AttachmentSelectClient extends BaseHandler {

    public AttachmentSelectClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        if (StringUtils3.isEmpty(parameter)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            // The generic list type comes from AttachmentListCallback2, so Gson builds the
            // elements as whatever type that token names.
            Type type = new AttachmentListCallback2(this).getType();
            // A missing "message" key makes optJSONArray return null, so toString throws and the
            // catch below skips both setResult and finish.
            ArrayList<Parcelable> attachmentList = GsonHelper.getGson().fromJson(jsonObject.optJSONArray("message").toString(), type);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("attachmentList", attachmentList);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
