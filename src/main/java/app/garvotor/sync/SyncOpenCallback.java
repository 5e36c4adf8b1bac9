/*
 * Handles the server's reply to opening a sync classroom. The returned synccode holds the class
 * code and the helper password joined by an underscore. Both parts are displayed, the panels
 * switch from open to stop, the user type becomes 0, and the sync state is stored and sent to the
 * listener. The loading dialog is dismissed on success and on error, but only an error shows a
 * toast.
 */
package app.garvotor.sync;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import app.ui.listener.ResultCallback;

public class SyncOpenCallback  implements ResultCallback<JSONObject>{

    private final SyncRoomFragment syncFragment;

    public SyncOpenCallback(SyncRoomFragment syncFragment) {
        this.syncFragment = syncFragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if(response != null){
            String codeStr = response.getJSONObject("data").getString("synccode");
            if(!TextUtils.isEmpty(codeStr)){
                // The value is split at the underscore: element 0 is the sync code and element 1
                // is the helper password. For example, A_B gives code A and password B.
                syncFragment.getCodeText().setText(codeStr.split("_")[0]);
                syncFragment.getHelperText().setText(codeStr.split("_")[1]);
                //显示同步信息
                syncFragment.getSyncInfoLayout().setVisibility(View.VISIBLE);
                syncFragment.getOpenLayout().setVisibility(View.GONE);
                syncFragment.getStopLayout().setVisibility(View.VISIBLE);
                syncFragment.getCloseLayout().setVisibility(View.GONE);

                // Opening sets type 0, whereas joining sets 1 or 2, and that type is what the
                // listener receives in the bundle.
                syncFragment.setUserType(0);

                syncFragment.setSyncing(true);
                syncFragment.setSyncCode(codeStr.split("_")[0]);
                syncFragment.setHelperPassword(codeStr.split("_")[1]);

                if(syncFragment.getSyncListener() != null){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSyncing", syncFragment.isSyncing());
                    bundle.putInt("userType", syncFragment.getUserType());
                    bundle.putString("codeStr", syncFragment.getSyncCode());
                    bundle.putString("helperPass", syncFragment.getHelperPassword());
                    syncFragment.getSyncListener().onSyncInfo(bundle);
                }
            }
        }
        // A null response or an empty synccode skips all the UI and state changes without any
        // message, but the dialog still closes here.
        if(syncFragment.getLoadingDialog() != null){
            syncFragment.getLoadingDialog().dismiss();
        }
    }

    @Override
    public void onError(String error) {
        if(syncFragment.getLoadingDialog() != null){
            syncFragment.getLoadingDialog().dismiss();
        }
        Toast.makeText(syncFragment.getActivity(),"开启同步课堂失败！",Toast.LENGTH_SHORT).show();
    }
}
