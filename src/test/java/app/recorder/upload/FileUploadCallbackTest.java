/*
 * Checks that FileUploadCallback's onLoading turns byte counts into a local broadcast on
 * UploadBroadCastReceiver.uploadingAction. The broadcast carries the item id and a whole-number
 * percent. A receiver registered with LocalBroadcastManager on the created service collects the
 * intents.
 */
package app.recorder.upload;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUploadCallbackTest {

    @Test
    public void reportsUploadProgressAsPercentOfItsRow() {
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(UploadBroadCastReceiver.uploadingAction));

        // 512 of 2048 bytes is 512 * 100 / 2048 = 25, the percent the assert expects.
        new FileUploadCallback(service, "item_1", "note_1", "/tmp/a.m4a").onLoading(2048, 512, true);
        // LocalBroadcastManager delivers through a main-looper handler, so without this idle the
        // received list would still be empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("item_1", received.get(0).getStringExtra("itemId"));
        assertEquals(25, received.get(0).getIntExtra("percent", -1));
    }
}
