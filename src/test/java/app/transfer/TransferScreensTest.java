/*
 * Covers the transfer screens. The notification action resolves to TransferProgressActivity. A
 * progress broadcast adds a row, whose cancel button broadcasts a control naming the transfer's
 * ssid. WifiSendActivity with Wi-Fi off shows the book being sent and a dialog whose negative
 * button closes the screen. BluetoothSendActivity reports that no device was found. withBook
 * builds each send screen's intent with a Book titled "Rivers".
 */
package app.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.booktransfer.ProgressInfo;
import com.elnoren.document.Book;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {

    private static Intent withBook(Class<?> screen) {
        Book book = new Book();
        book.title = "Rivers";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("book", book);
    }

    @Test
    public void theTransferNotificationsActionOpensTheProgressScreen() {
        // BookSender and ReceiveSession open the screen by this action from their notifications.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent("com.elnoren.booktransfer.TransferProgressActivity"), 0);
        assertEquals(TransferProgressActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void progressScreenListsATransferAndCancelsIt() {
        TransferProgressActivity activity = Robolectric.buildActivity(TransferProgressActivity.class).setup().get();
        ProgressInfo info = new ProgressInfo();
        info.setSsid("s1");
        info.setBookTitle("Rivers");
        info.setTransfer_direction(0);
        info.setBookSize(100);
        info.setCurProgress(40);
        Bundle extras = new Bundle();
        extras.putInt("op", 13);
        // ProgressInfo travels as a Serializable under "pInfo", next to the "op" code.
        extras.putSerializable("pInfo", info);
        // setPackage limits the broadcast to this app; it is delivered on the main looper, which
        // the idle below runs.
        activity.sendBroadcast(new Intent("com.elnoren.showtransferprogress").setPackage(activity.getPackageName()).putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();

        // Each transfer gets one child view in itemContainer; one broadcast gave one row.
        assertEquals(1, activity.itemContainer.getChildCount());
        assertEquals("Rivers", ((TextView) activity.findViewById(R.id.tv_book_title)).getText().toString());
        activity.findViewById(R.id.btn_cancel_transfer).performClick();
        // The application's broadcast list includes every broadcast sent, so the last entry is the
        // one from the cancel click.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent control = sent.get(sent.size() - 1);
        assertEquals("com.elnoren.sendcontrol", control.getAction());
        // The ssid "s1" from the ProgressInfo is carried in the control broadcast and identifies
        // which transfer to cancel.
        assertEquals("s1", control.getStringExtra("ssid"));
    }

    @Test
    public void wifiSendAsksToTurnWifiOnAndLeavesOnNo() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned off before the activity is built, so the prompt appears during setup.
        wifi.setWifiEnabled(false);
        WifiSendActivity activity = Robolectric.buildActivity(WifiSendActivity.class, withBook(WifiSendActivity.class)).setup().get();
        // The label is a fixed prefix followed by the book title from the intent.
        assertEquals("正在发送：Rivers", ((TextView) activity.findViewById(R.id.book_on_send)).getText().toString());

        // The latest alert dialog is the Wi-Fi prompt raised during setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        no.performClick();
        // Dialog button clicks are delivered through a handler message, so the looper must run
        // before the finish shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bluetoothSendSaysWhenNoDeviceCanBeFound() {
        BluetoothSendActivity activity = Robolectric.buildActivity(BluetoothSendActivity.class, withBook(BluetoothSendActivity.class)).setup().get();
        // Runs the work posted during setup, after which the status shows the not-found text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.bluetooth_dev_not_found), ((TextView) activity.findViewById(R.id.wifi_status)).getText().toString());
    }
}
