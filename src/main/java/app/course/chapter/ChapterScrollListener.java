/*
 * On every scroll state change of the chapter RecyclerView, it first runs the base handling and
 * then asks the knowledge list fragment to update its footer state.
 */
package app.course.chapter;

import android.support.v7.widget.RecyclerView;

public class ChapterScrollListener extends RecyclerView.OnScrollListener {

  public final KnowledgeListFragment controller;

  public ChapterScrollListener(KnowledgeListFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    KnowledgeListFragment.updateFooterStateOf(controller);
  }
}
