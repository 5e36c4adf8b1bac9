/*
 * Gson TypeToken that captures List<String> for deserializing string lists, with a
 * NoticeReceiverFragment reference kept on it.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {

  public final NoticeReceiverFragment owner;

  public StringListTypeToken(NoticeReceiverFragment owner) {
    super();
    this.owner = owner;
  }
}
