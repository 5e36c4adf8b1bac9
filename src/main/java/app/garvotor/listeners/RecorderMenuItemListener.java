/*
 * Handles the recorder screen's sort menu item by putting the item list into drag mode, hiding the
 * soft keyboard and showing the sort panel in place of the normal toolbar. Other menu ids do
 * nothing, yet every click is still reported as handled.
 */
package app.garvotor.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;

import me.kareluo.ui.OptionMenuView;

public class RecorderMenuItemListener implements OptionMenuView.OnOptionMenuClickListener {

    public final GarvoTorActivity activity;

    public RecorderMenuItemListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, me.kareluo.ui.OptionMenu optionMenu) {
        if (optionMenu.getId() == R.id.menu_sort) {
            // Only the EDITING status switches to DRAGING_EDITING. Any other status is kept, but
            // the list is still redrawn.
            if (GarvoTorActivity.getItemAdapter(activity).getStatus() == VoiceNoteItemAdapter.Status.EDITING) {
                GarvoTorActivity.getItemAdapter(activity).setStatus(VoiceNoteItemAdapter.Status.DRAGING_EDITING);
            }
            GarvoTorActivity.getItemAdapter(activity).notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is closed using the window token of the activity's focus view, so
            // that view must be attached to a window.
            imm.hideSoftInputFromWindow(GarvoTorActivity.getFocusView(activity).getWindowToken(), 0);
            GarvoTorActivity.getSortPanel(activity).setVisibility(View.VISIBLE);
            GarvoTorActivity.getNormalToolbar(activity).setVisibility(View.GONE);
        }
        return true;
    }
}
