/*
 * Handles the server reply for reminder operations. On a successful reply with a body, the service
 * parses the records. When that yields nothing, matching stored reminders of the current account
 * are reset. In every successful case the operation time is recorded through RemindAlarmScheduler.
 */
package app.wifi.remind;

import app.attachment.media.ListUtils;
import app.remind.db.RemindRepository;
import app.location.support.RemindAlarmScheduler;

import com.elnoren.mobile.wifi.OperationResetService;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.study.account.AccountManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperationResetCallback implements Callback<String> {
    public final OperationResetService service;

    public OperationResetCallback(OperationResetService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (ListUtils.isEmpty(OperationResetService.parseRecords(service, response.body()))) {
                // Reminders are loaded by the current account's puid, so only that account's rows
                // are touched.
                List<RemindInfo> infos = RemindRepository.getInstance(service.getBaseContext()).listRemindInfos(AccountManager.getInstance().getCurrentAccount().getPuid());
                if (!ListUtils.isEmpty(infos)) {
                    for (RemindInfo info : infos) {
                        // Only entries with operation 3 and remind type 1 are set back to
                        // operation 0 and written back one at a time; null entries are skipped.
                        if (info != null && info.getOperation() == 3 && info.getRemindType() == 1) {
                            info.setOperation(0);
                            RemindRepository.getInstance(service.getBaseContext()).updateRemindInfo(info);
                        }
                    }
                }
            }
            // Runs whether or not records were parsed; a failed reply or a null body skips it.
            RemindAlarmScheduler.recordOperationTime(service.getBaseContext());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable ex) {

    }
}
