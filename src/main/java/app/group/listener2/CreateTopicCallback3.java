/*
 * Handles the outcome of the submit task of CreateTopicActivity. onPreExecute marks the activity
 * as submitting. onPostExecute hides the loading view, then either shares the topic, returns it to
 * the caller and closes the activity, or keeps a draft and lets the user submit again. The
 * submitting flag is cleared at the end of both paths.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.note.event.RefreshNoteListEvent;
import app.note.forward.ForwardHistoryManager;
import app.torvilin.view.TorviLinShareHelper;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class CreateTopicCallback3 implements TaskCallback {

    public final CreateTopicActivity activity;

    public CreateTopicCallback3(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        CreateTopicActivity.setSubmitting(activity, true);
    }

    @Override
    public void onUpdateProgress(Object result) {

    }

    @Override
    public void onPostExecute(Object result) {
        CreateTopicActivity.getLoadingView(activity).setVisibility(View.GONE);
        // result must be a non-null TData, or this line or the next throws. A result code of 1
        // takes the success path.
        TData<TopicEditResult> data = (TData) result;
        if (data.getResult() == 1) {
            ToastUtils2.show(activity, data.getMsg());
            Intent intent = new Intent();
            // The topic id, the share and the draft uuid reset are handled only when data came
            // back. An edit hands the data to onEditSuccess. A new topic first copies the data
            // into the activity, so the intent carries the updated topic.
            if (data.getData() != null) {
                intent.putExtra("TopicId", data.getData().getTopicId());
                if (CreateTopicActivity.isEditing(activity)) {
                    activity.onEditSuccess(data.getData());
                } else {
                    CreateTopicActivity.applyResultData(activity, data);
                    intent.putExtra("topic", CreateTopicActivity.getTopic(activity));
                }
                CreateTopicActivity.setDraftUuid(activity, null);
                // The shared Topic takes its title and content from the current edit fields, not
                // from the server reply.
                Topic topic = new Topic();
                topic.setId(data.getData().getTopicId());
                topic.setTitle(CreateTopicActivity.getTitleEdit(activity).getText().toString());
                topic.setContent(CreateTopicActivity.getContentEdit(activity).getText().toString());
                TorviLinShareHelper.shareTopicToGroup(CreateTopicActivity.getGroup(activity), topic, CreateTopicActivity.getSelectedImages(activity),
                        CreateTopicActivity.getAttachments(activity));
            }
            intent.putExtra("group", CreateTopicActivity.getGroup(activity));
            CreateTopicActivity.clearDraft(activity);
            // The result is set before finish(), so the caller receives RESULT_OK with this
            // intent.
            activity.setResult(Activity.RESULT_OK, intent);
            new ConversationForwarder().forwardTo(activity, CreateTopicActivity.getGroup(activity));
            new ForwardHistoryManager().addGroup(activity, CreateTopicActivity.getGroup(activity));
            if (CreateTopicActivity.getSourceType(activity) == IntentExtras.FROM_NOTE) {
                EventBus.getDefault().post(new RefreshNoteListEvent());
            }
            activity.finish();
            GroupManager.getInstance(activity).notifyListenersChanged();
        } else {
            // The response JSON is kept as a draft and the submit button is made clickable again,
            // so the user can retry.
            CreateTopicActivity.saveDraftJson(activity, data.getJson());
            ToastUtils2.show(activity, data.getErrorMsg());
            CreateTopicActivity.getSubmitButton(activity).setClickable(true);
        }
        CreateTopicActivity.setSubmitting(activity, false);
    }
}
