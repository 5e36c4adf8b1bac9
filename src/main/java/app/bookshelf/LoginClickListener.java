/*
 * Opens the login screen from the fragment's activity on a dialog click, without checking which
 * button was pressed.
 */
package app.bookshelf;

import android.content.DialogInterface;

import com.elnoren.bookshelf.BookShelfFragment;

public class LoginClickListener implements DialogInterface.OnClickListener {

    public final BookShelfFragment fragment;

    public LoginClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlaybackController.getInstance().openLogin(fragment.getActivity());
    }
}
