/*
 * Receives the chapter status result and posts it, together with the refreshAll flag, to the
 * fragment's handler as a deferred task, so that it runs on that handler's thread.
 */
package app.course.chapter;

import app.common.config.ApiCallbackHost;

import org.json.JSONObject;

public class KnowledgeStatusCallback implements ApiCallbackHost.AdapterListener {

  public final KnowledgeChapterFragment fragment;

  public KnowledgeStatusCallback(KnowledgeChapterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(final JSONObject result, final boolean refreshAll) {
    KnowledgeChapterFragment.getHandler(fragment).post(new DeferredShowTask(this, result, refreshAll));
  }
}
