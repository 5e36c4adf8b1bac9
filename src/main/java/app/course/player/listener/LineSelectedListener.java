/*
 * Handles a pick in the line list by loading that line's clarities into the clarity list, then
 * reporting the source for whichever clarity is left selected.
 */
package app.course.player.listener;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.LineAndClarityView;

import java.util.ArrayList;
import java.util.List;

public class LineSelectedListener implements VideoQualityAdapter.QualitySelectListener {
    public final LineAndClarityView view;

    public LineSelectedListener(LineAndClarityView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int position, String item) {
        List<String> clarityList = new ArrayList<>(LineAndClarityView.getLineClarityMap(view).get(item).keySet());
        // 切换清晰度的数据
        LineAndClarityView.getClarityAdapter(view).setItems(clarityList);
        // setItems keeps the previous clarity index unless it falls at or past the end of the new
        // list, in which case it resets to 0. For example, index 2 with two clarities becomes 0.
        String clarity = LineAndClarityView.getClarityAdapter(view).getSelectedItem();
        VideoLineBean lineBean = LineAndClarityView.getLineClarityMap(view).get(item).get(clarity);
        if (LineAndClarityView.getChangeListener(view) != null) {
            LineAndClarityView.getChangeListener(view).onVideoLineChanged(lineBean);
        }
    }
}
