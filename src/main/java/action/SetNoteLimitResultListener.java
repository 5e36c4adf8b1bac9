/*
 * Completion handler for note-limit requests. It parses only the result status, using the context
 * of the activity reached through the callbacks holder.
 */
package action;

import com.elnoren.mobile.main.branch.SetNoteLimitActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class SetNoteLimitResultListener implements DataLoader.OnCompleteListener {
    public final SetNoteLimitActivity.NoteLimitCallbacks holder;

    public SetNoteLimitResultListener(SetNoteLimitActivity.NoteLimitCallbacks holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleteInBackground(int loaderId, Result result) {
        // The loader id is ignored, so every loader that reports here gets the same status
        // parsing.
        DataParser.parseResultStatus(SetNoteLimitActivity.getActivityContext(holder.activity), result);
    }
}
