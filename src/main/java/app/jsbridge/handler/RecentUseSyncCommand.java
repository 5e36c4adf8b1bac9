/*
 * Handles CLIENT_SYNC_RECENT_USE by starting a recent-use sync through the RecentSyncService
 * singleton, with the host activity; the page's parameter is ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.fanzhou.ui.WebClient;

import app.readsubject.TargetNames;
import app.recent.sync.RecentSyncService;

@TargetNames(name = "CLIENT_SYNC_RECENT_USE")
public class RecentUseSyncCommand extends BaseHandler {


    public RecentUseSyncCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        // Any parameter, including null or empty, leads to the same sync.
        this.sync();
    }

    private void sync() {
        RecentSyncService.getInstance().syncRecent(activity);
    }

}
