/*
 * Turns a tap on a document row into a request to flip its selection. It reports the wanted new
 * state and the row position from the view tag to MultiTypeAdapter's SelectListener.
 */
package recorder.adapter.row;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FileSelectClickListener implements View.OnClickListener {
    public final DocumentDelegate adapter;
    public final JSONObject item;

    public FileSelectClickListener(DocumentDelegate adapter, JSONObject item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int index = (int)view.getTag();
        // The request is the inverse of isSeleced: a missing or false flag asks for selection, a
        // true one asks to clear it. The data object itself is not changed here, and a null
        // listener makes the tap do nothing.
        boolean isSelect = true;
        if (item.containsKey("isSeleced") && item.getBoolean("isSeleced")) {
            isSelect = false;
        }
        if (DocumentDelegate.getListener(adapter) != null) {
            DocumentDelegate.getListener(adapter).onSelectChanged(isSelect, index);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
