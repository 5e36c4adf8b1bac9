/*
 * TypeToken subclass that keeps List<String> available at runtime for Gson.
 */
package app.note.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTask extends TypeToken<List<String>> {
    public final NoteDetailFragment fragment;

    public StringListTask(NoteDetailFragment noteDetailFragment) {
        this.fragment = noteDetailFragment;
    }
}
