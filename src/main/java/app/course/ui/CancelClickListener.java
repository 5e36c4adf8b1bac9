/*
 * Click listener for the chapter popup's cancel button. It dismisses the popup window it was built
 * with, inside the instrumentation library's enter and exit calls, and never calls the popup's
 * Listener.
 */
package app.course.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 取消点击事件监听
 */
@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {
    public final ChapterTransferPopup chapterPopup;
    public final PopupWindow window;

    public CancelClickListener(ChapterTransferPopup chapterPopup, PopupWindow window) {
        this.chapterPopup = chapterPopup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Cancelling calls neither onClassChoice nor onOtherChoice.
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
