/*
 * Runs after a knowledge fetch. It hides the fragment's loading view and chooses the next screen:
 * the card editor when no card has a non-empty description, otherwise the knowledge page. The
 * fetched Knowledge is only searched for descriptions. The screen opened gets the owner's original
 * knowledge.
 */
package app.course.chapter;

import android.view.View;
import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Card;
import com.elnoren.misavio.common.model.Knowledge;

public class CardDescriptionRunnable implements Runnable {
    public final Knowledge knowledge;
    public final KnowledgeLoadRunnable owner;

    public CardDescriptionRunnable(KnowledgeLoadRunnable knowledgeLoadRunnable, Knowledge knowledge) {
        this.owner = knowledgeLoadRunnable;
        this.knowledge = knowledge;
    }

    @Override
    public void run() {
        // While the fragment is finishing, nothing is hidden or opened.
        if (!this.owner.fragment.isFinishing()) {
            CourseChapterFragment.getLoadingView(this.owner.fragment).setVisibility(View.GONE);
            // First non-empty card description of the loaded knowledge, if any
            String description = null;
            // A null fetch result, a null card list or an empty list leaves description null and
            // routes to the editor. With an empty first description and a non-empty second, the
            // loop stops at the second and opens the knowledge page.
            if (this.knowledge != null && this.knowledge.cardList != null && !this.knowledge.cardList.isEmpty()) {
                for (Card card : this.knowledge.cardList) {
                    if (!StringUtils3.isEmpty(card.description)) {
                        description = card.description;
                        break;
                    }
                }
            }
            if (StringUtils3.isEmpty(description)) {
                CourseChapterFragment.invokeCardEditor(this.owner.fragment, this.owner.knowledge);
            } else {
                CourseChapterFragment.invokeKnowledgePage(this.owner.fragment, this.owner.knowledge);
            }
        }
    }
}
