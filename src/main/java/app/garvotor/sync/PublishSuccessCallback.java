/*
 * Updates the question fragment after a question is published. When statu is true, it shows the
 * publish and result panels and a toast, displays the string returned in data, and hides the soft
 * keyboard. It then passes the question type, the typed answer and that same string as the
 * question code to the fragment's success callback. Errors are ignored.
 */
package app.garvotor.sync;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import app.ui.listener.ResultCallback;

//发布题目
public class PublishSuccessCallback implements ResultCallback<JSONObject> {

    private final QuestionFragment questionFragment;
    /**
     * Used only for its window token, which hideSoftInputFromWindow needs to close the keyboard
     * for that window.
     */
    private final View view;

    public PublishSuccessCallback(QuestionFragment questionFragment, View view) {
        this.questionFragment = questionFragment;
        this.view = view;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if(response != null && response.getBoolean("statu")){
            questionFragment.getPublishLayout().setVisibility(View.VISIBLE);
            Toast.makeText(questionFragment.getActivity(),"发布成功",Toast.LENGTH_SHORT).show();
            questionFragment.getResultLayout().setVisibility(View.VISIBLE);
            questionFragment.getResultText().setText(response.getString("data"));
            //隐藏软件盘
            InputMethodManager imm = (InputMethodManager) questionFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            Bundle bundle = new Bundle();
            bundle.putInt("curQuestionType", questionFragment.getQuestionType());
            // The answer is read at the moment of publishing, so later edits to the field do not
            // change what is reported.
            bundle.putString("curAnswer", questionFragment.getAnswerInput().getText().toString());
            // The same data string is shown in the result text and also passed on as the question
            // code.
            bundle.putString("curQuestionCode", response.getString("data"));
            questionFragment.getSuccessCallback().onPublished(bundle);
        }
    }

    @Override
    public void onError(String error) {

    }
}
