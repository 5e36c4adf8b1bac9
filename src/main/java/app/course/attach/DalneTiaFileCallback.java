package app.course.attach;

import android.app.Activity;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

/**
 * Forwards a successful response body and code to handleDalneTiaResult along with the captured
 * file details.
 */
public class DalneTiaFileCallback implements retrofit2.Callback<String> {
    public final ResourceSyncManager host;

    public final Activity activity;
    public final List list;
    public final String title;

    public final DalneTiaFile1 file;

    public DalneTiaFileCallback(ResourceSyncManager host, Activity activity, List list, String title, DalneTiaFile1 file) {
        this.host = host;
        this.activity = activity;
        this.list = list;
        this.title = title;
        this.file = file;
    }

    @Override public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        String content = response.body();
        ResourceSyncManager.handleDalneTiaResult(host, activity, response.code(), content, list, title, file);
    }

    /**
     * Network failures are forwarded with no response code and no content.
     */
    @Override public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
        ResourceSyncManager.handleDalneTiaResult(host, activity, 0, null, list, title, file);
    }

}
