/*
 * Completion step for the group-invite loader. It parses the raw response and rewrites the
 * Result's status, data and message, so the caller reads the outcome from the Result alone. Status
 * 1 means success and 0 means failure.
 */
package app.group.listener2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Response;
import com.elnoren.mobile.group.ui.GroupInviteActivity;
import app.common.util.NetworkUtils2;
import app.group.reply.ResponseParser;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

public class InviteLoadCompleteListener implements DataLoader.OnCompleteListener {


    public final GroupInviteActivity.InviteLoader owner;

    public InviteLoadCompleteListener(GroupInviteActivity.InviteLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(int i, Result result) {
        Response response = ResponseParser.parse(result.getRawData());
        // When parsing yields null, the message depends on connectivity: a generic add-user error
        // when connected, and a no-network message when not.
        if (response == null) {
            result.setStatus(0);
            if (NetworkUtils2.isNetworkConnected(GroupInviteActivity.InviteLoader.getActivity(owner))) {
                result.setMessage(GroupInviteActivity.InviteLoader.getActivity(owner).getString(R.string.message_add_user_error));
            } else {
                result.setMessage(GroupInviteActivity.InviteLoader.getActivity(owner).getString(R.string.message_no_network));
            }
        } else if (response.isResult()) {
            // On success both the server's data and its message are copied into the Result.
            result.setStatus(1);
            result.setData(response.getData());
            result.setMessage(response.getMsg());
        } else {
            // A parsed but failed response keeps the server's message and sets no data.
            result.setStatus(0);
            result.setMessage(response.getMsg());
        }
    }
}
