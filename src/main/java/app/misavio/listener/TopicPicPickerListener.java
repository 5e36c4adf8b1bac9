/*
 * Connects the topic image grid's delete and add actions to the discussion activity. Delete
 * removes the image at the tapped position. Add first hides the keyboard. Then it either shows a
 * toast with the maximum count when the image list is full, or opens the image chooser.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;

import app.common.util.ToastUtils2;
import app.search.KeyboardUtils;

public class TopicPicPickerListener
        implements TopicImageAdapter.SelectionListener {

    public final ClassTopicDiscussionActivity activity;

    public TopicPicPickerListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        ClassTopicDiscussionActivity.deleteImage(activity, position);
    }

    @Override
    public void onAdd() {
        KeyboardUtils.hideSoftInput(activity.getWindow().getDecorView());
        int count = ClassTopicDiscussionActivity.getImageList(activity).size();
        if (count >= ClassTopicDiscussionActivity.getMaxImageCount(activity)) {
            String message = String.format(activity.getString(R.string.discussion_pic_max), ClassTopicDiscussionActivity.getMaxImageCount(activity));
            ToastUtils2.showText(activity, message);
        } else {
            ClassTopicDiscussionActivity.chooseImage(activity);
        }
    }
}
