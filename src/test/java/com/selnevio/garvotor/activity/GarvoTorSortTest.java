/*
 * Checks that sort mode reorders the activity's live item list. The recorder service gets a
 * dynamic proxy recorder that returns zero, false or null for every call, so the screen's periodic
 * duration reads work without recording. Two swipe gestures on a RecorderTouchListener add rows.
 * The first toolbar child enters sort mode, and a handle drag of one and a half rows plus a pixel,
 * sent through dispatchTouchEvent, moves the third-from-last row down by one.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.garvotor.listeners.RecorderTouchListener;
import app.recorder.audio.AudioHandler;
import app.ui.recycler.listeners.QuickTagDelegate;

import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * In sort mode a row dragged by its handle below the next row takes that row's place.
 */
@RunWith(RobolectricTestRunner.class)
public class GarvoTorSortTest {

    @Test
    public void draggingARowByItsHandleMovesItDown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // A recorder that has recorded nothing yet, for the screen's once-a-second duration.
        RecorderService service = new RecorderService();
        // Primitive return types get zero or false instead of null, because a null returned for a
        // primitive would throw when unboxed; void and object methods get null.
        service.recorder = (AudioHandler) Proxy.newProxyInstance(AudioHandler.class.getClassLoader(),
                new Class<?>[]{AudioHandler.class}, (proxy, method, args) -> method.getReturnType() == long.class ? 0L
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), service.new LocalBinder());
        ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(GarvoTorActivity.class).setup();
        GarvoTorActivity activity = controller.get();
        // This is the activity's own list, so reordering done by the screen is visible through it
        // later.
        List<VoiceNoteItem> items = GarvoTorActivity.getVoiceNoteItems(activity);
        RecorderTouchListener swipe = new RecorderTouchListener(activity);
        View strip = new View(activity);
        // Each pass is an 80 px leftward and 5 px downward gesture from (100,100) to (20,105) on a
        // bare view, repeated twice.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            swipe.onTouch(strip, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
            swipe.onTouch(strip, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20f, 105f, 0));
            swipe.onTouch(strip, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20f, 105f, 0));
        }
        int from = items.size() - 3;
        VoiceNoteItem dragged = items.get(from);
        // Guards that the row chosen for the drag is a FAVOUR row before anything is moved.
        assertEquals(VoiceNoteItem.Type.FAVOUR, dragged.getFileType());
        ((ViewGroup) GarvoTorActivity.getNormalToolbar(activity)).getChildAt(0).performClick();
        RecyclerView list = GarvoTorActivity.getItemListView(activity);
        layout(list);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Laid out again after the looper drains, so the holders reflect the sort-mode rebinding
        // and show their drag handles.
        layout(list);

        QuickTagDelegate.QuickTagViewHolder holder =
                (QuickTagDelegate.QuickTagViewHolder) list.findViewHolderForAdapterPosition(from);
        int[] handle = new int[2];
        int[] origin = new int[2];
        holder.dragHandle.getLocationInWindow(handle);
        list.getLocationInWindow(origin);
        // The handle's centre is turned into list coordinates by subtracting the list's window
        // position. For example, a 40x40 handle at (400,300) in a list at (0,100) gives x=420 and
        // y=220.
        float x = handle[0] - origin[0] + holder.dragHandle.getWidth() / 2f;
        float y = handle[1] - origin[1] + holder.dragHandle.getHeight() / 2f;
        // For a 100 px row the step is 151 px, which carries the row past the middle of the next
        // row so the swap happens.
        float step = holder.itemView.getHeight() * 1.5f + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The picked-up row is drawn again before the finger moves on.
        layout(list);
        // A one-pixel move first starts the drag; the long move then crosses the next row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + step, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + step, 0));

        // The identity check proves that the very same item moved to the next position.
        assertSame(dragged, items.get(from + 1));
        controller.destroy();
    }

    /**
     * Uses a 480x1600 canvas, narrower than the other tests, for every layout pass in this test.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }
}
