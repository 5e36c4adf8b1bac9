/*
 * Turns keypad grid taps into edits on the password popup's input. The input is capped at six
 * characters, and the password is reported to the popup's listener when the sixth character
 * arrives.
 */
package app.notice.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KeypadItemClickListener implements AdapterView.OnItemClickListener {
    public final VerifyPwdPopup popup;

    public KeypadItemClickListener(VerifyPwdPopup verifyPwdPopup) {
        this.popup = verifyPwdPopup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Each key is the string form of its adapter item. An empty string marks a blank key and
        // is ignored.
        String key = adapterView.getItemAtPosition(position).toString();
        if ("".equals(key)) {
            // Each early return calls the exit hook so it stays paired with the enter call above.
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // "del" is checked before the length cap, so deleting still works when six characters are
        // already entered.
        if ("del".equals(key)) {
            VerifyPwdPopup.getInputView(this.popup).delete();
        } else if (VerifyPwdPopup.getInputView(this.popup).getInputText().length() >= 6) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        } else {
            VerifyPwdPopup.getInputView(this.popup).append(key);
            // Each appended digit resets the message text and colour, which clears any error
            // colour left from a previous attempt.
            this.popup.showMessage("请输入权限密码");
            String inputText = VerifyPwdPopup.getInputView(this.popup).getInputText();
            // This fires only on reaching exactly six. For example, five digits followed by "7"
            // sends the six-character text, and a delete followed by a retype fires again.
            if (VerifyPwdPopup.getListener(this.popup) != null && inputText.length() == 6) {
                VerifyPwdPopup.getListener(this.popup).onInput(inputText);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
