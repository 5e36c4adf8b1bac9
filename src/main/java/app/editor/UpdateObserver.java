/*
 * Handles the result of an editor update check. It starts a download when the server returns a
 * response and either the installed pack lacks editor.html or the saved version is lower than the
 * server's.
 */
package app.editor;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.libhtmleditor.bean.EditorUpdateResponse;
import com.elnoren.mobile.study.api.Data;

import java.io.File;

public class UpdateObserver implements Observer<Resource2<Data<EditorUpdateResponse>>> {

    public final EditorUpdateManager manager;

    public UpdateObserver(EditorUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(@Nullable Resource2<Data<EditorUpdateResponse>> resource) {
        // Results that are not successful are ignored, as is a successful one with no response
        // data.
        if (resource.isSuccess()) {
            EditorUpdateResponse response = resource.data.getData();
            if (response == null) return;
            boolean packMissing = !new File(EditorUpdateManager.getEditorDirectory(manager), "/editor.html").isFile();
            int savedVersion = EditorUpdateManager.getVersionOf(manager);
            // For example, saved 110 with server 112 downloads; server 110 with editor.html
            // present does nothing. A missing pack is downloaded even when the versions match.
            if (packMissing || savedVersion < response.getVersion()) {
                manager.downloadUpdate(response);
            }
        }
    }
}
