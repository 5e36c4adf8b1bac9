/*
 * Click handler that closes the captured popup window and does nothing else. The instrumentation
 * enter and exit calls bracket the dismissal so the click is tracked like the other handlers.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener4 implements View.OnClickListener {
  public final DynamicFragment owner;
  public final PopupWindow popup;

  public PopupDismissListener4(DynamicFragment owner, PopupWindow popup) {
    this.owner = owner;
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    popup.dismiss();
    NBSActionInstrumentation.onClickEventExit();
  }
}
