package reader.ui.panel;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.Book;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 页面跳转对话框
 */
@NBSInstrumented
public class GotoPageDialog extends AlertDialog implements TextWatcher, View.OnClickListener {

    public OnPageSelectedListener listener;

    public Context context;

    public TextView pageTip;
    public EditText pageInput;
    public Button okButton;
    public Button cancelButton;

    public Book book;

    /**
     * 页面跳转回调
     */
    public interface OnPageSelectedListener {

        /**
         * 当用户提交页面跳转时的回调
         *
         * @param index 用户跳转到的页码
         */
        void onPageSelected(int index);
    }

    public GotoPageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_reader_pdz_dialog_book_goto_page);
        findViews();
        bindListeners();
    }

    /**
     * 查找布局中的 View
     */
    private void findViews() {
        // Without clearing this flag, the dialog window would not take soft-keyboard input for the
        // page field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        pageTip = findViewById(R.id.tv_page_tip);
        pageInput = findViewById(R.id.et_page_no);
        okButton = findViewById(R.id.btnOK);
        cancelButton = findViewById(R.id.btnCancel);
    }

    /**
     * 绑定布局中的事件
     */
    private void bindListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        pageInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        int selectionStart = pageInput.getSelectionStart();
        int selectionEnd = pageInput.getSelectionEnd();
        String input = editable.toString().trim();
        if (input.length() > 0) {
            try {
                int index = Integer.parseInt(input);
                if (index > book.getEndPage() || index <= 0) {
                    // Only edits with the caret past the first character are undone. For a last
                    // page of 300, typing 5 after 30 gives 305 with the caret at 3, so delete(2,
                    // 3) restores 30 and the caret goes back to 2. A single out-of-range digit
                    // such as 0 stays in place with no message.
                    if (selectionStart > 1 && selectionEnd >= selectionStart) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        // Setting the text runs this watcher again with the shortened value, which
                        // is checked the same way.
                        pageInput.setText(editable);
                        pageInput.setSelection(selectionStart - 1);
                        Toast.makeText(context, "页码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (NumberFormatException e) {
                // Reached for text that is not a whole number or is too long to fit in an int.
                Toast.makeText(context, "页码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnOK) {
            submitPage();
            // The dialog closes after OK even when the page was rejected and only a message was
            // shown.
            dismiss();
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提交页面跳转信息
     */
    private void submitPage() {
        // With no listener, nothing is done, not even hiding the keyboard.
        if (listener == null) {
            return;
        }
        hideKeyboard(pageInput);
        String input = pageInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        try {
            int index = Integer.parseInt(input);
            // Unlike the live check while typing, this one also rejects pages below the book's
            // start page.
            if (index > book.getEndPage() || index < book.getStartPage()) {
                Toast.makeText(context, "页码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                listener.onPageSelected(index);
            }
        } catch (NumberFormatException e) {
            Toast.makeText(context, "页码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 绑定书籍数据
     *
     * @param book 书籍
     */
    public void showWithBook(Book book) {
        // The first show runs onCreate, so the views exist before any text is set below.
        super.show();
        this.book = book;
        // 设置跳转范围提示文本
        pageTip.setText(String.format("%d-%d", this.book.getStartPage(), this.book.getEndPage()));
        // 初始化跳转页码
        String page = String.valueOf(book.getCurrentPage().getPageNo());
        // This setText also goes through the text watcher, which is why the book is stored
        // beforehand.
        pageInput.setText(page);
        pageInput.setSelection(page.length());
    }

    /**
     * 设置页面跳转回调
     *
     * @param listener 页面跳转回调
     */
    public void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }
}
