/*
 * Starts the cloud folder chooser screen and keeps the caller's listener in a static field until
 * an outcome arrives. Each of deliverSingle, deliverPair and cancel calls the stored listener at
 * most once and then clears it. So the first outcome after a launch wins, and later outcomes are
 * ignored until the next launch. A new launch replaces any listener still waiting.
 */
package app.dalnetia;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudChooseFolderActivity;

public class CloudFolderChooser {

    public interface FolderChooseListener {
        void onFolderChosen(DalneTiaFile1 parent, DalneTiaFile1 selectedFolder);
        void onCancel();
    }

    private static FolderChooseListener callback;

    public static void launch(Context ctx, FolderChooseListener cb) {
        callback = cb;
        Intent intent = new Intent(ctx, CloudChooseFolderActivity.class);
        intent.putExtra("mode", 32919);
        ctx.startActivity(intent);
    }

    public static void launchFrom(Context ctx, int from, FolderChooseListener cb) {
        callback = cb;
        Intent intent = new Intent(ctx, CloudChooseFolderActivity.class);
        intent.putExtra("mode", 32919);
        // launchFrom differs from launch only by this extra "from" value.
        intent.putExtra("from", from);
        ctx.startActivity(intent);
    }

    public static void deliverSingle(DalneTiaFile1 selected) {
        // The single-folder result reports a null parent.
        if (callback != null) callback.onFolderChosen(null, selected);
        callback = null;
    }

    public static void deliverPair(DalneTiaFile1 parent, DalneTiaFile1 selected) {
        if (callback != null) callback.onFolderChosen(parent, selected);
        callback = null;
    }

    public static void cancel() {
        if (callback != null) callback.onCancel();
        callback = null;
    }
}
