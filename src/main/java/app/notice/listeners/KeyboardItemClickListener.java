/*
 * Turns a tap on a key-grid item into a call on the keyboard view's listener. If the item's string
 * form is "del", the listener deletes; an empty string is ignored; any other string is passed to
 * the listener as input.
 */
package app.notice.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.widget.KeyboardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KeyboardItemClickListener implements AdapterView.OnItemClickListener {

    public final KeyboardView keyboard;

    public KeyboardItemClickListener(KeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        String key = parent.getItemAtPosition(position).toString();
        // Calling exit before the early return keeps every onItemClickEnter matched by exactly one
        // onItemClickExit.
        if ("".equals(key)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        } else if ("del".equals(key)) {
            // With no listener set, taps on "del" or on other keys are dropped silently.
            if (KeyboardView.getListener(keyboard) != null) {
                KeyboardView.getListener(keyboard).onDelete();
            }
        } else {
            if (KeyboardView.getListener(keyboard) != null) {
                KeyboardView.getListener(keyboard).onInput(key);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
