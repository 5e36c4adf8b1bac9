/*
 * Opens the note list screen for the signed-in user, passing the user's name and puid as extras.
 * When no one is logged in the request is ignored, so no account fields are read.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.study.account.AccountManager;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_OPEN_HYNOTE")
public class OpenHynoteClient extends BaseHandler {
    public OpenHynoteClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Reads the current account twice, once for the name and once for the puid.
     */
    private void openNoteList() {
        Intent intent = new Intent(getActivity(), NoteListActivity.class);
        intent.putExtra("userName", AccountManager.getInstance().getCurrentAccount().getName());
        intent.putExtra("userId", AccountManager.getInstance().getCurrentAccount().getPuid());
        getActivity().startActivity(intent);
    }

    @Override
    public void execute(String params) {
        // The logged-out check keeps getCurrentAccount from being used with no user signed in.
        if (!AccountManager.getInstance().isLoggedOut()) {
            openNoteList();
        }
    }
}
