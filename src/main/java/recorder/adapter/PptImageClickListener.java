/*
 * Opens the image viewer activity when a slide thumbnail is tapped. It passes every slide URL in
 * list order plus the tapped position, so the viewer starts on that image. The adapter's list and
 * context are read through PptAdapter's static accessors at click time, so the URLs reflect the
 * list as it is then.
 */
package recorder.adapter;

import android.content.Intent;
import android.view.View;

import com.android.common.utils.CommonUtils;

import com.selnevio.garvotor.activity.ViewImageActivity;
import com.selnevio.garvotor.activity.syncClass.entity.PptItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class PptImageClickListener implements View.OnClickListener {
    public final PptAdapter adapter;
    public final int position;

    public PptImageClickListener(PptAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Taps for which CommonUtils.isFastClick() returns true open nothing, but the
        // instrumentation exit call after this block still runs.
        if (!CommonUtils.isFastClick()) {
            ArrayList<String> photos = new ArrayList<>();
            for (PptItem pptItem : PptAdapter.getItems(adapter)) {
                photos.add(pptItem.getPptpicsrc());
            }
            Intent intent = new Intent(PptAdapter.getContext(adapter), ViewImageActivity.class);
            intent.putStringArrayListExtra("images", photos);
            intent.putExtra("current", position);
            PptAdapter.getContext(adapter).startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
