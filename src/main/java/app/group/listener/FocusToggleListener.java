/*
 * Keeps the chat room's text input and smiley input apart: when the watched view gains focus the
 * input shows and the smiley panel hides, and losing focus does the reverse.
 */
package app.group.listener;

import android.view.View;

public class FocusToggleListener implements View.OnFocusChangeListener {

    public final GroupChatRoomFragment fragment;

    public FocusToggleListener(GroupChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.setSmileInputVisible(!hasFocus);
        fragment.setInputVisible(hasFocus);
    }
}
