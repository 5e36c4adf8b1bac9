/*
 * Sends each bottom toolbar button to the matching static action on PdgActivity, passing along the
 * activity it was built with, and keeps no other state.
 */
package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.widget.BookBottomToolbarLayout;

public class BottomToolbarHandler implements BookBottomToolbarLayout.BottomToolbarCallback {

    public final PdgActivity activity;

    public BottomToolbarHandler(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingsClick() {
        PdgActivity.showSettings(activity);
    }

    @Override
    public void onNoteStyleClick() {
        PdgActivity.showNoteStyle(activity);
    }

    @Override
    public void onEditModeClick() {
        PdgActivity.toggleEditMode(activity);
    }

    @Override
    public void onShareClick() {
        PdgActivity.share(activity);
    }
}
