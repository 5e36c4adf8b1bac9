/*
 * Resets the question form after the server confirms a clear request. When the response's statu
 * flag is true, it hides the publish and result panels, empties the result, remark and answer
 * fields, and moves the mode spinner back to its first entry.
 */
package app.garvotor.sync;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.ui.listener.ResultCallback;

//清空表单
public class ClearFormCallback implements ResultCallback<JSONObject> {

    private final QuestionFragment questionFragment;

    public ClearFormCallback(QuestionFragment questionFragment) {
        this.questionFragment = questionFragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if(response != null && response.getBoolean("statu")){
            questionFragment.getPublishLayout().setVisibility(View.GONE);
            questionFragment.getResultLayout().setVisibility(View.GONE);
            questionFragment.getResultText().setText(null);
            questionFragment.getRemarkInput().setText(null);
            //正确答案
            questionFragment.getAnswerInput().setText(null);
            //清空模式
            questionFragment.getTypeSpinner().setSelection(0);
        }
    }

    /**
     * Errors are ignored, and the form keeps its contents.
     */
    @Override
    public void onError(String error) {

    }
}
