/*
 * Forwards a fragment's key/value callback to the callback target of the given
 * SegmentControlActivity.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.webapp.jsprotocal.SegmentControlActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

public class SegmentFragmentListener implements WebAppViewerFragment.FragmentListener {

    public final SegmentControlActivity activity;

    public SegmentFragmentListener(SegmentControlActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument order flips here: handleCallback receives the value first and the key second.
     */
    @Override
    public void fragmentCallBack(String key, String value) {
        SegmentControlActivity.getCallbackTarget(activity).handleCallback(value, key);
    }
}
