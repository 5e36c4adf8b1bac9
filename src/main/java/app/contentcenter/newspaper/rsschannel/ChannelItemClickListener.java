/*
 * Click listener for a row of ChannelItemAdapter that opens the add-subject dialog and hands it a
 * ViewHolderAddCallback. That callback later reads the status text, add button, channel and owner
 * kept here to show progress and start the add.
 */
package app.contentcenter.newspaper.rsschannel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.resource.ui.AddSubjectDialogLauncher;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChannelItemClickListener implements View.OnClickListener {

    /**
     * The row's views and channel are captured when the listener is built. The callback therefore
     * acts on the views bound at that moment, not on whatever the row shows later.
     */
    public final ChannelItemAdapter owner;
    public final TextView statusText;
    public final ImageButton addButton;
    public final RssChannelInfo channel;

    public ChannelItemClickListener(ChannelItemAdapter owner, TextView statusText,
            ImageButton addButton, RssChannelInfo channel) {
        this.owner = owner;
        this.statusText = statusText;
        this.addButton = addButton;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is built with the owner adapter's context, so that context must be able to
        // host a dialog.
        AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(ChannelItemAdapter.getContext(owner));
        launcher.setChoiceListener(new ViewHolderAddCallback(this));
        launcher.showNew();
        NBSActionInstrumentation.onClickEventExit();
    }
}
