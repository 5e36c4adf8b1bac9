/*
 * Chooses a touch handler by SDK level and turns raw MotionEvents into scroll, fling and scale
 * callbacks on a GestureListener. The three nested layers each build on the one below.
 * SingleTouchImpl detects drags past the touch slop and flings through a VelocityTracker.
 * MultiPointerImpl follows one active pointer id, so coordinates stay on a remaining finger when
 * the active one lifts. ScaleGestureImpl feeds every event to a ScaleGestureDetector before the
 * drag logic runs.
 */
package app.group.ui.actions;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
    public static final String TAG = "VersionedGestureDetector";

    public static VersionedGestureDetector create(Context context, GestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        VersionedGestureDetector detector;
        // Below ECLAIR only single touch is used; ECLAIR up to FROYO tracks pointers; FROYO and
        // later add pinch scaling.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new SingleTouchImpl(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerImpl(context);
        } else {
            detector = new ScaleGestureImpl(context);
        }
        // The listener is set after construction and called without null checks, so it must be
        // non-null once drags occur.
        detector.listener = listener;
        return detector;
    }

    public GestureListener listener;

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean isInProgress();

    private static class SingleTouchImpl extends VersionedGestureDetector {
        /**
         * Both thresholds come from ViewConfiguration already scaled to pixels; the fling minimum
         * is in pixels per second.
         */
        public final float minFlingVelocity;
        public final float touchSlop;
        public float lastX;
        public float lastY;
        public boolean isDragging;
        public VelocityTracker velocityTracker;

        public SingleTouchImpl(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            this.minFlingVelocity = (float) configuration.getScaledMinimumFlingVelocity();
            this.touchSlop = (float) configuration.getScaledTouchSlop();
        }

        public boolean onTouchEvent(MotionEvent event) {
            // Compared without masking, so pointer down and up events match no case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.velocityTracker = VelocityTracker.obtain();
                    this.velocityTracker.addMovement(event);
                    // Stores the touch-down point; until dragging starts, later moves are measured
                    // from here.
                    this.lastX = this.getX(event);
                    this.lastY = this.getY(event);
                    this.isDragging = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.isDragging && this.velocityTracker != null) {
                        this.lastX = this.getX(event);
                        this.lastY = this.getY(event);
                        this.velocityTracker.addMovement(event);
                        // Units of 1000 give pixels per second, matching minFlingVelocity.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float vX = this.velocityTracker.getXVelocity();
                        float vY = this.velocityTracker.getYVelocity();
                        // A fling fires if either axis is fast enough: vX -1200 and vY 300 with a
                        // minimum of 150 gives 1200 ≥ 150.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                            // Velocities are passed negated, opposite to the finger's motion.
                            this.listener.onFling(
                                    this.lastX, this.lastY,
                                    -vX, -vY);
                        }
                    }

                    // The tracker is released on every up, whether or not a fling fired.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = this.getX(event);
                    float currentY = this.getY(event);
                    float dx = currentX - this.lastX;
                    float dy = currentY - this.lastY;
                    if (!this.isDragging) {
                        // Distance is measured from the down point, since lastX is not moved
                        // before dragging. For example, dx 3 and dy 4 give 5, which stays below a
                        // slop of 8.
                        this.isDragging = (float) Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                    }

                    if (this.isDragging) {
                        // Once dragging, each move reports the change since the last reported
                        // point, then advances that point.
                        this.listener.onScroll(dx, dy);
                        this.lastX = currentX;
                        this.lastY = currentY;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.addMovement(event);
                        }
                    }
                    break;
                // Cancel releases the tracker without a fling; isDragging stays as it was until
                // the next down.
                case MotionEvent.ACTION_CANCEL:
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
            }
            // Every event is reported as consumed.
            return true;
        }

        public boolean isInProgress() {
            // Never in progress; MultiPointerImpl inherits this, and only ScaleGestureImpl
            // overrides it.
            return false;
        }

        public float getX(MotionEvent event) {
            return event.getX();
        }

        public float getY(MotionEvent event) {
            return event.getY();
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.ECLAIR)
    private static class MultiPointerImpl extends SingleTouchImpl {
        public static final  int INVALID_POINTER_ID = -1;
        public int activePointerId = INVALID_POINTER_ID;
        public int activePointerIndex = 0;

        public MultiPointerImpl(Context context) {
            super(context);
        }

        public boolean onTouchEvent(MotionEvent event) {
            // Masking strips the pointer index, so ACTION_POINTER_UP matches here.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.activePointerId = INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The index of the finger that is lifting comes from the action's
                    // pointer-index bits.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == this.activePointerId) {
                        // The replacement is another finger: index 0 lifting picks 1, and any
                        // other index picks 0.
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.activePointerId = event.getPointerId(newPointerIndex);
                        // Resetting lastX and lastY to the new finger keeps the next move's dx and
                        // dy from jumping.
                        this.lastX = event.getX(newPointerIndex);
                        this.lastY = event.getY(newPointerIndex);
                    }
                    break;
            }
            // With no active id, pointer id 0 is looked up instead. findPointerIndex returns -1
            // when the id is absent, and getX and getY then fall back.
            int pointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
            this.activePointerIndex = pointerIndex;
            return super.onTouchEvent(event);
        }

        @Override
        public float getX(MotionEvent event) {
            try {
                // Any exception, such as a -1 index, falls back to the first pointer's
                // coordinates.
                return event.getX(activePointerIndex);
            } catch (Exception e) {
                return event.getX();
            }
        }

        @Override
        public float getY(MotionEvent event) {
            try {
                return event.getY(activePointerIndex);
            } catch (Exception e) {
                return event.getY();
            }
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.FROYO)
    private static class ScaleGestureImpl extends MultiPointerImpl {
        public final ScaleGestureDetector detector;
        /**
         * Built with this detector as its owner and passed to the ScaleGestureDetector in the
         * constructor.
         */
        public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

        public ScaleGestureImpl(Context context) {
            super(context);
            this.detector = new ScaleGestureDetector(context, this.scaleListener);
        }

        public boolean isInProgress() {
            // Reports the scale detector's state, unlike the parent classes.
            return this.detector.isInProgress();
        }

        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees each event first, and the drag and fling logic still runs,
            // so scrolls can fire during a pinch.
            this.detector.onTouchEvent(event);
            return super.onTouchEvent(event);
        }
    }

    public  interface GestureListener {
        /**
         * onFling receives the last position and the negated x and y velocities in pixels per
         * second.
         */
        void onFling(float lastX, float lastY, float v, float v1);

        void onScale(float scaleFactor, float focusX, float focusY);

        void onScroll(float dx, float dy);
    }
}
