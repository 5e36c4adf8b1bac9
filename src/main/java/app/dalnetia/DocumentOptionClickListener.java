/*
 * Handles the document entry of the file-type popup. It reports the choice through the popup's
 * callback and then closes the window.
 */
package app.dalnetia;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DocumentOptionClickListener implements View.OnClickListener {

    public final FileTypePopup filePopup;
    public final PopupWindow window;

    public DocumentOptionClickListener(FileTypePopup filePopup, PopupWindow window) {
        this.filePopup = filePopup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window is dismissed only when a callback is set. Without one, the tap does nothing
        // and the popup stays open.
        if (filePopup.getCallback() != null) {
            filePopup.getCallback().onDocumentSelected();
            window.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
