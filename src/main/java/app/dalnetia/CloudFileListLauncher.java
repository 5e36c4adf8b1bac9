/*
 * Opens the cloud file list screen for picking files and keeps the caller's listener in a static
 * field until a result comes back. launch stores the listener and then starts the activity.
 * deliverResult hands the selection to the listener stored by the latest launch and then clears
 * it, so each launch gets at most one result. A second launch before delivery replaces the first
 * listener.
 */
package app.dalnetia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;

import java.util.ArrayList;
import java.util.List;

public class CloudFileListLauncher {

    public interface SelectResultListener {
        void onFilesSelected(List<DalneTiaFile1> selected);
    }

    private static SelectResultListener callback;

    public static void launch(Context ctx, int editMode, int folderEnable,
                              int titleClickable, List<String> supports,
                              SelectResultListener cb) {
        callback = cb;
        Intent intent = new Intent(ctx, CloudFileListActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("editMode", editMode);
        extras.putParcelable("folder",null);
        // The selection limit is fixed at 10 for every launch.
        extras.putInt("maxSelect", 10);
        extras.putInt("folderEnable", folderEnable);
        extras.putInt("titleClickAble", titleClickable);
        // The cast requires an ArrayList, or null; any other List type throws ClassCastException.
        extras.putStringArrayList("supports", (ArrayList<String>) supports);
        extras.putInt("comeFrom",0);
        intent.putExtras(extras);
        ctx.startActivity(intent);
    }

    public static void deliverResult(List<DalneTiaFile1> selected) {
        if (callback != null) callback.onFilesSelected(selected);
        callback = null;
    }
}
