/*
 * Prepares a note's editor content off the UI thread, then chooses what the detail screen shows.
 * In the background, if the note is not a teaching plan and was created by the current account,
 * its editor data is rewritten through the image manager's localizeContent. On the UI thread, a
 * note without editor data gets only the topic list. Otherwise the scroll view holding the web
 * editor is shown. On first use the editor page is loaded; on later runs the content is reloaded
 * directly.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.StringUtils3;
import app.editor.EditorImageManager;
import app.editor.EditorUpdateManager;
import app.editor2.HtmlEditorBridge;

import com.elnoren.study.account.AccountManager;

public class EditorDataLoadTask extends AsyncTask<Void, Void, Void> {
  public final NoteDetailFragment owner;
  public final boolean reload;

  public EditorDataLoadTask(NoteDetailFragment owner, boolean reload) {
    this.owner = owner;
    this.reload = reload;
  }

  @Override
  public Void doInBackground(Void... params) {
    if (NoteDetailFragment.getTeachPlanData(owner) == null && NoteDetailFragment.getNoteInfo(owner) != null) {

      // Authorship matches on either the uid or the puid; one match is enough.
      if (StringUtils3.isEqual(NoteDetailFragment.getNoteInfo(owner).getCreaterId(), AccountManager.getInstance().getCurrentAccount().getUid())
          || StringUtils3.isEqual(NoteDetailFragment.getNoteInfo(owner).getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
        // 作者本人
        if (NoteDetailFragment.getNoteInfo(owner).getEditorData() != null) {
          String html = EditorImageManager.getInstance(owner.getContext())
              .localizeContent(NoteDetailFragment.getNoteInfo(owner).getEditorData());
          // An empty localized result leaves the existing content in place rather than blanking
          // it.
          if (!StringUtils3.isEmpty(html)) {
            NoteDetailFragment.getNoteInfo(owner).getEditorData().setContent(html);
          }
        }
      }
    }
    return null;
  }

  @Override
  public void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    // reload is stored on the fragment before either branch, including the early return for notes
    // without editor data.
    NoteDetailFragment.setFromNoteList(owner, reload);

    // The topic list is the default view; it is swapped back to the scroll view below only when
    // editor data exists.
    owner.scrollView.setVisibility(View.GONE);
    NoteDetailFragment.getTopicListView(owner).setVisibility(View.VISIBLE);

    // 先判断是不是教案
    if (NoteDetailFragment.getTeachPlanData(owner) == null
        && (NoteDetailFragment.getNoteInfo(owner) == null
        || NoteDetailFragment.getNoteInfo(owner).getEditorData() == null)) {
      // 没有编辑器数据时只显示主题列表
      NoteDetailFragment.setApplyViewsOf(owner, reload);
      return;
    }

    NoteDetailFragment.setGroupTopic(owner, true);

    owner.scrollView.setVisibility(View.VISIBLE);
    NoteDetailFragment.getTopicListView(owner).setVisibility(View.GONE);

    if (!NoteDetailFragment.isDataLoaded(owner)) {
      // 第一次才进行配置和赋值
      NoteDetailFragment.setWebClientFlagOf(owner, reload);
      NoteDetailFragment.setEditorView(owner, new HtmlEditorBridge(owner.webView));
      NoteDetailFragment.getJsBridge(owner).setCallback(owner);
      // Only the editor page is requested here. Loading the content and applying views happen in a
      // later step, such as EditorRefreshRunnable, which also sets the loaded flag so later runs
      // take the else branch.
      owner.webView.loadUrl(EditorUpdateManager.getInstance(owner.getContext()).getEditorUrl());
    } else {
      NoteDetailFragment.callLoadWebContent(owner);
      NoteDetailFragment.setApplyViewsOf(owner, reload);
    }
  }
}
