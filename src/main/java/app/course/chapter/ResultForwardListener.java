/*
 * Passes loader results with id 64258 to the owning handler's parser inside the background
 * callback. Results with other ids are left unparsed.
 */
package app.course.chapter;

import android.content.Context;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResultForwardListener implements DataLoader.OnCompleteListener {
    public final LoaderResultHandler owner;

    public ResultForwardListener(LoaderResultHandler owner){
        this.owner = owner;
    }
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == 64258) {
            LoaderResultHandler.parseResult(owner, result);
        }
        //忽略其他请求的数据
    }
}
