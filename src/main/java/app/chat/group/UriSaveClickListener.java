/*
 * Dialog click listener that asks VideoManager to prepare the video at the stored Uri under the
 * stored file name, whichever button was pressed.
 */
package app.chat.group;

import android.content.DialogInterface;
import android.net.Uri;

public class UriSaveClickListener implements DialogInterface.OnClickListener {

    public final VideoManager saveHelper;
    public final Uri uri;
    public final String fileName;

    public UriSaveClickListener(VideoManager saveHelper, Uri uri, String fileName) {
        this.saveHelper = saveHelper;
        this.uri = uri;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        saveHelper.prepareVideo(uri, fileName);
    }
}
