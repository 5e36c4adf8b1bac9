/*
 * Checks two paths into UploadService. startUploadFile should build a service intent with the
 * upload action and the note id, file id and file path extras. A sync whose save the server
 * refuses should move the stored note's status from 4 to 1. The second test seeds the note through
 * NoteDataManager's database, and points NOTE_URL at a local server that refuses every save. It
 * then runs the service by hand, because Robolectric only records started services.
 */
package com.selnevio.garvotor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.ApiUrls;
import app.courses.net.callbacks.NoteDataManager;

import com.selnevio.garvotor.entity.NoteInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Test
    public void startUploadFileAsksTheServiceToUploadThatFileOfTheNote() {
        Application app = RuntimeEnvironment.getApplication();
        // The static helper only starts the service, so the test reads back the recorded intent
        // rather than any upload.
        UploadService.startUploadFile(app, "note1", "file1", "/sdcard/a.jpg");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        assertEquals(UploadService.ACTION_UPLOAD_FILE, started.getAction());
        assertEquals("note1", started.getStringExtra(UploadService.EXTRA_NOTE_ID));
        assertEquals("file1", started.getStringExtra(UploadService.EXTRA_FILE_ID));
        assertEquals("/sdcard/a.jpg", started.getStringExtra(UploadService.EXTRA_FILE_PATH));
    }

    @Test
    public void aNoteTheServerRefusesToSaveIsMarkedUnsaved() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers statu false with a msg, so whatever request the save sends is
        // refused.
        server.createContext("/", exchange -> {
            byte[] body = "{\"statu\":false,\"msg\":\"保存失败\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String noteUrl = ApiUrls.NOTE_URL;
        ApiUrls.NOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Application app = RuntimeEnvironment.getApplication();
            // getDb exposes the manager's database, so the note can be stored before the service
            // reads it.
            NoteDataManager notes = new NoteDataManager(app);
            NoteInfo note = new NoteInfo();
            note.setNoteId("n5");
            note.setTitle("Week 5");
            note.setContent("{\"noteObjects\":[]}");
            // A finished recording waits for its save.
            note.setStatu(4);
            NoteDataManager.getDb(notes).saveOrUpdate(note);

            // startSync is only recorded, so the intent is taken back and given to a service built
            // with it. startCommand(0, 1) passes no flags and start id 1.
            UploadService.startSync(app, "n5");
            Intent save = shadowOf(app).getNextStartedService();
            Robolectric.buildService(UploadService.class, save).create().startCommand(0, 1);
            // Polls up to about 15 seconds while the stored status is still 4, idling the main
            // looper so the service's callback can run.
            for (int i = 0; i < 750 && notes.getNote("n5").getStatu() == 4; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // After the refusal, the note is expected to be stored with status 1.
            assertEquals(1, notes.getNote("n5").getStatu());
        } finally {
            // Restores the URL and stops the server even when an assertion fails.
            ApiUrls.NOTE_URL = noteUrl;
            server.stop(0);
        }
    }
}
