/*
 * Forwards a chosen smile's code to the activity given at construction through its static
 * selectSmile helper; other expression events keep the inherited behaviour.
 */
package app.group.topic.ui;

import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.group.topic.SelectSmailAndTransBgActivity;

import app.chat.attach.NoOpExpressionListener;

public class SmileSelectListener extends NoOpExpressionListener {

    public final SelectSmailAndTransBgActivity activity;

    public SmileSelectListener(SelectSmailAndTransBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem smileItem) {
        SelectSmailAndTransBgActivity.selectSmile(activity, smileItem.code);
    }
}
