/*
 * Popup dismiss handler that first marks the reply popup as no longer showing, then notifies the
 * popup's listener, if one is set, through onPopupDismissed.
 */
package app.group.listener2;

import android.widget.PopupWindow;

public class PopupDismissListener7 implements PopupWindow.OnDismissListener {

				public final ReplyPopupWindow owner;

				public PopupDismissListener7(ReplyPopupWindow owner) {
								this.owner = owner;
				}

				@Override
				public void onDismiss() {
								ReplyPopupWindow.setShowing(owner, false);
								if (ReplyPopupWindow.getListener(owner) != null) {
												ReplyPopupWindow.getListener(owner).onPopupDismissed();
								}
				}

}
