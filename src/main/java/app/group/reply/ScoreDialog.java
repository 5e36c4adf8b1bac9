/*
 * Shows a full-screen popup for entering a whole-number score. showScorePopup inflates the layout,
 * and initViews wires the title, the minus and plus buttons, cancel and confirm, seeds the input
 * with score and attaches a text watcher; the popup is then shown and registered with
 * DialogManager. Confirm parses the input, passes it to the ScoreListener if one is set, and
 * dismisses the popup. setScore and setScoreRange should be called before showing, because the
 * input is seeded at show time. The static accessors expose the input, message view, range and
 * listener to helper objects built with this dialog.
 */
package app.group.reply;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.dialog.DialogManager;

public class ScoreDialog {

    public TextView messageView;
    public PopupWindow popupWindow;
    public EditText scoreInput;
    public TextView titleView;
    /**
     * Only the starting value written into the input when the popup is built; the confirmed score
     * goes to the listener and is not stored back here.
     */
    public int score = 0;


    public ScoreListener listener;
    public void setListener(ScoreDialog.ScoreListener listener) {
        this.listener = listener;
    }

    public interface ScoreListener{
        void onScoreSelected(int score);
    }

    public static EditText getScoreInput(ScoreDialog dialog) {
        return dialog.scoreInput;
    }

    public static TextView getMessageView(ScoreDialog dialog) {
        return dialog.messageView;
    }

    public static int getMaxScore(ScoreDialog dialog) {
        return dialog.maxScore;
    }

    public static int getMinScore(ScoreDialog dialog) {
        return dialog.minScore;
    }

    public static ScoreListener getListener(ScoreDialog dialog) {
        return dialog.listener;
    }

    public void showScoreDialog(View view, Context context){
       showScorePopup(view,context,"评分");
    }
    /**
     * Created along with the dialog, so it binds to the Looper of the constructing thread; a
     * Handler made this way needs a thread that has one, such as the main thread.
     */
    public  Handler handler = new Handler();
    public void showScorePopup(View view, Context context, String title){
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_mark_score, null);
        initViews(contentView,context,title);

        // Focusable so the EditText can take keyboard input, and MATCH_PARENT in both directions
        // makes the window cover the screen.
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set because on older Android versions a PopupWindow only reacts
        // to outside touches and the back key when it has one.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
        DialogManager.getInstance().register(popupWindow);
        // Posted 200 ms later, so it runs after the window is on screen.
        handler.postDelayed(new ShowMessageRunnable(this, context),200);
    }

    public void initViews(View view,Context context,String title) {
        titleView = (TextView) view.findViewById(com.fanzhou.R.id.tv_title);
        // An empty title hides the title view.
        if (!StringUtils3.isEmpty(title)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }else {
            titleView.setVisibility(View.GONE);
        }
        view.setOnClickListener(new EmptyClickListener(this));
        //减号
        RelativeLayout rlReduce = (RelativeLayout) view.findViewById(R.id.rlReduce);
        //加号
        RelativeLayout rlAdd = (RelativeLayout) view.findViewById(R.id.rlAdd);
        //取消按钮
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        //确定按钮
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);

        scoreInput =  (EditText) view.findViewById(R.id.etScore);
        messageView = (TextView) view.findViewById(com.fanzhou.R.id.tvMessage);
        messageView.setVisibility(View.GONE);

        // With a null context the four buttons get no click handler. Each listener keeps the
        // application context, which it later passes to dismiss for hiding the keyboard.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            rlReduce.setOnClickListener(new ScoreClickListener(applicationContext));
            rlAdd.setOnClickListener(new ScoreClickListener(applicationContext));
            tvCancel.setOnClickListener(new ScoreClickListener(applicationContext));
            tvSure.setOnClickListener(new ScoreClickListener(applicationContext));
        }
        // Seeded from score, with the cursor moved to the end so typing appends; for example,
        // score 0 shows "0".
        scoreInput.setText(score + "");
        Editable etext = scoreInput.getText();
        Selection.setSelection(etext, etext.length());

        // The watcher is added after setText, so the seeded value does not reach it.
        scoreInput.addTextChangedListener(new ScoreInputWatcher(this, context));
    }

    public int maxScore = 100;
    public int minScore = 0;

    /**
     * Truncates toward zero: 87.9 becomes 87 and -2.5 becomes -2.
     */
    public void setScore(double score) {
        this.score = (int) score;
    }

    /**
     * Can be called before any popup exists, because a null window is skipped; the keyboard is
     * hidden only when a context is given.
     */
    public void dismiss(Context context) {
        if (context != null){
            ImageLoader.hideKeyboard(context, scoreInput);
        }
        if (popupWindow!= null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both bounds are truncated to int, so (0.5f, 99.9f) stores min 0 and max 99; the two are not
     * checked against each other.
     */
    public void setScoreRange(float minScore,float maxScore){
        this.maxScore = (int) maxScore;
        this.minScore = (int) minScore;
    }

    /**
     * Inner class, so it reads the enclosing dialog's scoreInput and listener and calls its
     * dismiss.
     */
    @NBSInstrumented
    public class ScoreClickListener implements View.OnClickListener{
        public final Context context;

        public ScoreClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            int input;
            try {
                // Minus and plus each step by 1 with no range check here, so "12" becomes "11" or
                // "13". The new text still passes through the watcher added in initViews, because
                // setText notifies text watchers.
                if (id == R.id.rlReduce) {
                    input = Integer.parseInt(scoreInput.getText().toString());
                    scoreInput.setText(--input + "");
                } else if (id == R.id.rlAdd) {
                    input = Integer.parseInt(scoreInput.getText().toString());
                    scoreInput.setText(++input + "");
                } else if (id == R.id.tvCancel) {
                    dismiss(context);
                } else if (id == R.id.tvSure) {
                    if (listener != null) {
                        // parseInt rejects text outside the int range, such as "99999999999", in
                        // the same way as non-numeric text.
                        input = Integer.parseInt(scoreInput.getText().toString());
                        listener.onScoreSelected(input);
                    }
                    // Without a listener, confirm only closes the popup.
                    dismiss(context);
                }
            } catch (NumberFormatException e) {
                // Empty or non-numeric text: the field is left as it is and the popup stays open.
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
