/*
 * Holds a screen's context and progress view, and offers two static helpers: one copies a file
 * into the public Music folder, the other opens a file by its extension.
 */
package app.chat.group2;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import app.common.util.FileUtils2;

import com.android.common.utils.FileUtils;

import java.io.File;

/**
 * The attachment actions of a chat screen: a voice message's sound is copied into the phone's music
 * folder and opened there, with the screen's progress view shown meanwhile (VoiceDownloadTask); an
 * attachment is saved to the cloud disk (DalneTiaSelectCallback).
 */
public class AttachmentHelper {

    private final Context context;
    public final View progressView;

    public AttachmentHelper(Context context, View progressView) {
        this.context = context;
        this.progressView = progressView;
    }

    public Context getContext() {
        return context;
    }

    /** Copies the file into the music folder; the copy, or null when it failed. */
    public static File prepareFile(AttachmentHelper helper, File source) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The folder is created when missing; if that fails, no copy is tried.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The copy keeps the source's name, so a file already in the folder under that name is the
        // target.
        File target = new File(dir, source.getName());
        return FileUtils2.copyFile(source, target) ? target : null;
    }

    /** Opens the file in the app that plays its type. */
    public static void openFile(AttachmentHelper helper, File file) {
        String name = file.getName();
        // The extension is the text after the last dot: "a.b.mp3" gives "mp3", and a name without
        // a dot gives an empty string.
        int dot = name.lastIndexOf('.');
        FileUtils.openFile(helper.context, dot < 0 ? "" : name.substring(dot + 1), file);
    }
}
