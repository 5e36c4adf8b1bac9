/*
 * Ends the given form activity when the inherited gesture listener reports a right swipe, and
 * applies the scale_in_left and slide_out_right pair as its closing transition.
 */
package app.upload;

import android.content.Context;

import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.upload.FileUploadFormActivity;

public class FileUploadFormBackAction  extends SwipeGestureListener{
	
	public final FileUploadFormActivity activity;
	
	public FileUploadFormBackAction(FileUploadFormActivity context, Context swipeContext){
		super(swipeContext);
		this.activity = context;
	}
	
	@Override
	public void notifySwipeRight() {
		activity.finish();
		activity.overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
	}

}
