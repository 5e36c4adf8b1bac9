/*
 * Receives the server response for the invite code list and feeds it back into InviteCodeManager.
 * Both outcomes first clear the manager's fetching flag so a later refreshFromServer can start a
 * new request. A result of 1 is saved to the per-account cache and announced through
 * onDataChanged; anything else is sent to observers as a message through onCodeReceived.
 */
package app.invitecode;

import android.content.Context;

import com.elnoren.mobile.study.home.InviteCodeData;
import com.elnoren.mobile.study.model.Data;
import com.elnoren.study.account.model.Account;

import app.net.livedata.Callback2;
import core.util.NetworkErrorMessages;

import java.util.ArrayList;

public class InviteCodeFetchCallback implements Callback2<Data<InviteCodeData>> {
    public final InviteCodeManager manager;
    public final Context context;
    public final Account account;

    public InviteCodeFetchCallback(InviteCodeManager manager, Context context, Account account) {
        this.manager = manager;
        this.context = context;
        this.account = account;
    }

    @Override
    public void onResponse(Data<InviteCodeData> body) {
        // Cleared before anything else so that an exception in the branches below does not leave
        // refreshes blocked.
        InviteCodeManager.setFetching(manager, false);
        if (body.getResult() == 1) {
            // Null data or list is normalised to empty before saving, so the cache never holds a
            // null list; an empty server list therefore wipes the cached codes.
            if (body.getData() == null) {
                body.setData(new InviteCodeData());
            }
            if (body.getData().getList() == null) {
                body.getData().setList(new ArrayList<>());
            }
            InviteCodeManager.saveData(manager, context, account, body.getData());
            InviteCodeManager.notifyObservers(manager);
        } else {
            InviteCodeManager.dispatchCodeReceived(manager, body.getErrorMsg());
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        InviteCodeManager.setFetching(manager, false);
        // Transport failures are turned into a readable message from the context and reach
        // observers the same way as server-side errors.
        InviteCodeManager.dispatchCodeReceived(manager, NetworkErrorMessages.getErrorMessage(context, throwable));
    }
}
