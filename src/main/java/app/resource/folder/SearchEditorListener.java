/*
 * Starts the ISBN search in MyAndFriendsSubDataFragment from the keyboard.
 */
package app.resource.folder;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class SearchEditorListener implements TextView.OnEditorActionListener {
    public final MyAndFriendsSubDataFragment fragment;

    public SearchEditorListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The search, done and next actions trigger it, and so does Enter, but only on key up, so
        // one press searches once. event may be null, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT || (event != null &&
                event.getAction() == KeyEvent.ACTION_UP &&
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            MyAndFriendsSubDataFragment.callSearchIsbn(fragment);
        }
        // Returns true for every action, including ones that start no search, so the editor's
        // default handling never runs.
        return true;
    }
}
