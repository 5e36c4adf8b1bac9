package app.api.urls.record;

import android.content.DialogInterface;

import b.P.a.p;

import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordDialogCancelListener implements DialogInterface.OnClickListener {

    public final RecentRecordActivity activity;
    public final p menu;

    public RecordDialogCancelListener(RecentRecordActivity activity, p menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menu.a();
    }

}
