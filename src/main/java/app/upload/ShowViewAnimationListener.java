/*
 * Makes the activity's animated view VISIBLE as soon as an attached animation starts; the end and
 * repeat callbacks are empty, so visibility changes at the start, not when the animation finishes.
 */
package app.upload;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.upload.FileUploadActivity;

public class ShowViewAnimationListener implements Animation.AnimationListener{

	public final FileUploadActivity activity;
	
	public ShowViewAnimationListener(FileUploadActivity context){
		this.activity = context;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		FileUploadActivity.getAnimatedView(activity).setVisibility(View.VISIBLE);
	}

}
