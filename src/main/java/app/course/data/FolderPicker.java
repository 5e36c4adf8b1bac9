/*
 * Keeps a process-wide selection of Resource items and a one-shot result callback for a
 * folder-browsing screen. Either open method clears the selection, stores the callback and starts
 * FolderChildListActivity with the options as intent extras; while that screen is up,
 * updateResource adds or removes items, and notifyResult delivers a list to the stored callback
 * and then drops it. All state is static, so every caller shares one selection and only the latest
 * callback is kept.
 */
package app.course.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderPicker {

    /**
     * Shared selection; setResources can replace it with a caller's own list, which later changes
     * then modify directly.
     */
    public static List<Resource> selectedResources = new ArrayList<>();

    /**
     * Appends without a duplicate check, so adding the same key twice stores two entries.
     */
    public static void addResource(Resource resource) {
        selectedResources.add(resource);
    }

    public static List<Resource> getResources() {
        return selectedResources;
    }

    public static void updateResource(boolean checked, Resource resource) {
        if (checked) {
            addResource(resource);
        } else {
            removeResource(resource);
        }
    }

    /**
     * Stores the given list itself rather than its contents, so later adds and removes change the
     * caller's list; null is accepted.
     */
    public static void setResources(List<Resource> resourceList) {
        selectedResources = resourceList;
    }

    /**
     * Removes only the first entry whose getKey matches, compared through StringUtils3.equals;
     * when none matches, the list is left unchanged.
     */
    public static void removeResource(Resource resource) {
        Iterator<Resource> iterator = selectedResources.iterator();
        while (iterator.hasNext()) {
            Resource next = iterator.next();
            if (StringUtils3.equals(resource.getKey(), next.getKey())) {
                iterator.remove();
                break;
            }
        }
    }

    public static void clearResources() {
        // The null check covers a list that setResources set to null.
        if (selectedResources != null) {
            selectedResources.clear();
        }
    }

    public interface ResultCallback {

        void onResult(List<Resource> resourceList);
    }

    /**
     * The callback from the latest open call; notifyResult clears it after use.
     */
    public static ResultCallback callback;

    public static void open(Context context, String rootId, String courseId, String courseName,
                            boolean clickFolderToSelect, String title, int justShow, int selectMode,
                            boolean showQuoteButton, ResultCallback callback) {
        Intent intent = new Intent(context, FolderChildListActivity.class);
        intent.putExtra("rootId", rootId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        // The clickFolderToSelect flag travels under the extra key "teacher".
        intent.putExtra("teacher", clickFolderToSelect);
        intent.putExtra("title", title);
        intent.putExtra("just_show", justShow);
        intent.putExtra("selectMode", selectMode);
        intent.putExtra("show_quote_button", showQuoteButton);
        FolderPicker.callback = callback;

        // Clearing here starts each browsing session with an empty selection.
        clearResources();

        context.startActivity(intent);
    }

    public static void open(Activity actv, String rootId, String courseId, String courseName,
                            boolean clickFolderToSelect, String title, int justShow, int selectMode,
                            boolean showQuoteButton, int requestCode, ResultCallback callback) {

        Intent intent = new Intent(actv, FolderChildListActivity.class);
        intent.putExtra("rootId", rootId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("teacher", clickFolderToSelect);
        intent.putExtra("title", title);
        intent.putExtra("just_show", justShow);
        intent.putExtra("selectMode", selectMode);
        intent.putExtra("show_quote_button", showQuoteButton);
        FolderPicker.callback = callback;

        clearResources();

        // This variant launches for a result with requestCode, so the caller's onActivityResult
        // can also receive an answer.
        actv.startActivityForResult(intent, requestCode);
    }

    public static void notifyResult(List<Resource> resourceList) {
        // The callback fires at most once per open: a second notifyResult finds it null and does
        // nothing.
        if (null != callback) callback.onResult(resourceList);
        callback = null;
    }
}
