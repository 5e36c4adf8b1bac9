/*
 * Handles the server's reply to a request to join a sync classroom. On a successful join with a
 * known role, it switches the fragment from the join and start panels to the sync panel and shows
 * the entered code. It stores that code as either the sync code or the helper password, depending
 * on the role, and reports the sync state to the listener. Failures and unknown codes only show a
 * toast. The loading dialog is dismissed after success, failure and error alike.
 */
package app.garvotor.sync;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import app.ui.listener.ResultCallback;

public class SyncJoinCallback implements ResultCallback<JSONObject>{

    private final SyncRoomFragment syncFragment;

    public SyncJoinCallback(SyncRoomFragment syncFragment) {
        this.syncFragment = syncFragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response or a missing status is treated as a failure. A role of -1 means the code or password was not
        // found, a role of 1 gives user type 1, and any other role gives type 2.
        if(response != null && response.getBooleanValue("statu")){//加入成功！
            int role = response.getJSONObject("data").getInteger("role");
            if(role != -1){
                syncFragment.setUserType(role == 1 ? 1 : 2);
                //切屏
                syncFragment.getJoinLayout().setVisibility(View.GONE);
                syncFragment.getStartLayout().setVisibility(View.GONE);
                syncFragment.getSyncLayout().setVisibility(View.VISIBLE);

                // The syncing flag is set before the bundle is built, so the listener always
                // receives isSyncing as true from this path.
                syncFragment.setSyncing(true);

                // The code input is hidden, and its text is copied into the display, which becomes
                // the only visible copy of the entered code.
                syncFragment.getCodeInput().setVisibility(View.GONE);
                syncFragment.getSubmitLayout().setVisibility(View.VISIBLE);
                syncFragment.getCodeDisplay().setText(syncFragment.getCodeInput().getText().toString());

                // Type 1 keeps the entered text as the sync code and clears the helper password;
                // type 2 does the reverse. For example, a type-2 user who enters abc ends up with
                // helperPass abc and a null codeStr.
                syncFragment.setSyncCode(syncFragment.getUserType() == 1 ? syncFragment.getCodeInput().getText().toString() : null);
                syncFragment.setHelperPassword(syncFragment.getUserType() == 2 ? syncFragment.getCodeInput().getText().toString():null);

                // Without a listener, the fragment's state is still updated but nobody is
                // notified.
                if(syncFragment.getSyncListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSyncing", syncFragment.isSyncing());
                    bundle.putInt("userType", syncFragment.getUserType());
                    bundle.putString("codeStr", syncFragment.getSyncCode());
                    bundle.putString("helperPass",syncFragment.getHelperPassword());
                    syncFragment.getSyncListener().onSyncInfo(bundle);
                }
            }else{
                Toast.makeText(syncFragment.getActivity(),"同步码或助教密码不存在！",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(syncFragment.getActivity(),"加入同步课堂失败！",Toast.LENGTH_SHORT).show();
        }

        // This runs after every branch above, so the dialog closes whether the join succeeded,
        // failed or used an unknown code.
        if(syncFragment.getLoadingDialog() != null){
            syncFragment.getLoadingDialog().dismiss();
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(syncFragment.getActivity(),"加入同步课堂失败！",Toast.LENGTH_SHORT).show();
        if(syncFragment.getLoadingDialog() != null){
            syncFragment.getLoadingDialog().dismiss();
        }
    }
}
