/*
 * Shows one ProgressItemView row per transfer and relays row controls as broadcasts.
 * ProgressReceiver drives it through getItemViewFor and removeItemViewFrom. Rows are matched by
 * ProgressInfo equality, so an info already shown is reused, not added again, and the screen
 * finishes once its last row is removed. sendControl and acceptControl broadcast op 11 with the
 * row id under "ssid". The receiver is registered in onCreate and unregistered in onDestroy.
 */
package app.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.cover.common.BaseActivity;
import app.cover.base.ResourceUtil;

import com.elnoren.booktransfer.ProgressInfo;
import com.elnoren.booktransfer.ProgressItemView;

public class TransferProgressActivity extends BaseActivity implements ProgressControl {
	public static final String TAG = "TransferProgressActivity";

	public LinearLayout itemContainer;
	
	public BroadcastReceiver transferReceiver;

	@Override
	public void sendControl(String pid) {
		Intent intent = new Intent();
		intent.setAction("com.elnoren.sendcontrol");
		// setPackage limits delivery of the broadcast to receivers in this app.
		intent.setPackage(getPackageName());
		Bundle extras = new Bundle();
		extras.putInt("op", 11);
		extras.putString("ssid", pid);
		intent.putExtras(extras);
		TransferProgressActivity.this.sendBroadcast(intent);
	}

	/**
	 * Static entry point for ProgressReceiver; returns the existing row for pInfo or a newly added
	 * one.
	 */
	public static ProgressItemView getItemViewFor(final TransferProgressActivity activity,
			ProgressInfo pInfo) {
		return activity.findOrCreateItemView(pInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_transfer_progress"));
		
		itemContainer = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "ll_progess"));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elnoren.showtransferprogress");
		transferReceiver = new ProgressReceiver(this);
		// From Android 13 (API 33) an export flag is required, and RECEIVER_NOT_EXPORTED keeps
		// other apps' broadcasts from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(transferReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(transferReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		if (transferReceiver != null) {
			unregisterReceiver(transferReceiver);
		}
		super.onDestroy();
	}

	public static void removeItemViewFrom(TransferProgressActivity activity,
			ProgressItemView itemView) {
		activity.removeItemView(itemView);
	}

	/**
	 * Linear scan of the container's children using ProgressInfo.equals. Every child is cast to
	 * ProgressItemView. On a miss, the row layout is inflated without a parent, bound to pInfo
	 * with this activity as its controller, and appended at the end.
	 */
	private ProgressItemView findOrCreateItemView(ProgressInfo pInfo) {
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			ProgressItemView item = (ProgressItemView) itemContainer.getChildAt(i);
			if (item.getpInfo().equals(pInfo)) {
				return item;
			}
		}
		ProgressItemView itemView = (ProgressItemView) getLayoutInflater().inflate(
				ResourceUtil.getResourceId(this, "layout", "transfer_progress_item"), null);
		itemView.setpInfo(pInfo);
		itemView.setpControl(this);
		itemContainer.addView(itemView);
		return itemView;
	}

	/**
	 * Removing the last row finishes the activity, so the screen closes as soon as the list
	 * becomes empty.
	 */
	private void removeItemView(ProgressItemView itemView) {
		itemContainer.removeView(itemView);
		if (itemContainer.getChildCount() == 0) {
			finish();
		}
	}

	@Override
	public void acceptControl(String pid) {
		Intent intent = new Intent();
		intent.setAction("com.elnoren.acceptcontrol");
		intent.setPackage(getPackageName());
		Bundle extras = new Bundle();
		// Same op and extras as sendControl; only the action differs.
		extras.putInt("op", 11);
		extras.putString("ssid", pid);
		intent.putExtras(extras);
		TransferProgressActivity.this.sendBroadcast(intent);
	}
}
