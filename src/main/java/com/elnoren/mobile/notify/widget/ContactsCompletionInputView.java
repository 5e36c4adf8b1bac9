/*
 * An AutoCompleteTextView whose suggestions come from a ContactPersonAdapter. The adapter reports
 * match counts to the inner CountChangedListener, which posts a CompletionDropdownRunnable
 * carrying this view and the count. The static getters expose the adapter and the outer listener,
 * and that listener stays null until setContactsInputListener is called.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import app.notice.listeners.CompletionDropdownRunnable;
import app.notice.ui.ContactPersonAdapter;

/**
 * Receiver input that completes typed text with matching contacts; the dropdown is shown or hidden
 * as the number of matches changes, and the listener is told so the screen can make room for it.
 */
public class ContactsCompletionInputView extends AutoCompleteTextView {

    public ContactPersonAdapter adapter;
    public ContactsInputListener listener;

    public ContactsCompletionInputView(Context context) {
        super(context);
        init();
    }

    public ContactsCompletionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Suggestions start after a single typed character.
        setThreshold(1);
        adapter = new ContactPersonAdapter(getContext());
        // Both constructors run init, so every instance owns its own adapter and count listener.
        adapter.setListener(new CountChangedListener());
        setAdapter(adapter);
    }

    public static ContactsInputListener getListener(ContactsCompletionInputView view) {
        return view.listener;
    }

    public static ContactPersonAdapter getAdapter(ContactsCompletionInputView view) {
        return view.adapter;
    }

    public void setContactsInputListener(ContactsInputListener listener) {
        this.listener = listener;
    }

    /** Matches are shown only when there are some; posted so the filter result is applied first. */
    public class CountChangedListener implements ContactPersonAdapter.OnCountChangedListener {
        @Override
        public void onCountChanged(int count) {
            post(new CompletionDropdownRunnable(ContactsCompletionInputView.this, count));
        }
    }

    public interface ContactsInputListener {
        void setDropdownVisible(boolean visible);
    }
}
