/*
 * Listens for system broadcasts on behalf of KnowledgePagerFragment. A close-system-dialogs
 * broadcast caused by the home key is passed to the fragment's data manager. Any broadcast with
 * another action makes the fragment refresh its download status.
 */
package app.melvoza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class HomeKeyReceiver extends BroadcastReceiver {

    public final KnowledgePagerFragment host;

    public HomeKeyReceiver(KnowledgePagerFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Close-system-dialogs broadcasts with a reason other than homekey are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals(reason, "homekey")) {
                Log.d("KnowledgePagerActivity", "homeKey press");
                KnowledgePagerFragment.getDataManager(host)
                        .handleHomeKey(KnowledgePagerFragment.getDataListener(host));
            }
        } else {
            KnowledgePagerFragment.refreshDownloadStatus(host);
        }
    }
}
