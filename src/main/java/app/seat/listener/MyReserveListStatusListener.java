/*
 * Completion listener that checks a reservation-list request's result status through
 * DataParser.parseResultStatus with the activity's context.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.MyReserveListActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class MyReserveListStatusListener implements DataLoader.OnCompleteListener {

    public final MyReserveListActivity.MyReserveCallback callback;

    public MyReserveListStatusListener(MyReserveListActivity.MyReserveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The id is ignored, and only the status is parsed.
        DataParser.parseResultStatus(MyReserveListActivity.getContext(callback.activity), result);
    }
}
