/*
 * Click handler that forwards the black text colour string resource id, as the tool id, to the
 * editor held by the font fragment. It does nothing when no editor is attached.
 */
package app.editor2;

import android.view.View;

import com.elnoren.libhtmleditor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BlackColorClickListener implements View.OnClickListener {
    public final FontOperationFragment colorPalette;

    public BlackColorClickListener(FontOperationFragment colorPalette) {
        this.colorPalette = colorPalette;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls must stay paired around any logic added to the handler.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (FontOperationFragment.getEditor(this.colorPalette) != null) {
            FontOperationFragment.getEditor(this.colorPalette).onToolSelected(R.string.note_richtext_black);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
