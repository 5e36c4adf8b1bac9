/*
 * Returns a tapped search result to the calling screen: the chosen knowledge is put into a result
 * intent under the key knowledge with RESULT_OK, and the host activity finishes at once.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Intent;

import app.course.chapter.KnowledgeSearchAdapter.OnKnowledgeClickListener;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeSelectListener implements OnKnowledgeClickListener {

  public final KnowledgeSearchFragment fragment;

  public KnowledgeSelectListener(KnowledgeSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onKnowledgeClick(Knowledge knowledge) {
    Intent data = new Intent();
    data.putExtra("knowledge", knowledge);
    fragment.getActivity().setResult(Activity.RESULT_OK, data);
    fragment.getActivity().finish();
  }
}
