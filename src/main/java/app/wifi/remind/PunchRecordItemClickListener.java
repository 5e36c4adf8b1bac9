package app.wifi.remind;

import android.view.View;

/**
 * Shared click handler for the make-up punch entry; the view tag holds the row position.
 */
public class PunchRecordItemClickListener implements View.OnClickListener {
    public final PunchRecordAdapter adapter;

    public PunchRecordItemClickListener(PunchRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (PunchRecordAdapter.getListener(adapter) != null) {
            PunchRecordAdapter.getListener(adapter).onPunchRequested(position);
        }
    }
}
