/*
 * Exercises the recorder screen with its service bound in-process:
 * setComponentNameAndServiceForBindService makes a bindService call for RecorderService receive
 * the given LocalBinder. External storage is reported as mounted before each screen is built. The
 * tests feed in touch, sensor, local-broadcast, key and click input and read the results through
 * GarvoTorActivity's static getters, such as getVoiceNoteItems, whose list the later asserts
 * index. Every test except the timer test gets its service from startService, and stopRecorder
 * stops that service. Screens built by startRecorder are destroyed there too, while the first four
 * tests destroy their own controllers.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.garvotor.listeners.RecorderTouchListener;

import app.recorder.audio.AudioHandler;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarvoTorActivityTest {

    @Test
    public void leftSwipeOnTheRecorderStripAddsAFavourMarkAfterADivider() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The service is created through startService, so stopRecorder can stop it after the test.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), startService().new LocalBinder());
        ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(GarvoTorActivity.class).setup();
        GarvoTorActivity activity = controller.get();
        List<VoiceNoteItem> items = GarvoTorActivity.getVoiceNoteItems(activity);
        // Counted after setup, so the asserts look only at the items that the gesture adds.
        int before = items.size();
        // The listener is built directly for the activity and is fed a plain view that is not
        // attached to anything.
        RecorderTouchListener listener = new RecorderTouchListener(activity);
        View strip = new View(activity);
        long t = SystemClock.uptimeMillis();

        listener.onTouch(strip, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0));
        // The finger moves from x = 100 to x = 20, 80 px left and 5 px down, within 100 ms, which
        // makes a left swipe.
        listener.onTouch(strip, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20f, 105f, 0));
        listener.onTouch(strip, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20f, 105f, 0));

        // Two items land at the end in order: a divider at index before, then the favour mark,
        // which becomes the selected position.
        assertEquals(before + 2, items.size());
        assertEquals(VoiceNoteItem.Type.DIVIDER, items.get(before).getFileType());
        assertEquals(VoiceNoteItem.Type.FAVOUR, items.get(before + 1).getFileType());
        assertEquals(before + 1, GarvoTorActivity.getSelectedPosition(activity));
        // Destroying the screen stops its once-a-second timer, which would otherwise outlive the test.
        controller.destroy();
    }
    @Test
    public void aShakeAddsAKeyPointThatTheItemMenuDeletes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), startService().new LocalBinder());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the manager before the activity is built, so it already
        // exists during setup.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(GarvoTorActivity.class).setup();
        GarvoTorActivity activity = controller.get();
        List<VoiceNoteItem> items = GarvoTorActivity.getVoiceNoteItems(activity);
        int before = items.size();
        // An x reading of 30 alongside a z of 9.8, the size of gravity, is the shake this test
        // uses.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 0f, 9.8f}).build();

        // The event goes straight to the registered listeners, so the items are checked without
        // idling.
        Shadows.shadowOf(sensors).sendSensorEventToListeners(shake);

        assertEquals(before + 2, items.size());
        assertEquals(VoiceNoteItem.Type.DIVIDER, items.get(before).getFileType());
        assertEquals(VoiceNoteItem.Type.KEYPOINT, items.get(before + 1).getFileType());

        // The upload service's progress reaches the item it names.
        Intent progress = new Intent(UploadBroadCastReceiver.uploadingAction)
                .putExtra("itemId", items.get(before + 1).getId()).putExtra("percent", 40);
        // The intent is sent through the local broadcast manager, and idling the main looper
        // delivers it before the assert.
        LocalBroadcastManager.getInstance(app).sendBroadcast(progress);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, items.get(before + 1).getUploadPercent());

        // Tapping the key point shows the item menu; deleting it there asks first.
        GarvoTorActivity.getItemAdapter(activity).itemListener.onItemClick(new View(activity), before + 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup itemMenu = (ViewGroup) GarvoTorActivity.getEditToolbar(activity);
        assertEquals(View.VISIBLE, itemMenu.getVisibility());
        // Child 3 of the item menu is the delete entry, which opens a confirm dialog instead of
        // deleting at once.
        itemMenu.getChildAt(3).performClick();
        ViewGroup dialog = (ViewGroup) Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        // Child 1 of the dialog's view confirms; afterwards only the key point is gone, and the
        // divider stays at index before.
        dialog.getChildAt(1).performClick();
        assertEquals(before + 1, items.size());
        assertEquals(VoiceNoteItem.Type.DIVIDER, items.get(before).getFileType());
        controller.destroy();
    }
    @Test
    public void enterInAKeyPointRowAddsATextRowAfterItAndDeleteRemovesTheRow() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), startService().new LocalBinder());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(GarvoTorActivity.class).setup();
        GarvoTorActivity activity = controller.get();
        List<VoiceNoteItem> items = GarvoTorActivity.getVoiceNoteItems(activity);
        int before = items.size();
        Shadows.shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 0f, 9.8f}).build());
        // Idled before layout so that work posted after the shake has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = GarvoTorActivity.getItemListView(activity);
        // Measured and laid out by hand at 480 by 2000 px so that rows are bound; without a
        // layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // This is the text box inside the key point's row, and both key events below go to it.
        View box = list.findViewHolderForAdapterPosition(before + 1).itemView.findViewById(R.id.edit_mode_et);

        // Enter adds a text row at before + 2, right after the key point at before + 1.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(before + 3, items.size());
        assertEquals(VoiceNoteItem.Type.TEXT, items.get(before + 2).getFileType());

        // Delete in the same box removes the key point row, so the list goes from divider, key
        // point, text to divider, text.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(before + 2, items.size());
        assertEquals(VoiceNoteItem.Type.TEXT, items.get(before + 1).getFileType());
        controller.destroy();
    }
    @Test
    public void theRecordingTimeFollowsTheRecordersDuration() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // A recorder 65 seconds into its recording.
        RecorderService service = new RecorderService();
        // The proxy answers every method by its return type: 65000 for long, 0 for int, false for
        // boolean and null otherwise, so any duration read is 65 s.
        service.recorder = (AudioHandler) Proxy.newProxyInstance(AudioHandler.class.getClassLoader(),
                new Class<?>[]{AudioHandler.class}, (proxy, method, args) -> method.getReturnType() == long.class ? 65000L
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        // The binder comes from a service made with new, so none of its lifecycle methods have
        // run, and recorderService stays null for stopRecorder.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), service.new LocalBinder());
        ActivityController<GarvoTorActivity> controller = Robolectric.buildActivity(GarvoTorActivity.class).setup();
        GarvoTorActivity activity = controller.get();

        // Message 1 is posted to the timer handler directly instead of waiting for the timer, and
        // idling runs it.
        GarvoTorActivity.getTimerHandler(activity).sendEmptyMessage(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // 65000 ms is 1 minute 5 seconds, shown as hours, minutes and seconds with two digits
        // each: 00:01:05.
        assertEquals("00:01:05", GarvoTorActivity.getTimeTextView(activity).getText().toString());
        assertEquals("00:01:05", GarvoTorActivity.getRecordTime(activity));
        controller.destroy();
    }

    @Test
    public void theSameClassEntryOfTheSyncMenuOpensClassSyncAndClosesTheMenu() {
        GarvoTorActivity activity = startRecorder();
        ViewGroup bar = (ViewGroup) GarvoTorActivity.getTitleBar(activity);
        // Child 5 of the title bar opens the sync popup, whose content view is read next.
        bar.getChildAt(5).performClick();
        ViewGroup menu = (ViewGroup) GarvoTorActivity.getPopupWindow(activity).getContentView();

        // Child 2 of the popup content is the same-class entry.
        menu.getChildAt(2).performClick();

        // getNextStartedActivity returns the intent that the click started, or null if nothing was
        // started.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SyncClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(false, GarvoTorActivity.getPopupWindow(activity).isShowing());
    }

    @Test
    public void aPauseBroadcastFromTheRecorderShowsThePausedState() {
        GarvoTorActivity activity = startRecorder();

        // The pause action is sent as a local broadcast, and idling delivers it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(com.selnevio.garvotor.broadcast.RecordBroadCastReceiver.pauseRecordingAction));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The status reads 已暂停, and the paused view replaces the recording view.
        assertEquals("已暂停", GarvoTorActivity.getStatusView(activity).getText().toString());
        assertEquals(View.VISIBLE, GarvoTorActivity.getPausedView(activity).getVisibility());
        assertEquals(View.GONE, GarvoTorActivity.getRecordingView(activity).getVisibility());
    }

    @Test
    public void theGestureEntryOfTheMoreMenuOpensTheGestureHelp() {
        GarvoTorActivity activity = startRecorder();
        ((ViewGroup) GarvoTorActivity.getTitleBar(activity)).getChildAt(2).performClick();
        ViewGroup menu = (ViewGroup) GarvoTorActivity.getPopupMenu(activity).getContentView();

        // Child 2 of the title bar opened the more menu, and child 1 of its content is the gesture
        // entry.
        menu.getChildAt(1).performClick();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureHelpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(false, GarvoTorActivity.getPopupMenu(activity).isShowing());
    }

    @Test
    public void theRecordingBubbleHidesWhileTheRecorderShowsAndComesBackWhenItIsLeft() {
        startRecorder();
        // getBroadcastIntents lists global broadcasts, not local ones; the last one sent while the
        // screen started is the hide action.
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(RecorderService.hideFloatViewAction, sent.get(sent.size() - 1).getAction());

        // Pausing the screen, as leaving it does, must make the show action the latest broadcast.
        recorderScreen.pause();

        sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(RecorderService.showFloatViewAction, sent.get(sent.size() - 1).getAction());
    }

    /**
     * JUnit builds a new test instance per test, so these fields start fresh and stay null unless
     * startRecorder or startService ran.
     */
    private ActivityController<GarvoTorActivity> recorderScreen;
    private ServiceController<RecorderService> recorderService;

    /** The screen and its recorder (its capture thread and timer) stop with the test. */
    @After
    public void stopRecorder() {
        // The screen is destroyed before the service, and recording is stopped before the service
        // itself is destroyed.
        if (recorderScreen != null) {
            recorderScreen.destroy();
        }
        if (recorderService != null) {
            recorderService.get().stopRecording();
            recorderService.destroy();
        }
    }

    private RecorderService startService() {
        // Only onCreate runs; the service is not started with a command and is only reached
        // through the binder the caller makes.
        recorderService = Robolectric.buildService(RecorderService.class).create();
        return recorderService.get();
    }

    private GarvoTorActivity startRecorder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecorderService.class), startService().new LocalBinder());
        recorderScreen = Robolectric.buildActivity(GarvoTorActivity.class).setup();
        GarvoTorActivity activity = recorderScreen.get();
        // Idled so that work posted during setup runs before the test acts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
