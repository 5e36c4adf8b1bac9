/*
 * Keeps the test view's list of answer names in step with option clicks. A single-select pick
 * replaces the whole list with that option's name, a multi-select pick appends the name, and a
 * multi-select uncheck removes it.
 */
package app.course.player.listener;

import com.elnoren.mobile.player.course.VideoTestView;
import com.elnoren.mobile.player.course.model.TestOptionItem;

public class VideoTestOptionListener implements VideoTestAdapter.OptionChangeListener {
    public final VideoTestView view;

    public VideoTestOptionListener(VideoTestView view) {
        this.view = view;
    }

    @Override
    public void onOptionSelected(int position, boolean checked, TestOptionItem option) {
        if (checked == false) {
            VideoTestView.getUserAnswers(view).clear();
        }
        VideoTestView.getUserAnswers(view).add(option.getName());
    }

    @Override
    public void onOptionDeselected(int position, boolean checked, TestOptionItem option) {
        if (checked) {
            VideoTestView.getUserAnswers(view).remove(option.getName());
        }
    }
}
