/*
 * Slides the reader's top and bottom bars in and out with translationY animators. Each animator is
 * built on first use and then reused, and the listener classes read its fields through the static
 * getters below. Show listeners make a bar VISIBLE when they start, and hide listeners make it
 * GONE and reset its offset when they end. The show and hide paths each cancel the opposite pair
 * before starting their own.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 阅读主页面的导航栏/工具栏动画效果管理器
 * 
 */
public class ToolbarAnimator {

	/**
	 * The four animators are null until hideBars or showBars first creates them. Each listener is
	 * created here once and attached only at that time.
	 */
	public ObjectAnimator topShowAnimator;
	public Animator.AnimatorListener topShowListener = new TopBarShowListener(this);
	public ObjectAnimator topHideAnimator;
	public Animator.AnimatorListener topHideListener = new TopBarHideListener(this);
	public ObjectAnimator bottomShowAnimator;
	public Animator.AnimatorListener bottomShowListener = new BottomBarShowListener(this);
	public ObjectAnimator bottomHideAnimator;
	public Animator.AnimatorListener bottomHideListener = new BottomBarHideListener(this);

	public Activity activity;
	public View topBar;
	public View bottomBar;

	/**
	 * 构造器
	 */
	public ToolbarAnimator(Activity activity, View topBar, View bottomBar) {
		this.activity = activity;
		this.topBar = topBar;
		this.bottomBar = bottomBar;
	}

	/**
	 * 隐藏导航栏和状态栏,显示全屏
	 */
	public void hideBars() {
		if (topShowAnimator != null)
			topShowAnimator.cancel();
		if (bottomShowAnimator != null)
			bottomShowAnimator.cancel();
		// ObjectAnimator.cancel fires onAnimationEnd, so cancelling a running show above has
		// already set the bar VISIBLE with offset 0. This check then starts the hide from a clean
		// state.
		if (topBar.getVisibility() == View.VISIBLE) {
			if (topHideAnimator == null) {
				// The travel distance is taken from the layout when the animator is first built
				// and is not recomputed later. The top bar moves up by its bottom edge, so it ends
				// fully above the screen.
				topHideAnimator = ObjectAnimator.ofFloat(topBar, "translationY", 0, -topBar.getBottom());
				topHideAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
				topHideAnimator.addListener(topHideListener);
			}
			// A hide that is already running is left alone, so repeated calls do not restart it.
			if (!topHideAnimator.isRunning())
				topHideAnimator.start();
		}
		if (bottomBar.getVisibility() == View.VISIBLE) {
			if (bottomHideAnimator == null) {

				// The bottom bar moves down by the parent's height minus its own top, so it ends
				// just below the parent.
				int distance = ((ViewGroup) bottomBar.getParent()).getHeight() - bottomBar.getTop();

				bottomHideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, distance);

				bottomHideAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
				bottomHideAnimator.addListener(bottomHideListener);
			}
			if (!bottomHideAnimator.isRunning())
				bottomHideAnimator.start();
		}
	}

	/**
	 * 显示导航栏和状态栏
	 */
	public void showBars() {
		if (topHideAnimator != null)
			topHideAnimator.cancel();
		if (bottomHideAnimator != null)
			bottomHideAnimator.cancel();
		// Any state other than VISIBLE counts as hidden, including INVISIBLE. Cancelling a running
		// hide above has already fired its end callback, which set the bar GONE, so the show
		// starts here.
		if (topBar.getVisibility() != View.VISIBLE) {
			if (topShowAnimator == null) {
				// The bar starts its top plus its height above its resting place and slides down
				// to 0.
				int distance = topBar.getTop() + topBar.getHeight();
				topShowAnimator = ObjectAnimator.ofFloat(topBar, "translationY", -distance, 0);
				topShowAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
				topShowAnimator.addListener(topShowListener);
			}
			if (!topShowAnimator.isRunning())
				topShowAnimator.start();
		}
		if (bottomBar.getVisibility() != View.VISIBLE) {
			if (bottomShowAnimator == null) {

				int distance = ((ViewGroup) bottomBar.getParent()).getHeight() - bottomBar.getTop();

				bottomShowAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", distance, 0);
				bottomShowAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
				bottomShowAnimator.addListener(bottomShowListener);
			}
			if (!bottomShowAnimator.isRunning())
				bottomShowAnimator.start();
		}
	}

	public void toggleBars() {
		// If either bar is visible, both are hidden; both are shown only when neither bar is
		// visible.
		if (topBar.getVisibility() == View.VISIBLE || bottomBar.getVisibility() == View.VISIBLE)
			hideBars();
		else
			showBars();
	}

	/**
	 * These static getters let the bar listener classes read the controller's fields.
	 */
	public static Activity getActivity(ToolbarAnimator animator) {
		return animator.activity;
	}

	public static View getTopBar(ToolbarAnimator animator) {
		return animator.topBar;
	}

	public static ObjectAnimator getTopHideAnimator(ToolbarAnimator animator) {
		return animator.topHideAnimator;
	}

	public static ObjectAnimator getTopShowAnimator(ToolbarAnimator animator) {
		return animator.topShowAnimator;
	}

	public static View getBottomBar(ToolbarAnimator animator) {
		return animator.bottomBar;
	}

	public static ObjectAnimator getBottomHideAnimator(ToolbarAnimator animator) {
		return animator.bottomHideAnimator;
	}

	public static ObjectAnimator getBottomShowAnimator(ToolbarAnimator animator) {
		return animator.bottomShowAnimator;
	}
}
