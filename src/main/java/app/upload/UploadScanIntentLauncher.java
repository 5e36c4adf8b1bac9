/*
 * Builds an intent for the scan result screen and starts it for a result with request code 65281,
 * which the caller's onActivityResult then receives; launch requires the passed context to be an
 * Activity.
 */
package app.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.mobile.bookshelf.base.TopicReplyCacheTable;

import com.elnoren.mobile.upload.UplaodScanResultActivity;

public class UploadScanIntentLauncher extends TopicReplyCacheTable {

	public UploadScanIntentLauncher(Context context, String token, int fid) {
		super(context, token, fid);
	}
	
	@Override
	public void launch(Context context, Intent intent) {
		((Activity) context).startActivityForResult(intent,
				65281);		
	}
	
	/**
	 * 
	 * scan result activity
	 */
	@Override
	public Intent createIntent() {
		return new Intent(context, UplaodScanResultActivity.class);
	}
}
