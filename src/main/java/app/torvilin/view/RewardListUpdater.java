/*
 * Main-thread step of RewardListLoader: unless ImageLoader reports the reward view's context
 * destroyed, it passes the loaded list and its total count to ViewReward.showRedPapers.
 */
package app.torvilin.view;

import app.common.util.ImageLoader;

import com.elnoren.mobile.torvilin.ViewReward;
import com.fanzhou.loader.ListData;

public class RewardListUpdater implements Runnable {
    public final RewardListLoader owner;
    public final ListData data;

    public RewardListUpdater(RewardListLoader owner, ListData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (ImageLoader.isDestroyed(this.owner.reward.getContext())) {
            return;
        }
        ViewReward.showRedPapers(this.owner.reward, this.data.getList(), this.data.getAllCount());
    }
}
