/*
 * Handles the task button on the comment screen in two modes. While marking, it records a task
 * mark at the current mark position and updates the count label. Otherwise it flushes any pending
 * comment and closes the screen, handing back a one-item JSON list typed TASK.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批注转任务监听器。
 */
@NBSInstrumented
public class CommentTaskClickListener implements View.OnClickListener{

    public final CommentActivity activity;

    public CommentTaskClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole click body, so both branches
        // must fall through to the exit call rather than return early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentActivity.isMarking(activity)) {
            ElnorenPair pair = new ElnorenPair(CommentActivity.getMarkPosition(activity), "此处有任务");
            CommentActivity.getMarks(activity).add(pair);
            // The label shows the list size after the add, so the first mark makes it read 1.
            CommentActivity.getMarkCountView(activity).setText("" + CommentActivity.getMarks(activity).size());
            CommentActivity.onMarkAdded(activity, 5);
        } else {
            if (CommentActivity.hasPendingComment(activity)) {
                // A pending comment is submitted before the result is built, so it is not lost
                // when the activity finishes.
                CommentActivity.submitComment(activity, null, 5);
            }
            // 以任务条目作为结果返回
            Intent intent = activity.getIntent();
            // getExtras returns a copy of the extras, which is why the edited bundle is written
            // back with putExtras before setResult.
            Bundle bundle = intent.getExtras();
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(VoiceNoteItem.Type.TASK);
            List<VoiceNoteItem> list = new ArrayList<VoiceNoteItem>();
            list.add(item);
            bundle.putString("1103", JsonUtils.toJSONString(list));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
