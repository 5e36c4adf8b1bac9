/*
 * Checks that RecordListenerAdapter passes recorder time changes and the end of a recording on to
 * the PlayerCallback held by a GarvoTorPresenter.RecorderConnection. It must pass nothing on once
 * that callback field is cleared. The test's callback logs only onTimeChanged and onCompleted as
 * strings; every other method is empty, so any other forwarding would go unnoticed.
 */
package app.recorder.editor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RecordListenerAdapterTest {

    @Test
    public void forwardsRecorderTimeAndEndToTheConnectionsCallback() {
        final List<String> events = new ArrayList<>();
        PlayerRepository.PlayerCallback<Object> callback = new PlayerRepository.PlayerCallback<Object>() {
            @Override public void onSuccess(Object result) { }
            @Override public void onError(String error) { }
            @Override public void onDownloadResult(String url, boolean success) { }
            @Override public void onPlay() { }
            @Override public void onPause() { }
            @Override public void onProgressUpdated(int progress) { }
            @Override public void onCancel() { }
            @Override public void onTimeChanged(long duration, String extra) {
                events.add("time " + duration + " " + extra);
            }
            @Override public void onPrepared() { }
            @Override public void onCompleted(boolean error) {
                events.add("completed " + error);
            }
            @Override public void onStopped() { }
            @Override public void onLoadingChanged(boolean loading) { }
        };
        GarvoTorPresenter presenter = new GarvoTorPresenter();
        GarvoTorPresenter.RecorderConnection connection =
                presenter.new RecorderConnection(null, false, 0L, "u1", "user", false, callback);
        RecordListenerAdapter adapter = new RecordListenerAdapter(connection);

        adapter.onTimeChanged(61000L, "00:01:01");
        // onRecordEnd(true) must arrive as onCompleted(true), which logs the entry "completed
        // true".
        adapter.onRecordEnd(true);
        connection.callback = null;
        // The callback field is nulled after the adapter was built. The adapter therefore has to
        // read the field at each call, and this time change must be dropped without an exception,
        // which leaves exactly two events.
        adapter.onTimeChanged(62000L, "00:01:02");

        assertEquals(2, events.size());
        assertEquals("time 61000 00:01:01", events.get(0));
        assertEquals("completed true", events.get(1));
    }
}
