/*
 * DataLoader completion listener for GroupProfileEditorActivity that handles only loader id 65468.
 * For that id it parses the result status using the loader's context, and it ignores results for
 * every other id.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ProfileEditorLoadListener implements DataLoader.OnCompleteListener {
    public final GroupProfileEditorActivity activity;

    public ProfileEditorLoadListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result data) {
        switch (id) {
            case 65468:
                DataParser.parseResultStatus(context, data);
                break;
        }
    }
}
