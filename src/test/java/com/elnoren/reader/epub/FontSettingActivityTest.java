/*
 * Feeds FontSettingActivity a one-font JSON list whose download link points at a local socket,
 * lays out the list, and taps the row's download button twice. The second tap should pause the
 * download and return the row to its normal state, showing the file size again.
 */
package com.elnoren.reader.epub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The reader's font screen, with the font list the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSettingActivityTest {

    @Test
    public void aSecondTapOnADownloadingFontPausesIt() throws Exception {
        // Port 0 picks a free port, with a backlog of 1, bound to loopback. The socket is never
        // accepted, so the download only has an address to connect to.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        // fileSize 2048 bytes is what the row later shows as 2.00KB, that is 2048 / 1024 with two
        // decimals.
        FontSettingActivity.handleFontList(activity, "{\"data\":[{\"name\":\"Kai\",\"objectId\":\"12\",\"suffix\":\"ttf\",\"fileSize\":2048,"
                + "\"downloadLink\":\"http://127.0.0.1:" + server.getLocalPort() + "/12.ttf\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        // Position 1, not 0: the parsed Kai font sits at index 1, as activity.fonts.get(1) below
        // also expects.
        View row = list.findViewHolderForAdapterPosition(1).itemView;

        // The first tap starts the download, and the second tap on the same button pauses it.
        row.findViewById(R.id.downloadIv).performClick();
        row.findViewById(R.id.downloadIv).performClick();

        // paused: the row shows the font's size again, ready for the next download
        assertEquals("2.00KB", ((TextView) row.findViewById(R.id.fontSizeTv)).getText().toString());
        // Normal is compared by ordinal because the font reports its download state as an int.
        assertEquals(BookFont.DownLoadState.Normal.ordinal(), activity.fonts.get(1).getDownLoadState());
        server.close();
    }
}
