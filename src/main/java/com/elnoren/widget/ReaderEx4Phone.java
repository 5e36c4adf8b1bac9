/*
 * Book opener: it takes the intent's Uri, turns its path into a File, and lets its lowercased
 * extension decide the route. Text files are read whole as UTF-8 into a scrolling TextView. Any
 * other type is sent to a chooser with the MIME type guessed from the extension and read
 * permission on the Uri, after which this activity finishes.
 */
package com.elnoren.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 * 打开一本本地书的文件（intent 的 data）：文本直接显示，其他格式交给系统中能打开它的应用。
 */
public class ReaderEx4Phone extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null || uri.getPath() == null) {
            finish();
            return;
        }
        File file = new File(uri.getPath());
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.US);
        if ("txt".equals(ext)) {
            TextView text = new TextView(this);
            try {
                text.setText(FileUtils.readFileToString(file, "UTF-8"));
            } catch (IOException e) {
                // A read failure shows the exception's message and closes the screen.
                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            ScrollView scroll = new ScrollView(this);
            scroll.addView(text);
            setContentView(scroll);
            return;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, mime != null ? mime : "*/*");
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(view, file.getName()));
        } catch (ActivityNotFoundException e) {
            // When no app takes it, the toast shows only the file's name.
            Toast.makeText(this, file.getName(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
