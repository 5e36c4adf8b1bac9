/*
 * Click listener for the popup's "other" option. If the popup has a Listener, it calls
 * onOtherChoice and then dismisses the window. With no Listener set, the click does nothing and
 * the popup stays open.
 */
package app.course.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 其它点击事件监听
 */
@NBSInstrumented
public class OtherChoiceClickListener implements View.OnClickListener {
    public final ChapterTransferPopup chapterPopup;
    public final PopupWindow window;

    public OtherChoiceClickListener(ChapterTransferPopup chapterPopup, PopupWindow window) {
        this.chapterPopup = chapterPopup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ChapterTransferPopup.getListener(chapterPopup) != null) {
            // The Listener runs before dismiss, while the popup is still showing.
            ChapterTransferPopup.getListener(chapterPopup).onOtherChoice();
            window.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
