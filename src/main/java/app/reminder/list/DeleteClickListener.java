/*
 * Handles a tap on an image's delete flag: removes the entry at the stored position from the
 * adapter's images list and calls notifyDataSetChanged so the rows rebind.
 */
package app.reminder.list;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteClickListener implements View.OnClickListener {
    
    public final AttImageAdapter adapter;
    public final int position;

    public DeleteClickListener(AttImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AttImageAdapter.getImages(adapter).remove(position);
        adapter.notifyDataSetChanged();
    }

}
