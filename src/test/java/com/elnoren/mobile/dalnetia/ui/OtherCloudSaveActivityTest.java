/*
 * Tests the screen that saves a local file, passed as "filePath", to the cloud. The first test
 * checks the title, the name, the type icon shown instead of a preview, and the default target
 * folder label. The second points ApiUrls.CLOUD_URL at a local server that answers every path with
 * 500, switches to a test account, taps save, and polls until the progress overlay hides. It then
 * checks the error toast and that the save bar is back. Its finally block restores the URL, stops
 * the server and clears the stored account, so later tests do not inherit it.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import app.account.AccountStorage;
import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class OtherCloudSaveActivityTest {

    @Test
    public void showsTheLocalFileToSaveWithItsTypeIconAndTheRootFolder() throws Exception {
        // The account manager is created with the application before the screen reads it.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello".getBytes("UTF-8"));
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCloudSaveActivity.class);
        intent.putExtra("filePath", file.getAbsolutePath());
        OtherCloudSaveActivity activity = Robolectric.buildActivity(OtherCloudSaveActivity.class, intent)
                .create().start().resume().get();

        assertEquals("notes.txt", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("notes.txt", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // A text file is neither video nor image, so the type icon shows in place of a preview.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_image).getVisibility());
        // With no folder chosen, the target button shows the root-folder label.
        assertEquals("根目录", ((Button) activity.findViewById(R.id.btn_select_folder)).getText().toString());
    }

    @Test
    public void aFailedUploadIsReportedAndTheSaveButtonComesBack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so every request gets 500.
        server.createContext("/", exchange -> {
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        String cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Account account = new Account();
            account.setUid("1001");
            account.setPuid("2002");
            // A logged-in account with uid and puid, switched in so the save goes on to the
            // network.
            AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
            FileOutputStream out = new FileOutputStream(file);
            out.write("week 1".getBytes("UTF-8"));
            out.close();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCloudSaveActivity.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            OtherCloudSaveActivity activity = Robolectric.buildActivity(OtherCloudSaveActivity.class, intent).setup().get();

            activity.findViewById(R.id.btn_save).performClick();
            // At most 250 rounds of 20 ms, about 5 seconds, until the overlay hides.
            for (int i = 0; i < 250 && activity.findViewById(R.id.rl_progress).getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
            // The bottom bar returns so the user can try saving again.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
            assertEquals("上传文件出错", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiUrls.CLOUD_URL = cloudUrl;
            server.stop(0);
            // The stored account is cleared and the current one dropped, because AccountManager is
            // a singleton that outlives this test.
            AccountStorage.clear(AccountManager.getInstance().application);
            AccountManager.getInstance().currentAccount = null;
        }
    }
}
