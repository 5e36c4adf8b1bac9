/*
 * Completion listener for a reservation list load that parses the result as a ReserveList message
 * object, using the context from the reservation list activity.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.ReserveList;
import com.elnoren.reserveseat.ui.MyReserveListActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class MyReserveListLoadListener implements DataLoader.OnCompleteListener {

    public final MyReserveListActivity.MyReserveCallback callback;

    public MyReserveListLoadListener(MyReserveListActivity.MyReserveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The id is ignored, so every completion routed here is parsed as a ReserveList.
        DataParser.parseMsgObject(MyReserveListActivity.getContext(callback.activity), result, ReserveList.class);
    }

}
