/*
 * Exercises EditImageActivity, which takes its source picture path in "file_path" and, optionally,
 * a target path in "extra_output". One test rotates and saves; others have the text panel turn
 * typed text into a red sticker that counts as one change. The last runs a full loop: a web page
 * asks through the JavaScript bridge to edit a picture, the edited result goes to a local upload
 * server, and the upload's answer is expected back in script the page evaluates. Each source is a
 * small blank bitmap written into a TemporaryFolder, which JUnit removes afterwards. Waits poll
 * the main looper in 20 ms steps for up to 750 tries, about 15 seconds.
 */
package com.elnoren.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import android.webkit.WebView;

import app.common.io.FileUtils2;
import app.config.ApiUrls;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rotatedImageIsWrittenToTheOutputAndReturnedAsEdited() throws Exception {
        File source = folder.newFile("source.jpg");
        FileOutputStream fos = new FileOutputStream(source);
        // compress writes the 4 by 2 bitmap as JPEG at full quality into the source file, which is
        // closed before the activity reads it.
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        // The output sits in an "edit" subfolder that does not exist yet, so saving has to create
        // the parent folder for output.exists to pass.
        File output = new File(folder.getRoot(), "edit/out.jpg");

        Intent intent = new Intent();
        intent.putExtra("file_path", source.getAbsolutePath());
        intent.putExtra("extra_output", output.getAbsolutePath());
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_image_rotate).performClick();
        activity.findViewById(R.id.edit_image_save).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the output path under "save_file_path" and true under
        // "image_is_edit".
        assertEquals(output.getAbsolutePath(), result.getStringExtra("save_file_path"));
        assertTrue(result.getBooleanExtra("image_is_edit", false));
        assertTrue(output.exists() && output.length() > 0);
    }

    @Test
    public void textTypedInTheTextPanelIsStuckOnThePictureAndDrawnIntoItOnDone() throws Exception {
        File source = folder.newFile("text.png");
        FileOutputStream fos = new FileOutputStream(source);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        // No "extra_output" is given here, so this test checks only the stickers, the change count
        // and the result code, not a save path.
        Intent intent = new Intent().putExtra("file_path", source.getAbsolutePath());
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_image_text).performClick();
        // The looper is drained after opening the text panel so that whatever the panel posts has
        // run before its input field is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hello");
        // The text panel's save button is expected to add one sticker holding the typed text and
        // to bring back the main panel.
        activity.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // textStickers, mainPanel and changeCount are read straight from the activity's fields.
        assertEquals(1, activity.textStickers.size());
        assertEquals("Hello", activity.textStickers.get(0).getText());
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());

        activity.findViewById(R.id.edit_image_done).performClick();
        // The poll gives the done step time to finish the activity; a changeCount of 1 then shows
        // the single sticker counted as one edit.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.changeCount);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void textTypedInTheTextPanelShowsRedThereAndOnItsSticker() throws Exception {
        File source = folder.newFile("red.png");
        FileOutputStream fos = new FileOutputStream(source);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("file_path", source.getAbsolutePath())).setup().get();

        activity.findViewById(R.id.edit_image_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) activity.findViewById(R.id.text_input);
        input.setText("Hello");
        // The input field already shows red while the text is typed, and the sticker made from it
        // is expected to keep that color.
        assertEquals(Color.RED, input.getCurrentTextColor());
        activity.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, activity.textStickers.get(0).getTextColor());
    }

    @Test
    public void textAddedToTheWebPagesPictureCountsAsAnEditAndIsUploaded() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The fake upload reply reports result true with objectId "o7" and resid "r7"; the test
        // later looks for that resid in the script handed to the page.
        byte[] body = "{\"result\":true,\"data\":{\"objectId\":\"o7\",\"resid\":\"r7\"}}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/upload", exchange -> {
            // The request body is closed unread, since only the fixed reply matters to the test.
            exchange.getRequestBody().close();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // CLOUD_URL is static, so its old value is saved here and put back in finally, which keeps
        // later tests on the real host.
        String cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ActivityController<WebAppViewerActivity> viewer = null;
        ActivityController<EditImageActivity> editor = null;
        try {
            String url = "http://127.0.0.1/pic/page.png";
            // A bitmap is written at the local path FileUtils2.getLocalPath gives for the
            // picture's URL, so the picture exists on disk before the page asks to edit it.
            File local = new File(FileUtils2.getLocalPath(url));
            local.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(local);
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            viewer = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
            WebAppViewerActivity page = viewer.get();
            shadowOf(Looper.getMainLooper()).idle();
            // The web view is reached through the viewer's app web view and its client; its
            // bridge, registered under JS_BRIDGE_NAME, then gets the same "CLIENT_EDIT_IMAGE"
            // message with the image URL that the page's script would send.
            WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
            ((WebAppViewerFragment.JsInterfaceBridge) shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME))
                    .postNotification("CLIENT_EDIT_IMAGE", "{\"imageUrl\":\"" + url + "\"}");
            shadowOf(Looper.getMainLooper()).idle();
            // The viewer is expected to answer the message by starting the editor; the intent it
            // started is used to build that editor.
            Intent edit = shadowOf(page).getNextStartedActivity();
            editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup();
            EditImageActivity activity = editor.get();
            activity.findViewById(R.id.edit_image_text).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.text_input)).setText("Hello");
            activity.findViewById(R.id.save_btn).performClick();
            // A text sticker is added and then the save button is pressed, and the loop below
            // waits for the editor to finish.
            activity.findViewById(R.id.edit_image_save).performClick();
            for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The editor's result is handed back to the viewer as the answer to the very intent
            // the viewer started.
            shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
            String script = null;
            // The viewer is expected to answer the page by evaluating script that names
            // CLIENT_EDIT_IMAGE, so the loop polls the last evaluated script until it does or time
            // runs out.
            for (int i = 0; i < 750 && (script == null || !script.contains("CLIENT_EDIT_IMAGE")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                script = shadowOf(webView).getLastEvaluatedJavascript();
            }
            // The script itself is the assertion message, so a failure shows what the page
            // actually received.
            assertTrue(script, script != null && script.contains("\"resid\":\"r7\""));
        } finally {
            // The editor is torn down before the viewer that started it, and CLOUD_URL is restored
            // and the server stopped even when an assertion fails.
            if (editor != null) {
                editor.pause().stop().destroy();
            }
            if (viewer != null) {
                viewer.pause().stop().destroy();
            }
            ApiUrls.CLOUD_URL = cloudUrl;
            server.stop(0);
        }
    }
}
