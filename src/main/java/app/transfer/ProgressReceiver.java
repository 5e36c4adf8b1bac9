/*
 * Broadcast receiver that keeps TransferProgressActivity's rows in step with transfer progress
 * broadcasts. Each broadcast carries an op code and a ProgressInfo. The row for that info is found
 * or created first; op 13 then updates it, and ops 12 and 14 remove it.
 */
package app.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.booktransfer.ProgressInfo;
import com.elnoren.booktransfer.ProgressItemView;

/**
 * 
 * 接收传书和收书进度广播,更新进度列表
 * 
 */
public class ProgressReceiver extends BroadcastReceiver {
	public final TransferProgressActivity activity;

	public ProgressReceiver(TransferProgressActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.elnoren.showtransferprogress".equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			int op = extras.getInt("op",-1);
			ProgressInfo pInfo = (ProgressInfo) extras.getSerializable("pInfo");
			// The lookup runs before the op is checked. An unknown op, or -1 when "op" is missing,
			// therefore still leaves a new row added for an unseen pInfo.
			final ProgressItemView itemView = TransferProgressActivity.getItemViewFor(activity,pInfo);

			switch (op) {
			case 12:
				TransferProgressActivity.removeItemViewFrom(activity, itemView);
				break;
			case 13:
				itemView.updateProgress(pInfo);
				break;
			case 14:
				TransferProgressActivity.removeItemViewFrom(activity, itemView);
				break;
			default:
				break;
			}
		}
	}
}
