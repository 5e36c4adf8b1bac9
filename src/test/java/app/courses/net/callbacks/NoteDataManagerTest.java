/*
 * Exercises NoteDataManager on the application context. Audio tasks are stored per note id, a
 * single task can be marked, and the set for a note can be checked and deleted by note id. A note
 * saved under a temporary voice id can also be renamed to the id the server gave it.
 */
package app.courses.net.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnevio.garvotor.entity.AudioTask;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteDataManagerTest {

    @Test
    public void storesMarksAndDeletesTheAudioTasksOfANote() {
        NoteDataManager manager = new NoteDataManager(RuntimeEnvironment.getApplication());
        manager.addAudioTask("note-1", "audio-1", "/tmp/a1.wav", "/tmp/a1.pcm");
        manager.addAudioTask("note-1", "audio-2", "/tmp/a2.wav", "/tmp/a2.pcm");
        manager.addAudioTask("note-2", "audio-3", "/tmp/a3.wav", "/tmp/a3.pcm");

        // Marking audio-2 sets its statu to 1. The loop shows that audio-1 stays 0 and that
        // note-2's task is not returned for note-1.
        assertTrue(manager.setAudioTaskStatu("note-1", "audio-2"));
        List<AudioTask> tasks = manager.getAudioTasks("note-1");
        assertEquals(2, tasks.size());
        for (AudioTask task : tasks) {
            assertEquals("audio-2".equals(task.getAudioId()) ? 1 : 0, task.getStatu());
        }
        // checkAudioTask is true while the note still has tasks.
        assertTrue(NoteDataManager.checkAudioTask(manager, "note-1"));

        // Deleting by note id removes both of note-1's tasks and leaves note-2's task in place.
        assertTrue(manager.deleteAudioTasks("note-1"));
        assertFalse(NoteDataManager.checkAudioTask(manager, "note-1"));
        assertTrue(NoteDataManager.checkAudioTask(manager, "note-2"));
    }

    @Test
    public void anUploadedVoiceNoteTakesTheServersIdAndAMissingOneReportsFailure() throws Exception {
        NoteDataManager manager = new NoteDataManager(RuntimeEnvironment.getApplication());
        NoteInfo note = new NoteInfo();
        note.setNoteId("voice_1");
        note.setUserId("");
        note.setTitle("Lecture");
        // Saved straight through the database so the note exists under voice_1 before the rename.
        NoteDataManager.getDb(manager).saveOrUpdate(note);

        // renameNote moves the note to the new id. The old id no longer finds it, the title
        // carries over, and statu becomes 2.
        assertTrue(manager.renameNote("voice_1", "n9"));
        assertNull(manager.getNote("voice_1"));
        assertEquals("Lecture", manager.getNote("n9").getTitle());
        assertEquals(2, manager.getNote("n9").getStatu());

        // the note was deleted while its upload ran
        assertFalse(manager.renameNote("voice_2", "n10"));
        assertNull(manager.getNote("n10"));
    }
}
