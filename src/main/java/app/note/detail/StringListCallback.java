package app.note.detail;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Callback for a list of strings, bound to the presenter.
 */
public class StringListCallback extends a_2<List<String>> {
  public final NoteDetailPresenter owner;

  public StringListCallback(NoteDetailPresenter owner) {
    this.owner = owner;
  }
}
