/*
 * Toggles whether a tapped row's resource is in the subject resource screen's selection. The row's
 * SubjectResource is turned into a VoiceNoteItem keyed by its resource id. A tap removes it if
 * that key is present and adds it otherwise, swapping which of the row's two radio views is
 * visible.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.SubjectResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceItemClickListener implements AdapterView.OnItemClickListener{

    /**
     * Supplies the resource list and the activity whose selection map is changed.
     */
    private final SubjectResourceFirstPageCallback holder;

    public ResourceItemClickListener(SubjectResourceFirstPageCallback holder){
        this.holder=holder;
    }


    // item条目点击事件，用于选择资源
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);

        // The click position indexes holder.list directly.
        SubjectResource sr = (SubjectResource) holder.list.get(position);
        VoiceNoteItem item = SubjectResource.subjectToMakeItem(sr);
        View rb1 = view.findViewById(R.id.radioButton1);
        View rb2 = view.findViewById(R.id.radioButton);

        // Keyed by resource id, so two rows with the same id share one entry, and a second tap on
        // either removes it.
        if (SubjectResourceActivity.getSelectedItems(holder.activity).containsKey(item.getResId())) { // 该资源已经被选择
            Log.i(SubjectResourceActivity.getLogTag(holder.activity), "resource remove:" + sr.getBasicTitle());
            SubjectResourceActivity.getSelectedItems(holder.activity).remove(item.getResId());
            rb2.setVisibility(View.VISIBLE);
            rb1.setVisibility(View.GONE);
        } else {
            Log.i(SubjectResourceActivity.getLogTag(holder.activity), "resource save:" + sr.getBasicTitle());
            SubjectResourceActivity.getSelectedItems(holder.activity).put(item.getResId(), item);
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.GONE);
        }

        NBSActionInstrumentation.onItemClickExit();
    }
}
