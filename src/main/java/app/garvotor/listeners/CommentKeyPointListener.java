/*
 * Handles the key-point button of the comment screen. In marking mode it records a mark with a
 * fixed label at the current mark position and shows the new count. Otherwise it submits any
 * pending comment, then returns a one-item JSON list of type KEYPOINT under key "1103" with
 * RESULT_OK and closes the activity.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
 * Class Description 标注重点
 */
@NBSInstrumented
public class CommentKeyPointListener implements View.OnClickListener{

    private final CommentActivity activity;

    public CommentKeyPointListener(CommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentActivity.isMarking(activity)) {
            // Marks are appended without checking for an earlier mark at the same position.
            ElnorenPair apair = new ElnorenPair(CommentActivity.getMarkPosition(activity), "此处标注了个重点");
            CommentActivity.getMarks(activity).add(apair);
            CommentActivity.getMarkCountView(activity).setText(""+ CommentActivity.getMarks(activity).size());
            // Code 3 is the key-point code, used again for submitComment in the other branch.
            CommentActivity.onMarkAdded(activity, 3);
        } else {
            if (CommentActivity.hasPendingComment(activity)) {
                CommentActivity.submitComment(activity, null, 3);//处理完上一个，再处理当前
            }
            //评论完毕,通知回去
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            VoiceNoteItem vitem = new VoiceNoteItem();
            vitem.setFileType(VoiceNoteItem.Type.KEYPOINT);
            List<VoiceNoteItem> selectedItems = new ArrayList<>();
            selectedItems.add(vitem);

            // The list is serialized twice, once for the log and once for the result; both calls
            // see the same single item.
            Log.i("dianzan", JsonUtils.toJSONString(selectedItems));
            bundle.putString("1103", JsonUtils.toJSONString(selectedItems));

            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
