/*
 * Builds the batch-edit list in the background, notebooks followed by notes, then replaces the
 * fragment's items on the UI thread. With a current notebook it takes that notebook's child
 * notebooks and, unless its operable flag is 0, its notes. Without one it takes all notebooks and
 * all notes. The fragment's opened state can filter the notebooks. The remaining notebook count is
 * kept for the header logic, and the combined list passes through the fragment's sorter.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.View;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class NoteListLoadTask extends AsyncTask<Void, Integer, List<Parcelable>> {
  public final NoteBatchEditFragment owner;
  public final boolean isFirstLoad;
  /**
   * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the UI
   * thread with the write visible.
   */
  private int topCount;

  public NoteListLoadTask(NoteBatchEditFragment owner, boolean isFirstLoad) {
    this.owner = owner;
    this.isFirstLoad = isFirstLoad;
  }

  @Override
  public List<Parcelable> doInBackground(Void... params) {
    List<NoteBook> noteBooks;
    List<Note> notes;
    if (NoteBatchEditFragment.getNoteBook(owner) != null) {
      noteBooks = NoteBatchEditFragment.getNoteBookHelper(owner).getChildNoteBooks(NoteBatchEditFragment.getNoteBook(owner).getCid());
      if (NoteBatchEditFragment.getNoteBook(owner).getOperable() == 0) {
        // With operable 0, the list holds child notebooks only and no notes.
        notes = null;
      } else {
        notes = NoteBatchEditFragment.getNoteHelper(owner).getNotesByCid(NoteBatchEditFragment.getNoteBook(owner).getCid());
      }
    } else {//全部笔记
      noteBooks = NoteBatchEditFragment.getNoteBookHelper(owner).getAllNoteBooks();
      notes = NoteBatchEditFragment.getNoteHelper(owner).query(null, null);
    }

    // An opened state of -1 turns filtering off. Otherwise any positive state counts as 1. For
    // example, with filter 1 a notebook in state 2 stays and one in state 0 is removed.
    if (NoteBatchEditFragment.getOpenedState(owner) != -1 && noteBooks != null) {//公有私有分类
      // The loop walks backwards, so removing index i does not shift the indexes still to be
      // visited.
      for (int i = noteBooks.size() - 1; i >= 0; i--) {
        NoteBook noteBook = noteBooks.get(i);
        int openedState = noteBook.getOpenedState();
        if (openedState > 0) {
          openedState = 1;
        }
        if (openedState != NoteBatchEditFragment.getOpenedState(owner)) {
          noteBooks.remove(i);
        }
      }
    }
    List<Parcelable> dataList = new ArrayList<>();
    if (noteBooks != null && !noteBooks.isEmpty()) {
      // Counted after filtering, so topCount is the number of notebook rows at the head of
      // dataList.
      topCount = noteBooks.size();
      dataList.addAll(noteBooks);
    } else {
      topCount = 0;
    }
    if (notes != null && !notes.isEmpty()) {
      dataList.addAll(notes);
    }
    // The rows are put in their sort order (notebooks first) on the worker thread, before the UI
    // list is replaced.
    NoteBatchEditFragment.getDataSorter(owner).resortIfNeeded(dataList);
    return dataList;
  }

  @Override
  public void onPreExecute() {
    // The loading view is shown only over an empty list, so reloading existing rows does not show
    // it.
    if (NoteBatchEditFragment.getItems(owner).isEmpty()) {
      NoteBatchEditFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPostExecute(List<Parcelable> list) {
    NoteBatchEditFragment.setTopCount(owner, topCount);
    NoteBatchEditFragment.getLoadingView(owner).setVisibility(View.GONE);
    // When no notebooks remain and a header exists, the header view is removed and the folder
    // title hidden; this method does not restore them.
    if (NoteBatchEditFragment.getTopCount(owner) <= 0 && NoteBatchEditFragment.getListView(owner).getHeaderViewsCount() > 0) {//如果没有分类，则不显示文件夹
      if (NoteBatchEditFragment.getHeaderView(owner) != null) {
        NoteBatchEditFragment.getListView(owner).removeHeaderView(NoteBatchEditFragment.getHeaderView(owner));
      }
      NoteBatchEditFragment.getFolderTitleView(owner).setVisibility(View.GONE);
    }
    NoteBatchEditFragment.getItems(owner).clear();
    NoteBatchEditFragment.getItems(owner).addAll(list);
    // Finishing the activity on an empty first load does not return early, so the button and
    // adapter updates below still run.
    if (isFirstLoad && NoteBatchEditFragment.getItems(owner).isEmpty()) {//刚进入页面就没数据，则退出
      NoteBatchEditFragment.getHostActivity(owner).finish();
    }
    // An empty list makes the right button unclickable and changes its text color; any rows make
    // it clickable again.
    if (NoteBatchEditFragment.getItems(owner).isEmpty()) {
      NoteBatchEditFragment.getRightButton(owner).setClickable(false);
      NoteBatchEditFragment.getRightButton(owner).setTextColor(0xFF999999);
    } else {
      NoteBatchEditFragment.getRightButton(owner).setClickable(true);
      NoteBatchEditFragment.getRightButton(owner).setTextColor(0xFF0099FF);
    }
    NoteBatchEditFragment.getAdapter(owner).notifyDataSetChanged();
  }
}
