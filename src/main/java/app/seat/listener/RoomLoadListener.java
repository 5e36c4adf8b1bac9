/*
 * Completion listener for DataLoader requests on the room seat screen, where the request token
 * chooses how the Result is parsed using the activity's context.
 */
package app.seat.listener;

import com.elnoren.reserveseat.model.LibraryRoom;
import com.elnoren.reserveseat.ui.ReserveSeatInRoomActicity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class RoomLoadListener implements DataLoader.OnCompleteListener {
    public final ReserveSeatInRoomActicity activity;

    public RoomLoadListener(ReserveSeatInRoomActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(int token, Result result) {
        // One token parses the message object as a LibraryRoom and the other parses only the
        // result status. Any other token leaves the result as it was. This callback does not touch
        // any views.
        switch (token) {
            case 64257:
                // 解析座位数据
                DataParser.parseMsgObject(ReserveSeatInRoomActicity.contextOf(activity), result, LibraryRoom.class);
                break;
            case 64258:
                DataParser.parseResultStatus(ReserveSeatInRoomActicity.contextOf(activity), result);
                break;
            default:
                break;
        }
    }
}
