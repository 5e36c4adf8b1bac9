/*
 * Runnable that passes its payload, used as the address, to NetworkUtils2.fetch when run; the
 * returned response text is not kept.
 */
package app.clearcache.ui;

import app.common.util.NetworkUtils2;
import com.elnoren.mobile.main.ui.MainTabActivity;

public class MainTabRequestTask implements Runnable {
    public final MainTabActivity activity;
    public final String payload;

    public MainTabRequestTask(MainTabActivity activity, String payload) {
        super();
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        NetworkUtils2.fetch(payload);
    }
}
