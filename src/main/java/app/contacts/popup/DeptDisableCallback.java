/*
 * Applies the reply of a task that turns a department's QR code off to the DeptTeamView it was
 * built with. onPostExecute casts its argument to TData and branches on the result code: a result
 * of 1 hides the code, and any other result restores it and reports an error.
 */
package app.contacts.popup;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.bean.CreateDeptData;
import com.elnoren.study.contacts.widget.DeptTeamView;
import com.fanzhou.to.TData;

public class DeptDisableCallback extends BaseAsyncTask {
    public final DeptTeamView deptView;

    public DeptDisableCallback(DeptTeamView deptTeamView) {
        deptView = deptTeamView;
    }

    @Override
    public void onPostExecute(Object o) {
        TData<CreateDeptData.Deptconfig> dataTData = (TData<CreateDeptData.Deptconfig>) o;
        if (dataTData.getResult() == 1) {
            DeptTeamView.setShowQrCode(deptView, false);
            deptView.qrCodeSwitch.setChecked(false);
            deptView.qrCodeDetailLayout.setVisibility(View.GONE);
        } else {
            // On failure the shared flag, the switch and the detail layout all go back to on, so
            // the view matches a code that is still enabled. The toast uses a fixed fallback text
            // when the server's error message is empty or null.
            DeptTeamView.setShowQrCode(deptView, true);
            deptView.qrCodeSwitch.setChecked(true);
            deptView.qrCodeDetailLayout.setVisibility(View.VISIBLE);
            String errorMsg = dataTData.getErrorMsg();
            errorMsg = TextUtils.isEmpty(errorMsg) ? "关闭群二维码失败" : errorMsg;
            ToastUtils2.showText(deptView.context, errorMsg);
        }
    }
}
