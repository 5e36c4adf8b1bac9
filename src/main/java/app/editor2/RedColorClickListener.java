/*
 * Click handler that hands the red text colour string resource id to the font fragment's editor as
 * the selected tool. It returns quietly when no editor is attached.
 */
package app.editor2;

import android.view.View;

import com.elnoren.libhtmleditor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RedColorClickListener implements View.OnClickListener {
    public final FontOperationFragment colorPalette;

    public RedColorClickListener(FontOperationFragment colorPalette) {
        this.colorPalette = colorPalette;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls wrap the handler and must remain paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (FontOperationFragment.getEditor(this.colorPalette) != null) {
            FontOperationFragment.getEditor(this.colorPalette).onToolSelected(R.string.note_richtext_red);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
