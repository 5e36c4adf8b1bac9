/*
 * Finishes the given activity when the inherited swipe listener reports a right swipe, then
 * applies the scale_in_left and slide_out_right animations as the exit transition.
 */
package app.upload;

import android.content.Context;

import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.upload.FileUploadActivity;

public class FileUploadBackAction  extends SwipeGestureListener{
	
	public final FileUploadActivity activity;
	
	public FileUploadBackAction(FileUploadActivity context , Context swipeContext){
		super(swipeContext);
		this.activity = context;
	}
	
	@Override
	public void notifySwipeRight() {
		activity.finish();
		activity.overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
	}

}
