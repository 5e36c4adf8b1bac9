/*
 * Custom view that draws a pulsing shape: a filled grey disc whose radius grows with amplitude, a
 * thin outline around it, and an outer ring whose radius and alpha change over time. Its state
 * lives in public fields. The handler and the two worker threads reach these through static
 * accessors that take the view as an argument. computeLayout must run before drawing places
 * anything usefully. begin() sends MODE_DOUBLE to the handler, startPulse() and updateLevel() each
 * start their thread at most once, and stop() only sets a flag exposed through isStopped.
 */
package com.elnoren.mobile.zallalix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import zallalix.parcel.HeartBeatAnimHandler;
import zallalix.parcel.HeartBeatIdleThread;
import zallalix.parcel.HeartBeatPulseThread;

public class HeartBeatShapeView1 extends View {
	public static final String TAG = "HeartBeatShapeView1";
	
	public Paint paint = null;
	/**
	 * Created during field initialisation, before the constructor body runs, with this view passed
	 * in. begin() posts to it.
	 */
	public Handler handler = new HeartBeatAnimHandler(this);
	public static final int MODE_NONE = 0;
	public static final int MODE_SINGLE = 1;
	public static final int MODE_DOUBLE = 2;
	
	public static final int BEAT_INTERVAL = 300;
	
	public float ringRadius;
	public float pulseBase;
	public boolean running;
	public boolean showRing;
	public int amplitude;
	public int level;
	
	public float centerOffset;
	public int screenWidth;
	public int centerY;
	
	public Callback2 callback;
	
	public HeartBeatShapeView1(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HeartBeatShapeView1(Context context) {
		this(context, null);
	}

	/**
	 * Alpha of the outer ring. It starts at 0, so the ring stays invisible until setRingAlpha
	 * raises it.
	 */
	public int alpha;
	public boolean stopped = false;

	public HeartBeatShapeView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	// Static accessors used by the animation handler and threads
	public static boolean isStopped(HeartBeatShapeView1 view) {
		return view.stopped;
	}

	public static Handler getAnimHandler(HeartBeatShapeView1 view) {
		return view.handler;
	}

	/**
	 * The only route to the private computeLayout. Until it runs, screenWidth, centerY,
	 * centerOffset and pulseBase are 0, and every circle is drawn at the top-left corner.
	 */
	public static void computeLayout(HeartBeatShapeView1 view) {
		view.computeLayout();
	}

	public static float getRingRadius(HeartBeatShapeView1 view) {
		return view.ringRadius;
	}

	public static float getPulseBase(HeartBeatShapeView1 view) {
		return view.pulseBase;
	}

	public static int getAmplitude(HeartBeatShapeView1 view) {
		return view.amplitude;
	}

	public static int getLevel(HeartBeatShapeView1 view) {
		return view.level;
	}

	public static Callback2 getCallback(HeartBeatShapeView1 view) {
		return view.callback;
	}

	public static float setRingRadius(HeartBeatShapeView1 view, float ringRadius) {
		view.ringRadius = ringRadius;
		return ringRadius;
	}

	public static int setAmplitude(HeartBeatShapeView1 view, int amplitude) {
		view.amplitude = amplitude;
		return amplitude;
	}

	public static int setLevel(HeartBeatShapeView1 view, int level) {
		view.level = level;
		return level;
	}

	public static boolean setShowRing(HeartBeatShapeView1 view, boolean showRing) {
		view.showRing = showRing;
		return showRing;
	}

	public static int setRingAlpha(HeartBeatShapeView1 view, int alpha) {
		view.alpha = alpha;
		return alpha;
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}
	
	public Thread pulseThread = null;
	public Thread levelThread = null;

	/**
	 * Draw order matters: the filled disc first, then the outline on top of it, then the outer
	 * ring. drawAccelBeat never sets the paint style and relies on the STROKE style left by
	 * drawSingleBeat.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		// For example, pulseBase 75 and amplitude 5 give a 90 px disc, outlined at 91 px.
		int radius = (int) (pulseBase + 3 * amplitude);
		drawBeatBackground(canvas, radius);
		drawSingleBeat(canvas, radius);
		drawAccelBeat(canvas);
	}

	private void drawSingleBeat(Canvas canvas, int radius) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.rgb(195, 195, 195));
		canvas.drawCircle(screenWidth / 2, centerY - centerOffset, radius + 1, paint);
	}

	private void drawAccelBeat(Canvas canvas) {
		paint.setColor(Color.argb(alpha, 205, 205, 205));
		paint.setStrokeWidth(6);
		canvas.drawCircle(screenWidth / 2, centerY - centerOffset, ringRadius + 1, paint);
		// A second ring 20 px inside the first appears only after the outer ring has grown more
		// than 20 px past pulseBase. This keeps the inner ring outside the disc's base size.
		if (ringRadius > pulseBase + 20 && showRing) {
			canvas.drawCircle(screenWidth / 2, centerY - centerOffset, ringRadius - 20, paint);
		}
	}

	private void drawBeatBackground(Canvas canvas, int radius) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(221, 221, 221));
		canvas.drawCircle(screenWidth / 2, centerY - centerOffset, radius, paint);
	}

	/**
	 * Resets the ring to the disc's base radius and clears running. Nothing here sets pulseThread
	 * back to null, so only the first call starts a thread and later calls just reset these
	 * fields.
	 */
	public void startPulse() {
		running = false;
		ringRadius = pulseBase;
		showRing = true;
		if (this.pulseThread == null) {
			pulseThread = new HeartBeatPulseThread(this);
			pulseThread.start();
		}
	}

	private void computeLayout() {
		Rect rect = new Rect(); 
		getWindowVisibleDisplayFrame(rect); 
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// Simplifies to rect.bottom - rect.top, the visible frame height. A frame from 50 to 1920
		// gives 1870.
		this.centerY = screenHeight - rect.top - (screenHeight - rect.bottom);
		
		float btnSpeakHeight = dm.density * 90;
		float btnSpeakMarginBottom = dm.density * 74 + 0.5f;
		Log.i(TAG, "screenHeight:" + screenHeight + ", btnSpeakHeight:" + btnSpeakHeight+ ", btnSpeakMarginBottom : " + btnSpeakMarginBottom+ ", statusBarHeight:"+rect);
		
		// With density 2, this places the centre 148.5 + 90 = 238.5 px above centerY, and the next
		// line makes pulseBase 90 - 15 = 75 px.
		this.centerOffset = btnSpeakMarginBottom + btnSpeakHeight / 2;
		this.pulseBase = btnSpeakHeight / 2 - 15;
	}

	public interface Callback2 {
		void onComplete();
	}
	
	/**
	 * Stores the callback for the helpers to fetch through getCallback, then sends an empty
	 * message whose what is MODE_DOUBLE (2).
	 */
	public void begin(Callback2 callback) {
		running = true;
		this.callback = callback;
		handler.sendEmptyMessage(MODE_DOUBLE);
	}
	
	public void stop() {
		this.stopped = true;
	}
	
	/**
	 * Redraws at once with the new level. As with startPulse, the idle thread is started only on
	 * the first call.
	 */
	public void updateLevel(int level) {
		this.level = level;
		invalidate();
		
		if (this.levelThread == null) {
			levelThread = new HeartBeatIdleThread(this);
			levelThread.start();
		}
	}
}
