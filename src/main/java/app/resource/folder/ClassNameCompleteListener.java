/*
 * On the loader's background thread, this completion callback passes the finished Result and the
 * given context to DataParser.parseResultStatus. The id argument and the stored activity are not
 * read.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.ui.ClassEditNameActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ClassNameCompleteListener implements DataLoader.OnCompleteListener {
    public final ClassEditNameActivity activity;

    public ClassNameCompleteListener(ClassEditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        DataParser.parseResultStatus(context, result);
    }
}
