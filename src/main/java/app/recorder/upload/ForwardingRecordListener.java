/*
 * Wraps another RecordCallback. It passes time changes and the end of recording through to that
 * callback. It also writes the elapsed-time text into the recording floating view whenever the
 * service has one. Raw audio buffers are not passed on. The wrapped listener may be null.
 */
package app.recorder.upload;

import android.widget.TextView;

import app.core.media.RecordCallback;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.service.RecorderService;

public class ForwardingRecordListener implements RecordCallback {
    public final RecorderService service;
    public final RecordCallback listener;

    public ForwardingRecordListener(RecorderService service, RecordCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onBufferRead(byte[] buffer, int start, int length) {
    }

    @Override
    public void onTimeChanged(long recordTime, String timeStr) {
        if (listener != null) {
            listener.onTimeChanged(recordTime, timeStr);
        }
        // The floating view can be absent, for example after it has been removed. In that case
        // only the wrapped listener sees the time.
        if (RecorderService.getFloatView(service) != null) {
            TextView tvTime = (TextView) RecorderService.getFloatView(service)
                    .findViewById(R.id.recording_tv);
            // This assumes the floating view layout contains a recording_tv TextView. If it does
            // not, findViewById returns null and this call throws.
            tvTime.setText(timeStr);
        }
    }

    @Override
    public void onRecordEnd(boolean recordEnd) {
        if (listener != null) {
            listener.onRecordEnd(recordEnd);
        }
    }
}
