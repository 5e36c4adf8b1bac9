/*
 * Click handler that empties the receiver view's selection. It reports each selected contact or
 * class to the view's item listener, then clears the selection, redraws the chips and puts focus
 * back on the text input. The listener is fetched through WordWrapViewReceiver.getItemListener on
 * every use, so a null listener only skips the reports.
 */
package app.notice.listeners;

import android.os.Parcelable;
import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentManager implements View.OnClickListener {
    public final WordWrapViewReceiver receiver;

    public AttachmentManager(WordWrapViewReceiver receiver) {
        this.receiver = receiver;
    }

    // 清空所有已选接收者，并逐个通知
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Size is read again on each pass and the list is cleared only after the loop, so every
        // selected entry is visited. Entries that are neither ContactPersonInfo nor Clazz are
        // passed over without a callback.
        for (int i = 0; i < this.receiver.selPersonInfo.getSelDataInfo().size(); i++) {
            Parcelable item = this.receiver.selPersonInfo.getSelDataInfo().get(i).getObj();
            if (item instanceof ContactPersonInfo) {
                ContactPersonInfo info = (ContactPersonInfo) item;
                if (WordWrapViewReceiver.getItemListener(this.receiver) != null) {
                    WordWrapViewReceiver.getItemListener(this.receiver).onPersonClick(info);
                }
            } else if (item instanceof Clazz) {
                Clazz clazz = (Clazz) item;
                if (WordWrapViewReceiver.getItemListener(this.receiver) != null) {
                    WordWrapViewReceiver.getItemListener(this.receiver).onClazzClick(clazz);
                }
            }
        }

        // Clearing must come after the loop, or there would be nothing left to report;
        // refreshItems then rebuilds the chips from the now empty data.
        this.receiver.selPersonInfo.clear();
        this.receiver.refreshItems();
        this.receiver.completionInput.requestFocus();
        NBSActionInstrumentation.onClickEventExit();
    }
}
