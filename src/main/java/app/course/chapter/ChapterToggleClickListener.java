/*
 * Handles a click inside the knowledge popup by asking the owning list fragment to request an
 * image code, using the directory value read from that same fragment. The owner's fragment field
 * is the only link between popup and fragment.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterToggleClickListener implements View.OnClickListener {
  public final KnowledgePopupListener owner;

  public ChapterToggleClickListener(KnowledgePopupListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    KnowledgeListFragment.requestImageCodeOf(owner.fragment, KnowledgeListFragment.getImageCodeDir(owner.fragment));
    NBSActionInstrumentation.onClickEventExit();
  }
}
