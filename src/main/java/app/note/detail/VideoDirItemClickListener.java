/*
 * Item click handler that opens the clicked video directory through
 * VideoDirFragment.openDirectoryOf.
 */
package app.note.detail;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.bean.VideoDirBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoDirItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoDirFragment fragment;

    public VideoDirItemClickListener(VideoDirFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item is read from the clicked AdapterView itself. A null item opens nothing, and the
        // enter and exit hooks run either way.
        VideoDirBean dir = (VideoDirBean) parent.getItemAtPosition(position);
        if (dir != null) {
            VideoDirFragment.openDirectoryOf(this.fragment, dir);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
