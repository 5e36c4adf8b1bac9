/*
 * Deferred task that hides the soft keyboard for the fragment's description input in its host
 * activity.
 */
package app.chat.group2;

import app.common.util.ImageLoader;

public class ShowImageRunnable
    implements Runnable {
    public final CreateRedPacketFragment owner;

    public ShowImageRunnable(CreateRedPacketFragment createredpacketfragment) {
        owner = createredpacketfragment;
    }

    @Override
    public void run() {
        ImageLoader.hideSoftInput(CreateRedPacketFragment.getHostActivity(owner), CreateRedPacketFragment.getViewHolder(owner).descInput);
    }
}
