/*
 * Keeps one folder cid per item type and signed-in user in the default shared preferences. key
 * builds the preference name, setFolderId writes it, and the three getters all read it the same
 * way.
 */
package app.note.editor;

import android.content.Context;
import android.preference.PreferenceManager;

import com.elnoren.study.account.AccountManager;

/**
 * The folder (note book cid) the current user last chose for a kind of item (1: notes), so the
 * next editor starts there; null when none was chosen ("-1" is the root).
 */
public class FolderSelector {

    public static String key(int type) {
        // If the account lookup throws, the trace is printed and the key is built with no user
        // part.
        String uid = "";
        try {
            uid = AccountManager.getInstance().getCurrentAccount().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: type 1 and uid 42 give the key "selected_folder_1_42".
        return "selected_folder_" + type + "_" + uid;
    }

    public static String getFolderId(Context context, int type) {
        // A null context reads as no folder chosen.
        if (context == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key(type), null);
    }

    public static String getSelectedFolderId(Context context, int type) {
        return getFolderId(context, type);
    }

    public static String getSelectedFolderCid(Context context, int type) {
        return getFolderId(context, type);
    }

    public static void setFolderId(Context context, int type, String cid) {
        if (context != null) {
            // apply writes to disk in the background, but later reads see the new value at once.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key(type), cid).apply();
        }
    }
}
