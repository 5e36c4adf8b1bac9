/*
 * A base activity that sends the recorder service's show-float-view broadcast in onPause and its
 * hide-float-view broadcast in onStart; subclasses that override these must call super to keep
 * them.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;

import com.selnevio.garvotor.service.RecorderService;

public class RecorderStateActivity extends Activity {
    @Override
    public void onPause() {
        super.onPause();
        Intent intent = new Intent();
        intent.setAction(RecorderService.showFloatViewAction);
        sendBroadcast(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setAction(RecorderService.hideFloatViewAction);
        sendBroadcast(intent);
    }
}
