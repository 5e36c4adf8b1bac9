/*
 * Base activity that wraps its content in an EmailSwipeBackLayout. Each setContentView overload
 * inflates the layout and attaches it to this activity, and the other public methods forward
 * settings to it. Calls that use the layout, onResume included, need setContentView to have run
 * first.
 */
package app.email.listener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.view.EmailSwipeBackLayout;

@SuppressLint("InflateParams")
public class SwipeBackActivity extends AppCompatActivity{

	/**
	 * Stays null until a setContentView overload runs; afterwards it holds the most recently
	 * inflated layout.
	 */
	public EmailSwipeBackLayout swipeBackLayout = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Each call inflates a fresh layout and replaces the field with it.
	 */
	private void initSwipeBack() {
		// A null parent is passed, so the layout is inflated without root layout params, which the
		// InflateParams suppression allows.
		swipeBackLayout = (EmailSwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.email_swipe_layout, null);
		swipeBackLayout.attachToActivity(this);
	}
	
	public void setSwipeSliding(EmailSwipeBackLayout.Sliding sliding){
		// This method gives a descriptive NullPointerException when content is not set yet; the
		// other forwarding methods use the field without checking it.
		if (swipeBackLayout == null) {
			throw new NullPointerException("ATSwipeBackLayout is null,Please call after the setContentView");
		} else {
			swipeBackLayout.setSlidingMode(sliding);
		}
	}
	
	public void setGestureEnabled(boolean enabled) {
		swipeBackLayout.setEnableGesture(enabled);
	}
	
    public void detachSwipeBack() {
    	swipeBackLayout.detach();
    }
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// resume is forwarded on every onResume, so a subclass must set its content in onCreate,
		// before its first resume.
		swipeBackLayout.resume();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initSwipeBack();
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initSwipeBack();
	}
	
    public void setSwipeFinishListener(EmailSwipeBackLayout.SwipeFinishListener onSwipeBackFinish) {
    	swipeBackLayout.setSwipeBackFinishListener(onSwipeBackFinish);
    }
	

}
