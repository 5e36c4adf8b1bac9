/*
 * Dismisses the chapter popup when its outer area view is clicked, without calling the popup's
 * Listener. The click is wrapped in the instrumentation library's enter and exit calls, like the
 * other popup listeners.
 */
package app.course.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 弹出框外部区域点击事件监听
 */
@NBSInstrumented
public class OutsideClickListener implements View.OnClickListener {
    public final ChapterTransferPopup chapterPopup;
    public final PopupWindow window;

    public OutsideClickListener(ChapterTransferPopup chapterPopup, PopupWindow window) {
        this.chapterPopup = chapterPopup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
