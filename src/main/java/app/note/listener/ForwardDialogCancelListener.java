/*
 * Closes the dialog it was given when the view is clicked, with the dismiss call placed between
 * the instrumentation enter and exit calls that bracket each click.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作: onClick(View){} 点击时调用
 * 行为: 关闭对话框
 * 关联:dialog=对话框
 *      host=SelectGroupNotePopup
 * */
@NBSInstrumented
public class ForwardDialogCancelListener implements View.OnClickListener{
    public final SelectGroupNotePopup host;
    public final FullScreenPopupWindow dialog;
    public ForwardDialogCancelListener(SelectGroupNotePopup host,FullScreenPopupWindow dialog){
        this.host = host;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both fields are fixed at construction, so the listener always closes the same dialog
        // instance.
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
