package app.group.listener2;

import android.view.View;

public class ToggleLongClickListener implements View.OnLongClickListener {

    public final ImageFragment owner;

    public ToggleLongClickListener(ImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // The display width is reset to zero first, before either branch runs.
        ImageFragment.setDisplayWidth(owner, 0);
        // Minus one means no pending request id: start the background task; otherwise open the
        // menu for that id.
        if (ImageFragment.getPendingRequestId(owner) == -1) {
            ImageFragment.runBackgroundTask(owner);
        } else {
            ImageFragment.showMenuOf(owner,ImageFragment.getPendingRequestId(owner));
        }
        return true;
    }
}
