/*
 * Gson type token for List<String>, for reading a JSON array of strings into a typed list.
 */
package app.note.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListCallback extends TypeToken<List<String>> {
  public final NoteDetailPresenter owner;

  public StringListCallback(NoteDetailPresenter owner) {
    this.owner = owner;
  }
}
