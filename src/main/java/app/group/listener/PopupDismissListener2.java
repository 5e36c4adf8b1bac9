/*
 * Dismiss listener for the forward popup. It passes every close on to the helper's callback, and
 * skips this when no callback is set.
 */
package app.group.listener;

import android.widget.PopupWindow;

public  class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    public final ForwardPopupHelper owner;

  public PopupDismissListener2(ForwardPopupHelper helper) {
    this.owner = helper;
  }

  @Override
  public void onDismiss() {
        if (ForwardPopupHelper.getCallback(owner) != null) {
            ForwardPopupHelper.getCallback(owner).onDismiss();
        }
    }
}
