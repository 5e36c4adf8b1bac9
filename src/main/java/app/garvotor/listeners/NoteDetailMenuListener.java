/*
 * Handles picks from the note detail option menu by comparing the item id. "Edit" only shows a
 * toast saying editing is not yet supported on mobile. "Delete" hands off to the activity's delete
 * routine. "Copy link" places a link built from the note content on the clipboard and confirms
 * with a toast. Any other id goes to the activity's fallback handler.
 */
package app.garvotor.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteDetailActivity;

import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.OptionMenu;

public class NoteDetailMenuListener implements OptionMenuView.OnOptionMenuClickListener {
    public final NoteDetailActivity activity;

    public NoteDetailMenuListener(NoteDetailActivity noteDetailActivity) {
        this.activity = noteDetailActivity;
    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu menuItem) {
        if (menuItem.getId() == R.id.menu_edit) {
            Toast.makeText(activity, "手机端暂时不支持编辑功能", Toast.LENGTH_SHORT).show();
        } else if (menuItem.getId() == R.id.menu_delete) {
            NoteDetailActivity.deleteNote(activity);
        } else if (menuItem.getId() == R.id.menu_copy_link) {
            // The clipboard service is fetched from the activity and cast to the platform
            // ClipboardManager.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The link embeds the note content itself, Base64 encoded on one line (NO_WRAP), as the
            // record note's link does.
            String link = "http://notes.example/viewnote/" +
                    Base64.encodeToString(NoteDetailActivity.getNoteContent(activity).getBytes(), Base64.NO_WRAP);
            // The label "text" is only the clip description; the clipboard content is the link
            // itself.
            ClipData clipData = ClipData.newPlainText("text", link);
            cm.setPrimaryClip(clipData);
            Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
        } else {
            // Every id not matched above, including unknown ones, ends up here.
            NoteDetailActivity.handleOtherMenu(activity);
        }

        // Returning true for every item marks each menu click as handled.
        return true;
    }
}
