/*
 * Loads all notebooks into the edit fragment in the background and puts a root entry with an empty
 * cid at the front, then decorates and wires the folder title on the UI thread. The title icon
 * shows whether the fragment's current notebook is public, meaning its opened state is above 0.
 * The pair of click listeners is chosen by the fragment's from type. UI work is skipped when the
 * host activity is gone or no notebooks were loaded.
 */
package app.note.detail;

import android.content.Context;
import android.os.AsyncTask;

import app.media.MediaPlayerManager;
import app.datalist.IntentExtras;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;

public class NoteFolderLoadTask extends AsyncTask<Void, Void, Void> {
  public final NoteEditFragment owner;

  public NoteFolderLoadTask(NoteEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public Void doInBackground(Void... params) {
    // The DAO result is copied into a new ArrayList, so the root entry can be inserted at index 0
    // without changing the list the DAO returned.
    NoteEditFragment.setNoteBooks(owner, new ArrayList(NoteEditFragment.getNoteBookDao(owner).getAllNoteBooks()));
    // The root entry is added only when at least one notebook exists, so an empty store stays
    // empty, and only while the fragment still has its activity to read the name from.
    Context context = owner.getActivity();
    if (context != null && NoteEditFragment.getNoteBooks(owner) != null && !NoteEditFragment.getNoteBooks(owner).isEmpty()) {
      //Cid为空代表根目录笔记本
      NoteBook folder = new NoteBook();
      folder.setCid("");
      folder.setOpenedState(-1);
      folder.setName(context.getString(R.string.comment_root_folder));
      NoteEditFragment.getNoteBooks(owner).add(0, folder);
    }
    return null;
  }

  @Override
  public void onPostExecute(Void aVoid) {
    if (ImageLoader.isActivityDestroyed(NoteEditFragment.getHostActivity(owner))) {
      return;
    }
    // When no notebooks loaded, the title keeps whatever drawables and listeners it had, and media
    // playback is not stopped.
    if (NoteEditFragment.getNoteBooks(owner) != null && NoteEditFragment.getNoteBooks(owner).size() > 0) {
      if (NoteEditFragment.getNotebook(owner) != null && NoteEditFragment.getNotebook(owner).getOpenedState() > 0) {
        // 公开笔记本
        NoteEditFragment.getFolderTitleView(owner).setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_public_icon, 0,
            R.drawable.blue_ic_down, 0);
      } else {
        NoteEditFragment.getFolderTitleView(owner).setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0,
            R.drawable.blue_ic_down, 0);
      }
      // setCompoundDrawablePadding takes pixels, so this is 12 px between the title text and its
      // icons.
      NoteEditFragment.getFolderTitleView(owner).setCompoundDrawablePadding(12);
      // FROM_TYPE_SPECIAL gets a different pair of listeners on the folder layout and the title.
      // Every listener receives this task and reaches the fragment through its owner field.
      if (NoteEditFragment.getFromType(owner) == IntentExtras.FROM_TYPE_SPECIAL) {
        NoteEditFragment.getFolderLayout(owner).setOnClickListener(new OwnerViewClickListener(this));
        NoteEditFragment.getFolderTitleView(owner).setOnClickListener(new ItemClickListener(this));
      } else {
        NoteEditFragment.getFolderLayout(owner).setOnClickListener(new NoteBookClickListener(this));
        NoteEditFragment.getFolderTitleView(owner).setOnClickListener(new NoteFolderClickListener(this));
      }
      // Media playback is stopped only on this path, where the folder list is non-empty.
      MediaPlayerManager.getInstance().stop();
    }
  }
}
