/*
 * Listener for a file download result that, on status 1, publishes the saved path into the web
 * view model's text LiveData.
 */
package player.web.video;

import app.net.livedata.Callback2;

import com.elnoren.mobile.player.web.WebViewModel;
import com.fanzhou.loader.Result;

public class WebResultCallback implements Callback2<Result> {
    public final WebViewModel viewModel;

    public WebResultCallback(WebViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Result result) {
        // Other statuses and failures publish nothing, so observers keep the previous value.
        if (result.getStatus() == 1) {
            String path = (String) result.getData();
            // setValue requires the main thread, which is where Retrofit delivers enqueue
            // callbacks on Android by default.
            WebViewModel.getTextData(viewModel).setValue(path);
        }
    }

    @Override
    public void onFailure(Throwable t) {

    }
}
