/*
 * Shows or hides the contact-completion dropdown of the target view depending on the position it
 * was built with. It also tells the view's listener whether the dropdown is now visible.
 */
package app.notice.listeners;

import com.elnoren.mobile.notify.widget.ContactsCompletionInputView;

import app.common.util.ContextUtils;

public class CompletionDropdownRunnable implements Runnable {

    public final ContactsCompletionInputView targetView;
    public final int position;

    public CompletionDropdownRunnable(ContactsCompletionInputView view, int position) {
        this.targetView = view;
        this.position = position;
    }

    @Override
    public void run() {
        // When the view's context is unavailable, the runnable returns without touching the view
        // or its listener.
        if (ContextUtils.isUnavailable(targetView.getContext())) {
            return;
        }
        // Any position above zero, such as 3, refreshes the adapter and opens the dropdown if it
        // is closed. Zero or a negative value closes it if it is open.
        if (position > 0) {
            if (ContactsCompletionInputView.getListener(targetView) != null) {
                ContactsCompletionInputView.getListener(targetView).setDropdownVisible(true);
            }
            ContactsCompletionInputView.getAdapter(targetView).notifyDataSetChanged();
            if (!targetView.isPopupShowing()) {
                targetView.showDropDown();
            }
        } else {
            if (ContactsCompletionInputView.getListener(targetView) != null) {
                ContactsCompletionInputView.getListener(targetView).setDropdownVisible(false);
            }
            if (targetView.isPopupShowing()) {
                targetView.dismissDropDown();
            }
        }
    }
}
