/*
 * Handles the reply to a folder-creation request: it hides the loading view in both outcomes and
 * passes a received body, wrapped unparsed in a Result, to handleFolderCreateResult.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.CourseFolderCreatorActivity;
import com.fanzhou.loader.Result;

public class FolderCreateCallback implements Http.Callback2<String> {

    public final CourseFolderCreatorActivity activity;

    public FolderCreateCallback(CourseFolderCreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Http.Call<String> call, Http.Response<String> response) {
        CourseFolderCreatorActivity.getLoadingView(activity).setVisibility(View.GONE);
        String body = response.body();

        Result mResultContent = new Result();
        mResultContent.setRawData(body);
        CourseFolderCreatorActivity.handleFolderCreateResult(activity, mResultContent);
    }

    @Override
    public void onFailure(Http.Call<String> call, Throwable t) {
        CourseFolderCreatorActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
