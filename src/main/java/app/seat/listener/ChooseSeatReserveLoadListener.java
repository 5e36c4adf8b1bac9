/*
 * Completion listener for a seat reservation request that parses the result as a ReserveInfo
 * message object with the choose-seat activity's context.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.ReserveInfo;
import com.elnoren.reserveseat.ui.ChooseSeatMainActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class ChooseSeatReserveLoadListener implements DataLoader.OnCompleteListener {

    public final ChooseSeatMainActivity.ChooseSeatCallback callback;

    public ChooseSeatReserveLoadListener(ChooseSeatMainActivity.ChooseSeatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The request id is not consulted, so each completion is parsed as ReserveInfo.
        DataParser.parseMsgObject(ChooseSeatMainActivity.getContext(callback.activity), result, ReserveInfo.class);
    }
}
