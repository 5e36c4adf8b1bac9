/*
 * Runs in the background when loading completes and turns the raw server reply into a status,
 * message and data on the loader result. A reply that cannot be parsed gives status 0 with a
 * message chosen by connectivity.
 */
package app.group.listener2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Response;
import com.elnoren.mobile.group.ui.CreateGroupSuccessActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import app.common.util.NetworkUtils2;
import app.group.reply.ResponseParser;

public class CreateGroupResultLoader implements DataLoader.OnCompleteListener {
    public final CreateGroupSuccessActivity.ResultHolder holder;

    public CreateGroupResultLoader(CreateGroupSuccessActivity.ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        Response response = ResponseParser.parseResponse(result.getRawData());
        // A null parse means the reply was unusable. If the device is connected, the add-user
        // error text is used; otherwise the no-network text is used.
        if (response == null) {
            result.setStatus(0);
            if (NetworkUtils2.isConnected(CreateGroupSuccessActivity.ResultHolder.getActivity(holder))) {
                result.setMessage(CreateGroupSuccessActivity.ResultHolder.getActivity(holder).getString(R.string.message_add_user_error));
                return;
            }

            result.setMessage(CreateGroupSuccessActivity.ResultHolder.getActivity(holder).getString(R.string.message_no_network));
            return;
        }

        // On success, status 1 is set and the payload and server message are copied. On failure,
        // status 0 is set and only the server message is kept.
        if (response.isResult()) {
            result.setStatus(1);
            result.setData(response.getData());
            result.setMessage(response.getMsg());
            return;
        }

        result.setStatus(0);
        result.setMessage(response.getMsg());
    }
}
