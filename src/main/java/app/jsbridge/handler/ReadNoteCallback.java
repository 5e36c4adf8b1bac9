/*
 * Handles the end of the notebook load started by ReadNoteWriteClient. It clears the owner's
 * loading flag, saves a fetched notebook locally, and always goes on to open the note editor with
 * the original tag, even if the notebook is null.
 */
package app.jsbridge.handler;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;

import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

public class ReadNoteCallback implements TaskCallback {
	public final ReadNoteWriteClient owner;
	public final String tag;

	public ReadNoteCallback(ReadNoteWriteClient owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute(Object result) {
		// When the activity is gone the method returns before anything else, including clearing
		// the loading flag.
		if(ImageLoader.isActivityGone(owner.activity)){
			return; 
		}
		
		ReadNoteWriteClient.setLoading(owner, false);
		
		// A null result stops here, after the flag has been cleared, so a later request can load
		// again.
		if(result==null){
			return;
		}
		
		TData<NoteBook> td = (TData<NoteBook>) result;
		NoteBook noteBook = null;
		// Only result 1 counts as success. Any other code leaves noteBook null, and openCreateNote
		// then falls back to the selected folder.
		if (td.getResult() == 1) {
			noteBook = td.getData();
			if (noteBook != null) {
				ReadNoteWriteClient.getNoteBookManager(owner).saveNoteBook(noteBook);
			}
		}
		owner.openCreateNote(tag, noteBook);
	}

	@Override
	public void onUpdateProgress(Object v) {
	}
}
