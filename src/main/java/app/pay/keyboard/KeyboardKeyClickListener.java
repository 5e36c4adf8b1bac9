/*
 * Turns a tap on a keyboard grid cell into a call on the keyboard's input listener, chosen by the
 * cell's text. "." calls onDot and "del" calls onBackspace. Any other label is parsed as an
 * integer and passed to checkInput. The whole dispatch runs between the item-click instrumentation
 * hooks.
 */
package app.pay.keyboard;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.pay.widget.ViewNumKeyboard;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KeyboardKeyClickListener implements AdapterView.OnItemClickListener {

    public final ViewNumKeyboard keyboard;

    public KeyboardKeyClickListener(ViewNumKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The item's toString is the key label, so the adapter's items must render exactly as ".",
        // "del" or a number.
        String item = parent.getItemAtPosition(position).toString();
        if (".".equals(item)) {
            if (ViewNumKeyboard.getInputListener(keyboard) != null) {
                ViewNumKeyboard.getInputListener(keyboard).onDot();
            }
        } else if ("del".equals(item)) {
            if (ViewNumKeyboard.getInputListener(keyboard) != null) {
                ViewNumKeyboard.getInputListener(keyboard).onBackspace();
            }
        } else {
            // A label such as "7" becomes 7. A label that is not an integer, such as "abc", throws
            // NumberFormatException. That exception is printed and the tap is ignored, and the
            // exit hook still runs.
            try {
                int num = Integer.parseInt(item);
                if (ViewNumKeyboard.getInputListener(keyboard) != null) {
                    ViewNumKeyboard.getInputListener(keyboard).checkInput(num);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
