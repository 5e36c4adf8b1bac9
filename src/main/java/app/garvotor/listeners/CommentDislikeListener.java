/*
 * Handles the dislike button of the comment screen. In marking mode a click adds a labelled mark
 * at the activity's current mark position and refreshes the mark count. Otherwise it submits any
 * pending comment, hands the caller a one-item JSON list of type UNFAVOUR under key "1103", and
 * finishes the activity.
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

import java.util.ArrayList;
import java.util.List;

import app.common.json.JsonUtils;

/**
 * Class Description 不喜欢
 */
@NBSInstrumented
public class CommentDislikeListener implements View.OnClickListener {

    private final CommentActivity activity;

    public CommentDislikeListener(CommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {//不喜欢
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentActivity.isMarking(activity)) {
            // Each click appends a new pair, so repeated clicks at one position give repeated
            // marks.
            ElnorenPair apair = new ElnorenPair(CommentActivity.getMarkPosition(activity), "此处点踩");
            CommentActivity.getMarks(activity).add(apair);
            // The count text is the list size after the add, so with two earlier marks it shows 3.
            CommentActivity.getMarkCountView(activity).setText(""+ CommentActivity.getMarks(activity).size());
            // Code 2 is the dislike code here; the like, key-point and doubt listeners pass 1, 3
            // and 4 to the same calls.
            CommentActivity.onMarkAdded(activity, 2);
        } else {
            if (CommentActivity.hasPendingComment(activity)) {
                CommentActivity.submitComment(activity, null, 2);
            }
            //评论完毕,通知回去
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            VoiceNoteItem vitem = new VoiceNoteItem();
            vitem.setFileType(VoiceNoteItem.Type.UNFAVOUR);
            List<VoiceNoteItem> selectedItems = new ArrayList<>();
            selectedItems.add(vitem);

            // Extras go back into the intent that started this screen, so the caller gets its own
            // extras plus this entry.
            bundle.putString("1103", JsonUtils.toJSONString(selectedItems));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
