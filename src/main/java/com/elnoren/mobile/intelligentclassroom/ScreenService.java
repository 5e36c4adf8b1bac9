package com.elnoren.mobile.intelligentclassroom;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.screenshare.UdpReceiverTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens, while it runs, for the classroom computers that announce themselves on the network
 * (UDP port 7005) and passes each announcement on as a "screen_receiver" broadcast.
 */
public class ScreenService extends Service {
    public ExecutorService executorService;
    public Handler handler;

    public static ExecutorService getExecutorService(ScreenService service) {
        return service.executorService;
    }

    public static Handler getHandler(ScreenService service) {
        return service.handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new UdpReceiverTask(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executorService.shutdown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
