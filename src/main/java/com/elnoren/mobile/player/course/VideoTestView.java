/*
 * A quiz question shown inside a video course: a header holds the question type and text, options
 * come from a VideoTestAdapter wrapped in a HeaderFooterAdapter, and there are check and next
 * buttons. setTestData stores the item, and refreshQuestion fills the views and collects the names
 * of the right options into correctAnswers. userAnswers is only read and cleared in this class;
 * the option listener, built with this view, and the static getUserAnswers give other code access
 * to it. Checking compares the two lists as sets, a right answer reveals the next button, a wrong
 * one is reported, and next clears both lists and notifies the callback.
 */
package com.elnoren.mobile.player.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.course.player.listener.VideoTestAdapter;
import app.course.player.listener.VideoTestOptionListener;
import app.group.callbacks.HeaderFooterAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.mobile.player.course.model.TestOptionItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程中的解析时课自定义View
 */
public class VideoTestView extends RelativeLayout {
    public TextView titleText, questionText, answerText;
    public Button checkAnswerButton, nextButton;
    public RecyclerView optionList;
    public VideoTestAdapter optionAdapter;
    public HeaderFooterAdapter testAdapter;
    public TestItem testItem;
    /**
     * refreshQuestion appends to this list without clearing it first, so it is emptied only by the
     * next button.
     */
    public ArrayList<String> correctAnswers = new ArrayList<>();
    public ArrayList<String> userAnswers = new ArrayList<>();
    public CallBackListener callBackListener;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    public VideoTestAdapter.OptionChangeListener optionListener = new VideoTestOptionListener(this);

    public static ArrayList<String> getUserAnswers(VideoTestView view) {
        return view.userAnswers;
    }

    public VideoTestView(Context context) {
        this(context, null);
    }

    public VideoTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_video_test, this);
        checkAnswerButton = (Button) findViewById(R.id.btn_check_answer);
        nextButton = (Button) findViewById(R.id.btn_next);
        answerText = (TextView) findViewById(R.id.tv_answer);
        optionList = (RecyclerView) findViewById(R.id.rv_test);
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionAdapter = new VideoTestAdapter(context);
        optionAdapter.setListener(optionListener);
        // The wrapper must exist before initHeader, because initHeader adds its header to
        // testAdapter.
        testAdapter = new HeaderFooterAdapter(optionAdapter);
        initHeader(context);
        optionList.setAdapter(testAdapter);
        checkAnswerButton.setOnClickListener(new ButtonClickListener());
        nextButton.setOnClickListener(new ButtonClickListener());
    }

    private void initHeader(Context context) {

        View header = LayoutInflater.from(context).inflate(R.layout.video_test_header, null);
        titleText = (TextView) header.findViewById(R.id.test_tv_title);
        questionText = (TextView) header.findViewById(R.id.test_tv_question);
        testAdapter.addHeader(header);
    }

    @SuppressLint("SetTextI18n")
    public void refreshQuestion() {
        // testItem must be set first; setTestData makes sure of this by returning early on null.
        titleText.setText(testItem.questionType + ":");
        questionText.setText(testItem.description);
        List<TestOptionItem> data = testItem.getOptions();
        optionAdapter.setOptions(data, testItem.getQuestionType());
        // These lines reset the views to the unanswered state: the result is hidden, the check
        // button is shown and the next button is hidden.
        answerText.setVisibility(View.GONE);
        checkAnswerButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        // For single-choice and true/false questions only the first right option counts, and for
        // multiple-choice questions every right option counts. Any other type adds nothing, so the
        // check then passes only if userAnswers is also empty.
        if ("单选题".equals(testItem.questionType) || "判断题".equals(testItem.questionType)) {
            for (TestOptionItem item : data) {
                if (item.isRight()) {
                    correctAnswers.add(item.getName());
                    break;
                }
            }
        } else if ("多选题".equals(testItem.questionType)) {
            for (TestOptionItem item : data) {
                if (item.isRight()) {
                    correctAnswers.add(item.getName());
                }
            }
        }
    }

    @NBSInstrumented
    private class ButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == checkAnswerButton) {
            if (correctAnswers != null) {
                // Containment in both directions means the two lists hold the same names
                // regardless of order or repeats; for example a correct list of [A, C] matches a
                // user list of [C, A], but not [A].
                if (correctAnswers.containsAll(userAnswers) && userAnswers.containsAll(correctAnswers)) {
                    checkAnswerButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    answerText.setText(R.string.tv_right_answer);
                    answerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right_answer, 0, 0, 0);
                    answerText.setVisibility(View.VISIBLE);
                } else {
                    answerText.setText(R.string.tv_wrong_answer);
                    answerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wrong_answer, 0, 0, 0);
                    answerText.setVisibility(View.VISIBLE);
                    if (callBackListener != null) {
                        // A wrong answer leaves the check button visible so the user can try
                        // again, and the listener receives the same userAnswers list object.
                        callBackListener.onWrongAnswer(testItem, userAnswers);
                    }
                }
            }
        } else if (view == nextButton) {
            // Both lists are cleared before the callback, so the next question starts with empty
            // lists.
            userAnswers.clear();
            correctAnswers.clear();
            if (callBackListener != null) {
                callBackListener.onNextClicked();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setTestData(TestItem testItem) {
        if (testItem == null) {
            return;
        }
        this.testItem = testItem;
        refreshQuestion();
    }

    public interface CallBackListener {
        void onWrongAnswer(TestItem item, List<String> userAnswers);

        void onNextClicked();
    }
}
