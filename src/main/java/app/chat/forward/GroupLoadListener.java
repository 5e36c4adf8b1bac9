/*
 * Background completion hook for the group loader that parses the loaded result into a Group.
 */
package app.chat.forward;

import android.content.Context;

import com.elnoren.mobile.forward.ForwardToGroupEditorActivity;
import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class GroupLoadListener implements DataLoader.OnCompleteListener {

    public final ForwardToGroupEditorActivity activity;

    public GroupLoadListener(ForwardToGroupEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Only loader 26625 is parsed; results for any other loader id pass through untouched.
        if (loaderId == 26625) {
            DataParser.parseObject(context, result, Group.class);
        }
    }
}
