/*
 * Completion listener for a room load that hands the loader result to DataParser.parseList4 as a
 * list of LibraryRoom, using the context taken from the callback's activity.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.LibraryRoom;
import com.elnoren.reserveseat.ui.AutoSeatActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class AutoSeatRoomLoadListener implements DataLoader.OnCompleteListener {

    public final AutoSeatActivity.AutoSeatCallback callback;

    public AutoSeatRoomLoadListener(AutoSeatActivity.AutoSeatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        // The context comes through the activity's static getContext accessor, and the request id
        // is not consulted.
        DataParser.parseList4(AutoSeatActivity.getContext(callback.activity), result, LibraryRoom.class);
    }
}
