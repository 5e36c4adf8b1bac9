/*
 * Forwards smile picks from the expression panel to SmileInputFragment.insertSmile. Every other
 * callback keeps NoOpExpressionListener's behavior.
 */
package app.group.listener2;

import com.elnoren.mobile.chat.util.SmileUtils;

import app.chat.attach.NoOpExpressionListener;

public class SmileSelectListener extends NoOpExpressionListener {
    public final SmileInputFragment listener;

    public SmileSelectListener(SmileInputFragment listener) {
        this.listener = listener;
    }

    @Override
    public void onSmileSelected(SmileUtils.SmileItem item) {
        SmileInputFragment.insertSmile(listener, item);
    }
}
