/*
 * Returns the resources selected on the subject resource screen to the caller. A click collects
 * every value of the activity's selection map into a list and puts it as JSON under key "1101". It
 * then sets RESULT_OK, empties the selection and finishes.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.json.JsonUtils;

@NBSInstrumented
public class ResourceConfirmListener implements View.OnClickListener{

    private final SubjectResourceActivity activity;

    public ResourceConfirmListener(SubjectResourceActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Values are read through the keys, so the result follows the map's iteration order.
        Iterator iterator = SubjectResourceActivity.getSelectedItems(activity).keySet().iterator();
        List<VoiceNoteItem> items = new ArrayList<VoiceNoteItem>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Log.i(SubjectResourceActivity.getLogTag(activity), "rrrr:" + SubjectResourceActivity.getSelectedItems(activity).get(key).getFileName());
            items.add(SubjectResourceActivity.getSelectedItems(activity).get(key));
        }

        Intent intent = activity.getIntent();
        // A new bundle, but putExtras merges it into the intent's existing extras.
        Bundle bundle = new Bundle();
        bundle.putString("1101", JsonUtils.toJSONString(items));
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        //清空已选资源
        SubjectResourceActivity.getSelectedItems(activity).clear();
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
