/*
 * Runs a long-lived recording service that owns one AudioHandler, created in onCreate and released
 * in onDestroy. Bound clients reach it through LocalBinder, and other classes reach it through
 * static accessors. onStartCommand marks the service running, registers the phone-call listener,
 * the notification receiver and the control receiver, and then goes foreground with a
 * notification. Control broadcasts show or hide a draggable overlay window and pause or finish the
 * recording, and tapping the overlay sends a broadcast to NotificationReceiver. Static fields hold
 * process-wide recording state, and the finish, cancel and destroy paths clear them.
 */
package com.selnevio.garvotor.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.core.media.RecordCallback;
import app.ui.listener.PhoneCallListener;
import app.recorder.audio.AudioHandler;
import app.recorder.audio.DefaultAudioHandlerImpl;
import app.recorder.upload.NotificationActionListener;
import app.recorder.upload.ForwardingRecordListener;
import app.recorder.upload.ServiceStatusHandler;
import app.recorder.upload.StopCallback;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.NotificationReceiver;
import com.selnevio.garvotor.broadcast.RecordBroadCastReceiver;

public class RecorderService extends Service {
    /**
     * Static, so any component in the process can read it without binding; onStartCommand sets it
     * true and onUnbind sets it false.
     */
    public static boolean  isServiceRunning;  //当前service是否存活
    /**
     * Set false on every start command, finish, cancel and destroy; the show-float-view broadcast
     * is honoured only while this or isServiceRunning is true.
     */
    public static boolean  isRecording;  //当前是否在录音

    /**
     * Refreshed from the recorder's note id in setClassId and set to null by finishRecording,
     * stopRecording and onDestroy.
     */
    public static String  currentNoteId;  //当前正在录音的id
    public static String classId;  //当前的classId
    public static String  personId;   //当前的personId

    /**
     * The first five actions are put into the control receiver's filter in onStartCommand;
     * stopServiceAction is not part of that filter.
     */
    public static String toggleFloatViewAction="com.elnoren.toggle_float_view";  //切换float view的显示和隐藏
    public static String finishRecorderAction="com.elnoren.finsh_recorder_service";  //完成录音，停止录音service
    public static String showFloatViewAction="com.elnoren.show_float_view";  //显示float view
    public static String hideFloatViewAction="com.elnoren.hide_float_view";  //隐藏float view
    public static String pauseRecorderAction="com.elnoren.pause_recorder_service";  //暂停录音service
    public static String stopServiceAction="com.selnevio.garvotor.service.stop_service";  //停止录音service


    public JSONArray records = new JSONArray();
    public WindowManager windowManager;
    /**
     * Created in showFloatView and changed in place by the drag listener; the same instance is
     * passed back to updateViewLayout so the window follows its x and y.
     */
    public WindowManager.LayoutParams floatLayoutParams;
    /**
     * Stops the float view from being added twice; set just before addView and cleared in
     * removeFloatView.
     */
    public boolean isFloatViewShown = false;
    public View floatView;
    public RecorderServiceReceiver controlReceiver;  //控制录音机状态的broadcast
    public NotificationReceiver notificationReceiver;  //通用的通知栏上需要接受的broadcast
    public PhoneCallListener callStateListener;

    /**
     * Created in onCreate and nulled in onDestroy; the null checks in most methods below depend on
     * this lifecycle.
     */
    public AudioHandler recorder; // 录音机


    /**
     * Returned by recorder.getStatus(); only STATUS_START and STATUS_PAUSE change behaviour in
     * this class, and getStatus() reports STATUS_NO_READY when no recorder exists.
     */
    public enum Status{
        STATUS_NO_READY,  //未准备
        STATUS_PREPARE, //已准备
        STATUS_READY, //准备完成
        STATUS_START, //开始
        STATUS_PAUSE, //暂停
        STATUS_STOP, //停止
        STATUS_CANCEL; //取消
    }

    /**
     * Hands bound clients the service object itself, so their calls run in-process on this
     * instance; onBind builds a new binder for each bind.
     */
    public class LocalBinder extends Binder {
        public RecorderService getService() {
            return RecorderService.this;
        }
    }

    /**
     * Tells a drag from a tap: lastX and lastY hold the previous pointer position for step-by-step
     * moves, and downX and downY keep the press point for the tap test.
     */
    private class FloatViewTouchListener implements View.OnTouchListener{

        public int lastX, lastY,downX,downY;
        public boolean hasMoved = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch(action){
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int)event.getRawX();
                            lastY = (int)event.getRawY();
                            downX = lastX;
                            downY = lastY;
                            hasMoved = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                                int rawMoveX = (int)event.getRawX();
                                int rawMoveY = (int)event.getRawY();
                                // Each move applies only the change since the previous event; for
                                // example, a pointer going from x=100 to x=130 adds 30 to the
                                // window x, so the window stays under the finger.
                                int dx = rawMoveX - lastX;
                                int dy = rawMoveY - lastY;
                                lastX = rawMoveX;
                                lastY = rawMoveY;
                                floatLayoutParams.x += dx;
                                floatLayoutParams.y += dy;
                                // Latches once any single move step exceeds 10 px, so a drag that
                                // ends near its start still does not count as a tap.
                                if(Math.abs(dx)>10 || Math.abs(dy)>10){
                                    hasMoved = true;
                                }
                                // 按照累计的偏移量修改窗口的当前位置
                                windowManager.updateViewLayout(v, floatLayoutParams);
                                break;
                        case MotionEvent.ACTION_UP:
                                int rawX = (int) event.getRawX();
                                int rawY = (int) event.getRawY();
                                int x = rawX - downX;
                                int y = rawY - downY;
                                // A tap needs a release within 10 px of the press on both axes and
                                // no large step in between; for example, down at (200,400) and up
                                // at (205,396) gives x=5 and y=-4, which fires the broadcast.
                                if (Math.abs(x) <= 10 && Math.abs(y) <= 10 && !hasMoved) {
                                    //在这里判断是否点击
                                    Intent intent = new Intent(RecorderService.this, NotificationReceiver.class);
                                    intent.putExtra("noteId", getRecorder(RecorderService.this).getNoteId());
                                    intent.setAction("com.elnoren.lubo.is_recording");
                                    intent.putExtra("needRestore",true);
                                    intent.putExtra("classId",classId);
                                    intent.putExtra("personId",personId);
                                    sendBroadcast(intent);
                                }
                                break;
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // sees it.
                return false;
        }
    }

    /**
     * These static accessors expose one instance's window objects, recorder and view; the two
     * float-view helpers below let outside code reach the private show and remove methods.
     */
    public static WindowManager.LayoutParams  getLayoutParams(RecorderService recorderService) {
        return recorderService.floatLayoutParams;
    }

    public static WindowManager getWindowManager(RecorderService recorderService) {
        return recorderService.windowManager;
    }

    public static AudioHandler getRecorder(RecorderService recorderService) {
        return recorderService.recorder;
    }

    public static void showFloatViewOf(RecorderService service) {
        service.showFloatView();
    }

    public static void removeFloatViewOf(RecorderService service) {
        service.removeFloatView();
    }

    public static View getFloatView(RecorderService service) {
        return service.floatView;
    }

    /**
     * Clears the flag first so the next showFloatView builds a new view; the parent check skips
     * removeView for a view that was never attached, since WindowManager throws for such a view.
     */
    private void removeFloatView() {
        isFloatViewShown = false;
        if(floatView!=null  && floatView.getParent()!=null){
            windowManager.removeView(floatView);
        }
    }


    /**
     *
     * 拦截电话监听
     */
    @SuppressLint("ServiceCast")
    private void registerPhoneListener(){
        // The null check means repeated start commands register only one listener; the listener is
        // given a StopCallback that wraps this service.
        if(callStateListener==null){
            //拦截电话监听
            callStateListener = new PhoneCallListener(this,new StopCallback(this));
            // If no TelephonyManager is returned, the listener object exists but is never
            // registered.
            TelephonyManager tm = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
            if(tm!=null){
                tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }


    private void registerNotificationReceiver(){
        // The null check keeps repeated start commands from registering a second
        // NotificationReceiver; it listens for the single action below.
        if(notificationReceiver==null){
            IntentFilter mIntentFilter = new IntentFilter();
            //添加receiver事件
            final String action =  "com.elnoren.SEND_WX_BROADCAST";
            mIntentFilter.addAction(action);
            notificationReceiver = new NotificationReceiver(new NotificationActionListener(this));
            // Registers through the Context, not LocalBroadcastManager, so it goes through the
            // helper below.
            registerLocalReceiver(notificationReceiver, mIntentFilter);
        }
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The overload that takes flags exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }
    }

    /**
     * Dispatches on the intent action and ignores any action it does not match.
     */
    public class RecorderServiceReceiver  extends  BroadcastReceiver{
        public final RecorderService recorderService = RecorderService.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if(toggleFloatViewAction.equals(intent.getAction())){
                // 延迟1.5秒交给handler处理
                Message message=new Message();
                message.obj=context;
                ServiceStatusHandler serviceStatusHandler = new ServiceStatusHandler(RecorderServiceReceiver.this);
                serviceStatusHandler.sendMessageDelayed(message ,1500);
            }else if(finishRecorderAction.equals(intent.getAction())){
                finishRecording();
            }else if(showFloatViewAction.equals(intent.getAction())){
                //正在录音或service存活时才显示float view
                if(isRecording || isServiceRunning){
                    showFloatViewOf(RecorderService.this);
                }
            }else if(hideFloatViewAction.equals(intent.getAction())){
                removeFloatViewOf(RecorderService.this);
            }else if(pauseRecorderAction.equals(intent.getAction())){
                pauseRecording();
            }
        }
    }

   /**
    * On API 23 and up it returns quietly without overlay permission; below API 23 the outer check
    * fails, so no overlay is shown at all.
    */
   private void  showFloatView(){
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           if (!Settings.canDrawOverlays(this)) {
               return;
           } else {
               // When the view is already on screen, only the label is refreshed and the method
               // returns, so repeated show broadcasts never add a second window.
               if (isFloatViewShown) {
                   // Any status other than STATUS_START, including a missing recorder, gets the
                   // paused label.
                   if (RecorderService.this.recorder != null && RecorderService.this.recorder.getStatus() == Status.STATUS_START) {
                       if(floatView!=null){
                           TextView tv = floatView.findViewById(R.id.recording_tv);
                           tv.setText("录音中");
                       }
                   } else {
                       if(floatView!=null){
                           TextView tv = floatView.findViewById(R.id.recording_tv);
                           tv.setText("已暂停");
                       }
                   }
                   return;
               }
               isFloatViewShown = true;
               // Each re-show after a removal builds a new view and new params; the touch listener
               // reads floatLayoutParams through the outer instance, so it always moves the
               // current window.
               windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
               floatView = View.inflate(this, R.layout.floating_view, null);
               floatView.setOnTouchListener(new FloatViewTouchListener());
               floatLayoutParams = new WindowManager.LayoutParams();

               //参数设置
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlays; older
                   // versions use TYPE_SYSTEM_ALERT.
                   floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
               } else {
                   floatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
               }

               // NOT_FOCUSABLE leaves key focus with the app underneath, and NOT_TOUCH_MODAL lets
               // touches outside this small window pass through to it.
               floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                       | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
               floatLayoutParams.format = PixelFormat.TRANSLUCENT;
               floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
               floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
               // The starting offset is x=0, y=300 under the default gravity; drags then change
               // these same fields.
               floatLayoutParams.x = 0;
               floatLayoutParams.y = 300;
               windowManager.addView(floatView, floatLayoutParams);
           }
       }
   }

    @TargetApi(Build.VERSION_CODES.O)
    private void showRecordingNotification() {
        // The channel id is built from NOTIFICATION_ID, so the channel and the notification posted
        // with that id stay paired.
        String id = "elnoren_recoard" + GarvoTorActivity.NOTIFICATION_ID;
        // Below API 26 this whole block is skipped, so the service is never made foreground there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, "acme_record", NotificationManager.IMPORTANCE_HIGH);
            // Once a channel is created, the system keeps its sound, vibration and light settings,
            // so later edits here do not change an existing channel.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            String content = "会议速记录制中";
            mChannel.setDescription(content);
            mChannel.setName(content);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, id);
            mBuilder.setContentTitle(content);
            mBuilder.setContentText(content);
            mBuilder.setDefaults(8);
            mBuilder.setAutoCancel(true);
            mBuilder.setShowWhen(true);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);

            int notificationId = GarvoTorActivity.NOTIFICATION_ID;
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

            // Posts the notification, then startForeground posts it again under the same id, so
            // only one entry is shown.
            notificationManagerCompat.notify(notificationId, mBuilder.build());
            startForeground(GarvoTorActivity.NOTIFICATION_ID, mBuilder.build());
        }
    }

    /**
     * Rather than calling the recorder, this sends a local broadcast through LocalBroadcastManager
     * for RecordBroadCastReceiver; any status other than PAUSE or START does nothing.
     */
    public void toggleRecording(){
        if(recorder!=null){
             if(recorder.getStatus()==Status.STATUS_PAUSE){ // 暂停状态下继续录音
                 Intent intent = new Intent();
                 intent.setAction(RecordBroadCastReceiver.RESUME_ACTION);
                 LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                 if(floatView!=null){
                     TextView tv = floatView.findViewById(R.id.recording_tv);
                     tv.setText("已暂停");
                 }
             }else if(recorder.getStatus()==Status.STATUS_START){  //正在录音时暂停
                 Intent intent = new Intent();
                 intent.setAction(RecordBroadCastReceiver.PAUSE_ACTION);
                 LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                 if(floatView!=null){
                     TextView tv = floatView.findViewById(R.id.recording_tv);
                     tv.setText("录音中");
                 }
             }
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void pauseRecording(){
        if(recorder!=null){
            recorder.pause();
        }
        if(floatView!=null){
            TextView tv = floatView.findViewById(R.id.recording_tv);
            tv.setText("已暂停");
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance, before any start command or bind, so methods called
        // later find it non-null until onDestroy.
        recorder = new DefaultAudioHandlerImpl(RecorderService.this);
        Log.i("RecorderService", "onCreate");
        Log.i("REcorderService", "onStartCommand");
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDestroy() {
        // Order: remove the overlay, release and null the recorder, unregister receivers, then
        // clear the static ids.
        removeFloatView();
        isRecording=false;
        if(recorder!=null){
            recorder.onDestroy();
            recorder = null;
        }
        // These receivers are only registered in onStartCommand, so the null checks skip them for
        // a service that was only bound.
        if (notificationReceiver != null) {
            this.unregisterReceiver(notificationReceiver);
        }
        if(controlReceiver!=null){
            this.unregisterReceiver(controlReceiver);
        }

        Log.i("RecorderService", "recordservice onDestroy");
        Log.i("RecorderService", "recordservice onDestroy");
        currentNoteId=null;
        classId=null;
        personId=null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
           // Every start command resets isRecording to false and then runs the registration steps
           // below.
           this.isServiceRunning = true;
        this.isRecording = false;
        //拦截电话监听
        registerPhoneListener();
        //监听通知栏事件
        registerNotificationReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(RecorderService.finishRecorderAction);
        filter.addAction(RecorderService.toggleFloatViewAction);
        filter.addAction(RecorderService.pauseRecorderAction);
        filter.addAction(RecorderService.hideFloatViewAction);
        filter.addAction(RecorderService.showFloatViewAction);

       controlReceiver  = new RecorderService.RecorderServiceReceiver();
       registerLocalReceiver(controlReceiver, filter);

        Log.i("RecorderService", "onStartCommand");
        // Removes any overlay left from before, so the float view stays hidden until a show
        // broadcast arrives.
        removeFloatView();

        showRecordingNotification();
        // START_STICKY asks the system to recreate the service after it is killed; the intent can
        // then be null, and this method does not read it.
        return START_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // The running flag is cleared only here, so a service that was started but never bound
        // keeps it true.
        isServiceRunning  = false;
        return super.onUnbind(intent);
    }

    /**
     * Passes all arguments to restoreFromTasks and does nothing without a recorder; it does not
     * touch isRecording or currentNoteId.
     */
    public void startRecording(String noteId, String folderPath, String title , long duration, boolean cacheMode) {
        if (recorder != null) {
            recorder.restoreFromTasks(noteId, folderPath,title,duration,cacheMode);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void resumeRecording(String noteId) {
        if(recorder!=null){
            recorder.startRecording();
        }
    }

    public long getRecordDuration() {
        return recorder.getDuration();
    }
    public String getNoteId() {
        if(recorder!=null){
            return recorder.getNoteId();
        }
        return null;
    }

    public RecordCallback getRecordInfo(){
        return recorder.getListener();
    }

    /**
     * Falls back to STATUS_NO_READY when the recorder has not been created or has been released.
     */
    public Status getStatus(){
        if(recorder!=null){
            return recorder.getStatus();
        }
        return Status.STATUS_NO_READY;
    }

    public void  setClassId(String classId){
        // classId is static, so this changes it for the whole process; it also copies the
        // recorder's note id into currentNoteId, or null without a recorder.
        this.classId = classId;
        this.currentNoteId = getNoteId();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void finishRecording() {
        if (recorder != null) {
            recorder.stopRecording();
        }
        removeFloatView();
        isRecording = false;
        currentNoteId = null;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stopRecording() {
        if (recorder != null) {
            recorder.cancel();
        }
        removeFloatView();
        isRecording = false;
        currentNoteId = null;
    }

    /**
     * 把正在录的这条笔记已录的时长记进本地笔记（内容 JSON 的 duration），中途插入录像后据此续上。
     */
    public void cacheNote(String noteId) {
        // Returns without saving when there is no recorder, no id, or no stored note for that id.
        if (recorder == null || noteId == null) {
            return;
        }
        app.courses.net.callbacks.NoteDataManager manager = new app.courses.net.callbacks.NoteDataManager(this);
        com.selnevio.garvotor.entity.NoteInfo note = manager.getNote(noteId);
        if (note == null) {
            return;
        }
        // Empty or null content starts a new object; otherwise the stored JSON is parsed and its
        // other keys are kept, so {"title":"a"} with a duration of 5000 becomes an object with
        // title "a" and duration 5000.
        com.alibaba.fastjson.JSONObject json = TextUtils.isEmpty(note.getContent())
                ? new com.alibaba.fastjson.JSONObject() : com.alibaba.fastjson.JSON.parseObject(note.getContent());
        json.put("duration", recorder.getDuration());
        note.setContent(json.toJSONString());
        manager.saveNote(note);
    }

    public void setCallback(RecordCallback listener){
        // Wraps the caller's listener in a ForwardingRecordListener tied to this service; it does
        // nothing without a recorder, so it has to be called after onCreate.
        if(recorder!=null){
            recorder.setListener(new ForwardingRecordListener(RecorderService.this, listener));
        }
    }


}
