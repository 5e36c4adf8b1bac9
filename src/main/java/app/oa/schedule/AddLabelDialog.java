/*
 * Shows a centred dialog without a title where the user types a label name, limited to 16
 * characters. On OK it either stores a new label or reuses a matching one for the current account.
 * A new label gets the local row id returned by the insert and is uploaded through ScheduleSync
 * when the network is up. A matching label with do-type 3 is switched back to 1 or 0, depending on
 * whether it has a server id. Either way the result reaches the caller through OnCallbackListener,
 * with false for a new label and true for an existing one, so setListener must be called before OK
 * is pressed.
 */
package app.oa.schedule;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class AddLabelDialog extends Dialog implements
        View.OnClickListener {
    /**
     * These fields are public and are filled by initView; they stay null until the constructor has
     * run it.
     */
    public EditText edt_content;
    public TextView cancleBtn;
    public TextView okBtn;
    /**
     * Used for toasts, resources and the network check, while the database helper and the sync
     * call use the dialog's own getContext().
     */
    public Context mContext;
    public OnCallbackListener listener;

    public AddLabelDialog(Context context) {
        this(context, R.style.schedule_common_dialog_style);
    }

    /**
     * requestWindowFeature must run before setContentView or Android throws. initView wires the
     * listeners on the inflated view before that view is attached.
     */
    public AddLabelDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        View view = getLayoutInflater().inflate(
                R.layout.dialog_scheduel_add_label_layout, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog();
        initView(view);
        setContentView(view);
    }

    /**
     * Sizes the window to its content and centres it. A touch outside closes the dialog the same
     * way Cancel does, without any callback.
     */
    public void initDialog() {
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    public void initView(View view) {
        cancleBtn = (TextView) view.findViewById(R.id.add_label_cancle);
        okBtn = (TextView) view.findViewById(R.id.add_label_ok);

        edt_content = (EditText) view.findViewById(R.id.add_label_content);
        // 限制标签名称的长度
        edt_content.addTextChangedListener(new MaxLengthWatcher());
        cancleBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

    }

    /**
     * Only afterTextChanged does any work; the other two methods are required by TextWatcher and
     * are left empty.
     */
    private class MaxLengthWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 超过最大长度时截断多余的字符
            if (s.toString().length() > 16) {
                ToastUtils2.showText(mContext, mContext.getResources().getString(R.string.schedule_max_length_tip));
                // Example: pasting 20 characters shows the tip once and deletes indices 16 to 20,
                // keeping the first 16. The delete fires this watcher again, but the length is
                // then 16, so it stops. Length is counted in UTF-16 chars.
                s.delete(16, s.length());
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit first, so each enter call has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.add_label_cancle) {
            dismiss();

        } else if (id == R.id.add_label_ok) {
            // Blank or whitespace-only input shows a tip and leaves the dialog open. The trim only
            // applies to this test; the lookup and the stored name both use the untrimmed text.
            if (StringUtils3.isEmpty(edt_content.getText().toString().trim())) {
                ToastUtils2.showText(mContext, mContext.getResources().getString(R.string.schedule_empty_label));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The lookup is per account uid, so the same name under another account counts as new.
            ScheduleLabelInfo labelInfo = ScheduleDbHelper.getInstance(getContext()).queryLabel(edt_content.getText().toString(), AccountManager.getInstance().getCurrentAccount().getUid());
            if (labelInfo == null) {
                labelInfo = new ScheduleLabelInfo(
                        edt_content.getText().toString());
                labelInfo.setAccount(AccountManager.getInstance().getCurrentAccount().getUid());
                labelInfo.setCreattime(System.currentTimeMillis());
                int lid = ScheduleDbHelper.getInstance(getContext()).insertLabel(labelInfo);
                // On -1 the failure is only logged; the dialog stays open and the listener is not
                // called.
                if (lid == -1) {
                    Log.i("scheduleLabel", "标签插入失败");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //设置该标签的id主键
                labelInfo.setCid(lid);
                // Offline, the label stays local only. addLabel sends getCid(), so setCid has to
                // run before this call.
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    ScheduleSync.addLabel(getContext(), labelInfo, new SyncProgressCallbackImpl(this));
                }

                listener.onCallBack(labelInfo, false);
            }else {
                // Only do-type 3 is changed: with a server id (sid not 0) it becomes 0, and
                // without one it becomes 1. Any other do-type is left as it is.
                int doType = ScheduleDbHelper.getInstance(getContext()).getLabelDoType(labelInfo.getCid());
                if (doType == 3 && labelInfo.getSid() != 0) {
                    ScheduleDbHelper.getInstance(getContext()).updateLabelDoType(labelInfo.getCid(), 0);
                }else if (doType == 3 && labelInfo.getSid() == 0) {
                    ScheduleDbHelper.getInstance(getContext()).updateLabelDoType(labelInfo.getCid(), 1);
                }
                //回调已存在的标签
                listener.onCallBack(labelInfo, true);
            }
            // The keyboard is hidden before dismiss, while the field still has a window token.
            hideKeyboard(edt_content, mContext);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnCallbackListener {
        void onCallBack(ScheduleLabelInfo labelInfo, boolean isSelect);
    }

    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
    }
    /**
     * Hides whatever soft keyboard is attached to the window of the given field; it is static and
     * needs no dialog instance.
     */
    public static void hideKeyboard(final EditText editText, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
