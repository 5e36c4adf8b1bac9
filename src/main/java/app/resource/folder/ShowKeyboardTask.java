/*
 * Timer task that opens the soft keyboard for the ISBN input of MyAndFriendsSubDataFragment; it
 * runs on the Timer's thread.
 */
package app.resource.folder;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
    public final MyAndFriendsSubDataFragment fragment;

    public ShowKeyboardTask(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getActivity();
        // getActivity is null once the fragment is detached, and then nothing is shown.
        if (context == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 request the keyboard with no extra options.
        inputManager.showSoftInput(MyAndFriendsSubDataFragment.getIsbnInput(fragment), 0);
    }
}
