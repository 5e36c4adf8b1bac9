/*
 * Handles the doubt button of the comment screen with two outcomes. While the activity is marking,
 * a click stores a labelled mark at the current mark position and updates the count view.
 * Otherwise any pending comment is submitted first, and the activity finishes with RESULT_OK,
 * returning a one-item JSON list of type DOUBT under key "1103".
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
 * Class Description 有疑问
 */
@NBSInstrumented
public class CommentDoubtListener implements View.OnClickListener {

    private final CommentActivity activity;

    public CommentDoubtListener(CommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentActivity.isMarking(activity)) {
            ElnorenPair apair = new ElnorenPair(CommentActivity.getMarkPosition(activity), "此处有疑问");
            CommentActivity.getMarks(activity).add(apair);
            // Shows the list size after the add, e.g. 1 for the first mark.
            CommentActivity.getMarkCountView(activity).setText(""+ CommentActivity.getMarks(activity).size());
            // Doubt uses code 4 in both branches, for onMarkAdded and for submitComment.
            CommentActivity.onMarkAdded(activity, 4);
        } else {
            if (CommentActivity.hasPendingComment(activity)) {
                CommentActivity.submitComment(activity, null, 4);//处理完上一个，再处理当前
            }
            //评论完毕,通知回去
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            VoiceNoteItem vitem = new VoiceNoteItem();
            vitem.setFileType(VoiceNoteItem.Type.DOUBT);
            List<VoiceNoteItem> selectedItems = new ArrayList<>();
            selectedItems.add(vitem);

            // The bundle comes from the starting intent's extras, so the caller gets those back
            // along with the new entry.
            bundle.putString("1103", JsonUtils.toJSONString(selectedItems));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
