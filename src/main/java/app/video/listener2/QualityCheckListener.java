/*
 * RadioGroup listener for quality buttons: it maps the checked button to a quality index, hides
 * the quality panel and switches playback to the stored index.
 */
package app.video.listener2;

import android.view.View;
import android.widget.RadioGroup;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.fanzhou.R;

/**
 *  单选按钮切换监听器
 */
public class QualityCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final VideoPlayerActicity activity;

    public QualityCheckListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup contextView, int checkedId) {
        // rb_01 to rb_05 map to indices 0 to 4; for example, rb_03 gives 2.
        if (checkedId == R.id.rb_01) {
            VideoPlayerActicity.setQualityIndex(activity, 0);
        } else if (checkedId == R.id.rb_02) {
            VideoPlayerActicity.setQualityIndex(activity, 1);
        } else if (checkedId == R.id.rb_03) {
            VideoPlayerActicity.setQualityIndex(activity, 2);
        } else if (checkedId == R.id.rb_04) {
            VideoPlayerActicity.setQualityIndex(activity, 3);
        } else if (checkedId == R.id.rb_05) {
            VideoPlayerActicity.setQualityIndex(activity, 4);
        }
        // An unmatched id leaves the previous index, yet the panel still hides and switchQuality
        // still runs with it.
        VideoPlayerActicity.getQualityPanel(activity).setVisibility(View.GONE);
        VideoPlayerActicity.switchQuality(activity, VideoPlayerActicity.getQualityIndex(activity));
    }
}
