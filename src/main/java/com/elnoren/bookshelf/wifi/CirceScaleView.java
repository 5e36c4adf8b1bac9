/*
 * Builds a horizontal row of eight equally weighted cells, each centring an ImageView that shows
 * the "circe" drawable, and plays a scale animation across them in a staggered wave. startLoop
 * runs one pass right away, then a Timer repeats the pass through ScaleViewTimerTask every second.
 * stopAnimations cancels that timer and clears each image's animation. The drawable and the
 * animation are looked up by name through ResourceUtil at runtime.
 */
package com.elnoren.bookshelf.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cover.base.ResourceUtil;
import app.wifi.send.AnimateImageTask;
import app.wifi.send.ScaleViewTimerTask;

import java.util.Timer;
import java.util.TimerTask;

public class CirceScaleView extends LinearLayout {

	public static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
	public LinearLayout childContainer;
	/**
	 * Created by startLoop and cancelled by stopAnimations. A cancelled Timer cannot be
	 * rescheduled, so each startLoop makes a new one.
	 */
	public Timer timer;
	public TimerTask timerTask;

	public CirceScaleView(Context context) {
		this(context, null);
	}

	public CirceScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildChildren();
	}

	private void buildChildren() {
		childContainer = new LinearLayout(getContext());
		// 让父布局装入水平方向线性布局
		childContainer.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,
				MATCH_PARENT));
		childContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(childContainer);
		// Every cell has weight 1, so the eight cells share the row width equally.
		for (int i = 0; i < 8; i++) {
			LinearLayout container = new LinearLayout(getContext());
			LayoutParams params = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
			params.weight = 1;
			container.setLayoutParams(params);
			container.setGravity(Gravity.CENTER);
			ImageView imageView = new ImageView(getContext());
			LayoutParams imageParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(imageParams);

			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(ResourceUtil.getIdentifier(
					getContext(), "drawable", "circe"));
			container.addView(imageView);
			// Inserting at index i keeps the cell order that animateImages walks.
			childContainer.addView(container, i);
		}
	}

	public static void animateView(CirceScaleView circeScaleView) {
		circeScaleView.animateImages();
	}

	private void animateImages() {
		// The casts below rely on the layout built by buildChildren: each child is a LinearLayout
		// whose first child is the ImageView. With any other child count nothing is animated.
		if (childContainer.getChildCount() == 8) {
			for (int i = 0; i < 8; i++) {
				LinearLayout childLayout = (LinearLayout) childContainer
						.getChildAt(i);
				ImageView imageView = (ImageView) childLayout.getChildAt(0);
				// The delay is i * 125 ms, so cell 0 starts at 0 ms and cell 7 at 875 ms. One
				// sweep therefore starts inside the timer's 1000 ms period.
				animateImage(imageView, i * 125);
			}
		}
	}

	public void stopAnimations() {
		if (timer != null) {
			timer.cancel();
		}
		if (childContainer.getChildCount() == 8) {
			for (int i = 0; i < 8; i++) {
				LinearLayout childLayout = (LinearLayout) childContainer
						.getChildAt(i);
				ImageView imageView = (ImageView) childLayout.getChildAt(0);
				imageView.clearAnimation();

			}
		}
	}

	private void animateImage(ImageView imageView, long delay) {
		// A fresh Animation is loaded for each image so every cell keeps its own timing.
		// Fill-after holds the scaled end state until clearAnimation is called.
		Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(),
				ResourceUtil.getIdentifier(getContext(), "anim",
						"scale_centern"));
		scaleAnimation.setFillAfter(true);
		// The start is deferred by posting to the view's message queue; AnimateImageTask receives
		// both the view and its animation.
		imageView.postDelayed(new AnimateImageTask(this, imageView,
				scaleAnimation), delay);
	}

	public void startLoop() {
		animateImages();
		timer = new Timer();
		timerTask = new ScaleViewTimerTask(this);
		// Repeats start 1000 ms after the immediate pass above and then recur every 1000 ms.
		timer.schedule(timerTask, 1000, 1000);
	}
}
