/*
 * Turns the mode spinner's selected position into a question type on the question fragment. The
 * mapping runs inside the item-selection instrumentation's enter and exit hooks.
 */
package app.garvotor.sync;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//模式选择
@NBSInstrumented
public class ModeSpinnerListener implements AdapterView.OnItemSelectedListener{

    private final QuestionFragment questionFragment;

    public ModeSpinnerListener(QuestionFragment questionFragment) {
        this.questionFragment = questionFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
        // Position 0 gives type 1, position 1 gives type 2, and any other position gives type 0.
        // For example, choosing the third entry (position 2) sets type 0.
        if(position == 0){
            questionFragment.setQuestionType(1);
        }else if(position == 1){
            questionFragment.setQuestionType(2);
        }else{
            questionFragment.setQuestionType(0);
        }
        NBSActionInstrumentation.onItemSelectedExit();
    }

    /**
     * Clearing the selection leaves the current question type unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
