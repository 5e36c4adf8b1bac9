/*
 * Item click handler for the colour grid. It reads the Point2 item at the clicked position, sends
 * its x value to the editor as the selected tool, then asks the adapter to redraw.
 */
package app.editor2;

import android.view.View;
import android.widget.AdapterView;

import chat.info.Point2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ColorItemClickListener implements AdapterView.OnItemClickListener {
    public final FontOperationFragment colorPalette;

    public ColorItemClickListener(FontOperationFragment colorPalette) {
        this.colorPalette = colorPalette;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        NBSActionInstrumentation.onItemClickEnter(view,position,this);
        // Only the x field of the item is used, and it is passed as the tool id.
        int x = ((Point2) FontOperationFragment.getAdapter(colorPalette).getItem(position)).getX();
        if (FontOperationFragment.getEditor(colorPalette) != null) {
            FontOperationFragment.getEditor(colorPalette).onToolSelected(x);
        }
        if (FontOperationFragment.getAdapter(colorPalette) != null) {
            // The redraw runs whether or not an editor was attached.
            FontOperationFragment.getAdapter(colorPalette).notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
