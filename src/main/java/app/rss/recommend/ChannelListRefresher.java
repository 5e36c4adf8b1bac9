/*
 * Runnable that tells a load state's adapter its data changed, so that refresh can be queued
 * wherever a Runnable is accepted.
 */
package app.rss.recommend;

import app.rss.recommend.ChannelFragment.ChannelLoadState;

public class ChannelListRefresher implements Runnable {
    public final ChannelFragment fragment;
    public final ChannelLoadState state;

    public ChannelListRefresher(ChannelFragment fragment, ChannelLoadState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        state.adapter.notifyDataSetChanged();
    }
}
