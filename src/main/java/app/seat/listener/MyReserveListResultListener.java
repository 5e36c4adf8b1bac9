/*
 * Completion listener that parses only the result status of a reservation-list request through
 * DataParser.parseResultStatus, with no model class.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.MyReserveListActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class MyReserveListResultListener implements DataLoader.OnCompleteListener {

    public final MyReserveListActivity.MyReserveCallback callback;

    public MyReserveListResultListener(MyReserveListActivity.MyReserveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The body is identical to MyReserveListStatusListener, so the two differ only by name.
        DataParser.parseResultStatus(MyReserveListActivity.getContext(callback.activity), result);
    }
}
