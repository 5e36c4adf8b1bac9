package app.resource.folder;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;

import app.resource.ui.ResourceUtils2;

/**
 * Utilities for starting subject creation from various entity types, like folder and resource.
 */
public class SubjectLauncher {
    static public final String FOLDER_URL_TEMPLATE =
            "https://api.example/phone/coursecontroller/factors?type=hb&folderid=%s&title=%s";

    /**
     * Handles subject creation from a resource.
     *
     * @param activity the activity launching the subject creation activity
     * @param resource the resource converted into a folder and used to create a subject
     */
    static public void launchFromResource(Activity activity, Resource resource) {
        if (resource == null) {
            return;
        }
        // The converted folder is passed on with type 30721, the same as a folder launch.
        FolderInfo info = ResourceUtils2.toFolderInfo(resource);
        launchFromFolder(activity, info);
    }

    /**
     * Handles subject creation from a folder with type 30723.
     *
     * @param activity the activity launching the subject creation activity
     * @param info the folder to be used to create the subject
     */
    static public void launchFromFolderAlt(Activity activity, FolderInfo info) {
        Intent intent = new Intent(activity, CreateSubjectActivity.class);
        intent.putExtra("folderId", info.getCfid() + "");
        intent.putExtra("title", info.getFolderName());
        intent.putExtra("type", 30723);
        activity.startActivity(intent);
    }

    /**
     * Handles subject creation from a folder.
     *
     * @param activity the activity launching the subject creation activity
     * @param info the folder to be used to create the subject
     */
    static public void launchFromFolder(Activity activity, FolderInfo info) {
        Intent intent = new Intent(activity, CreateSubjectActivity.class);
        intent.putExtra("folderId", info.getCfid() + "");
        intent.putExtra("title", info.getFolderName());
        // Type 30721 marks a folder source; 30723 is used by the alternate folder launcher and
        // 30722 by notebooks.
        intent.putExtra("type", 30721);
        activity.startActivity(intent);
    }

    /**
     * Handles subject creation from a notebook.
     *
     * @param activity the activity launching the subject creation activity
     * @param notebook the notebook to be used to create the subject
     */
    static public void launchFromNoteBook(Activity activity, NoteBook notebook) {
        if (notebook == null) {
            return;
        }
        Intent intent = new Intent(activity, CreateSubjectActivity.class);
        intent.putExtra("folderId", notebook.getCid());
        intent.putExtra("title", notebook.getName());
        intent.putExtra("type", CreateSubjectActivity.TYPE_NOTEBOOK);
        activity.startActivity(intent);
    }
}
