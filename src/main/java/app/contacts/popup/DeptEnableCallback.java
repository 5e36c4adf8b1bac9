/*
 * Applies the reply of a task that turns a department's QR code on to its DeptTeamView. It follows
 * the same pattern as the disable callback with the states swapped, and a result of 1 means
 * success.
 */
package app.contacts.popup;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.bean.CreateDeptData;
import com.elnoren.study.contacts.widget.DeptTeamView;
import com.fanzhou.to.TData;

/**
 * 开启群二维码回调监听
 */
public class DeptEnableCallback extends BaseAsyncTask {
    public final DeptTeamView deptView;

    public DeptEnableCallback(DeptTeamView deptTeamView) {
        deptView = deptTeamView;
    }

    @Override
    public void onPostExecute(Object o) {
        TData<CreateDeptData.Deptconfig> dataTData = (TData<CreateDeptData.Deptconfig>) o;
        if (dataTData.getResult() == 1) {
            DeptTeamView.setShowQrCode(deptView, true);
            deptView.qrCodeSwitch.setChecked(true);
            deptView.qrCodeDetailLayout.setVisibility(View.VISIBLE);
            // The returned config is bound only on success, so the detail layout made visible just
            // above gets the data from this reply.
            DeptTeamView.bindDeptConfig(deptView, dataTData.getData());
        } else {
            // On failure the flag, the switch and the layout go back to off, and the toast shows
            // the server's error or the fixed fallback text when that error is empty.
            DeptTeamView.setShowQrCode(deptView, false);
            deptView.qrCodeSwitch.setChecked(false);
            deptView.qrCodeDetailLayout.setVisibility(View.GONE);
            String errorMsg = dataTData.getErrorMsg();
            errorMsg = TextUtils.isEmpty(errorMsg) ? "关闭群二维码失败" : errorMsg;
            ToastUtils2.showText(deptView.context, errorMsg);
        }
    }
}
