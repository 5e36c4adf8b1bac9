/*
 * Builds its form in code: a type spinner, answer and number fields and a publish button, then a
 * result row and a stop row that both start hidden. publish sends the class code, questionType and
 * both trimmed fields to NoteDataManager with a PublishSuccessCallback. The stop button sends the
 * class code and the text shown in the result row with a ClearFormCallback. Those callbacks change
 * the form through the getters, and the host activity hears a published question when it
 * implements SuccessCallback.
 */
package app.garvotor.sync;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.garvotor.activity.SyncClassActivity;

import app.courses.net.callbacks.NoteDataManager;

/**
 * 同步课堂里提问：选题型（单选、多选、其他）、填正确答案和题号后发布（PublishSuccessCallback），
 * 发布后显示题目编号；停止答题后清空表单（ClearFormCallback）。发布结果交给持有它的页面（SuccessCallback）。
 */
public class QuestionFragment extends Fragment {

    /** Hears a published question: curQuestionType, curAnswer, curQuestionCode. */
    public interface SuccessCallback {
        void onPublished(Bundle bundle);
    }

    /**
     * Starts at 1 and is sent as it is; setQuestionType is the only way it changes, and the
     * spinner's listener is given this fragment.
     */
    private int questionType = 1;
    private Spinner typeSpinner;
    private EditText answerInput;
    private EditText remarkInput;
    private LinearLayout publishLayout;
    private LinearLayout resultLayout;
    private TextView resultText;
    private NoteDataManager dataManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataManager = new NoteDataManager(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        typeSpinner = new Spinner(getActivity());
        // The labels are fixed in this order, so a listener that maps positions to types depends
        // on it.
        typeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                new String[]{"单选题", "多选题", "其他"}));
        typeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));
        root.addView(typeSpinner);
        answerInput = new EditText(getActivity());
        answerInput.setHint("正确答案");
        root.addView(answerInput);
        remarkInput = new EditText(getActivity());
        remarkInput.setHint("题号");
        root.addView(remarkInput);
        Button publish = new Button(getActivity());
        publish.setText("发布");
        // The clicked view is passed on, so the publish callback receives the button.
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(v);
            }
        });
        root.addView(publish);

        resultLayout = new LinearLayout(getActivity());
        resultText = new TextView(getActivity());
        resultLayout.addView(resultText);
        resultLayout.setVisibility(View.GONE);
        root.addView(resultLayout);
        publishLayout = new LinearLayout(getActivity());
        Button stop = new Button(getActivity());
        stop.setText("停止答题");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result text is read at click time, so it must still hold what was shown
                // after publishing.
                dataManager.stopAnswer(SyncClassActivity.getSyncCode(getActivity()), resultText.getText().toString(),
                        new ClearFormCallback(QuestionFragment.this));
            }
        });
        publishLayout.addView(stop);
        publishLayout.setVisibility(View.GONE);
        root.addView(publishLayout);
        return root;
    }

    /** Publishes the question to the class joined or opened. */
    public void publish(View view) {
        String code = SyncClassActivity.getSyncCode(getActivity());
        // Without a class code no request is sent, and a toast asks the user to open or join a
        // class first.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请先开启或加入同步课堂", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields are trimmed, so an answer of only spaces is sent as an empty string.
        dataManager.makeSubjectId(code, questionType, answerInput.getText().toString().trim(),
                remarkInput.getText().toString().trim(), new PublishSuccessCallback(this, view));
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public Spinner getTypeSpinner() {
        return typeSpinner;
    }

    public EditText getAnswerInput() {
        return answerInput;
    }

    public EditText getRemarkInput() {
        return remarkInput;
    }

    public LinearLayout getPublishLayout() {
        return publishLayout;
    }

    public LinearLayout getResultLayout() {
        return resultLayout;
    }

    public TextView getResultText() {
        return resultText;
    }

    public SuccessCallback getSuccessCallback() {
        // Returns null when the host activity does not implement SuccessCallback.
        return getActivity() instanceof SuccessCallback ? (SuccessCallback) getActivity() : null;
    }
}
