/*
 * Handles the like button of the comment screen. During marking, a click appends a labelled mark
 * at the activity's mark position and shows the updated total. Otherwise any pending comment is
 * submitted with code 1, and the activity returns RESULT_OK with a one-item JSON list of type
 * FAVOUR under key "1103", then finishes.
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

@NBSInstrumented
public class CommentLikeListener implements View.OnClickListener {

    private final CommentActivity activity;

    public CommentLikeListener(CommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {//被点赞
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentActivity.isMarking(activity)) {
            ElnorenPair apair = new ElnorenPair(CommentActivity.getMarkPosition(activity), "此处点了个赞");
            CommentActivity.getMarks(activity).add(apair);
            CommentActivity.getMarkCountView(activity).setText(""+ CommentActivity.getMarks(activity).size());
            // Code 1 is the like code; the dislike, key-point and doubt listeners use 2, 3 and 4
            // in the same calls.
            CommentActivity.onMarkAdded(activity, 1);
        } else {
            if (CommentActivity.hasPendingComment(activity)) {
                CommentActivity.submitComment(activity, null, 1);
            }
            //评论完毕,通知回去
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            VoiceNoteItem vitem = new VoiceNoteItem();
            // Only the file type is set on the returned item.
            vitem.setFileType(VoiceNoteItem.Type.FAVOUR);
            List<VoiceNoteItem> selectedItems = new ArrayList<>();
            selectedItems.add(vitem);
            bundle.putString("1103", JsonUtils.toJSONString(selectedItems));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        // Reached on both branches, also after finish(), which does not leave this method.
        NBSActionInstrumentation.onClickEventExit();
    }
}
