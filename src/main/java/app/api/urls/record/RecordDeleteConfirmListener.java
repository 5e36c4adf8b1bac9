package app.api.urls.record;

import android.content.DialogInterface;

import b.P.a.p;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RecentRecordActivity activity;
    public final ResourceLog log;
    public final p menu;

    public RecordDeleteConfirmListener(RecentRecordActivity activity, ResourceLog log, p menu) {
        this.activity = activity;
        this.log = log;
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecentRecordActivity.handleRecordOption(activity, log, 0);
        menu.a();
    }

}
