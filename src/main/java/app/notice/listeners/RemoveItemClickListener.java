/*
 * Tap handler on a chip's remove control. It takes the bound item out of the receiver's selection
 * and reports it to the item listener as a person or a class, then redraws the chips and focuses
 * the input.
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
public class RemoveItemClickListener implements View.OnClickListener {
    public final WordWrapViewReceiver receiver;
    public final Parcelable item;

    public RemoveItemClickListener(WordWrapViewReceiver receiver, Parcelable item) {
        this.receiver = receiver;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Removal comes before the callback, so the listener runs with the item already gone from
        // selPersonInfo.
        this.receiver.selPersonInfo.removeItem(this.item);
        Parcelable item = this.item;
        // Items that are neither ContactPersonInfo nor Clazz are still removed, only without a
        // callback; a null listener likewise skips the callback.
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

        // Redraw and focus follow the callback, so a listener that changes the selection is
        // reflected in the rebuilt chips.
        this.receiver.refreshItems();
        this.receiver.completionInput.requestFocus();
        NBSActionInstrumentation.onClickEventExit();
    }
}
