/*
 * Handles a pick in the clarity list by pairing it with the line currently selected in the line
 * adapter, resolving that pair to one video source, and reporting it to the view's change
 * listener.
 */
package app.course.player.listener;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.LineAndClarityView;

public class ClaritySelectedListener implements VideoQualityAdapter.QualitySelectListener {
    public final LineAndClarityView view;

    public ClaritySelectedListener(LineAndClarityView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int position, String item) {
        String line = LineAndClarityView.getLineAdapter(view).getSelectedItem();
        // The lookup has two levels, line name first and then clarity name, so the map must hold
        // an entry for both keys.
        VideoLineBean clarityBean = LineAndClarityView.getLineClarityMap(view).get(line).get(item);
        if (LineAndClarityView.getChangeListener(view) != null) {
            LineAndClarityView.getChangeListener(view).onVideoLineChanged(clarityBean);
        }
    }
}
