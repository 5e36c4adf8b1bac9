/*
 * Parses the results of JoinGroupMiddleActivity's data loaders when a loader completes. It picks
 * the parser by loader id and hands each parser the activity's parse context.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class JoinGroupLoadListener implements DataLoader.OnCompleteListener {
    public final JoinGroupMiddleActivity activity;

    public JoinGroupLoadListener(JoinGroupMiddleActivity joinGroupMiddleActivity) {
        this.activity = joinGroupMiddleActivity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case JoinGroupMiddleActivity.LOADER_GROUP:
                // LOADER_GROUP is parsed as a Group object and LOADER_JOIN as a bare result status; other
                // ids are left unparsed.
                DataParser.parseObject(JoinGroupMiddleActivity.getParseContext(this.activity), result, Group.class);
                return;
            case JoinGroupMiddleActivity.LOADER_JOIN:
                DataParser.parseResultStatus(JoinGroupMiddleActivity.getParseContext(this.activity), result);
                return;
            default:
                return;
        }
    }
}
