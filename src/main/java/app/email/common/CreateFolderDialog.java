/*
 * Shows a styled dialog for entering a folder name, configured through the nested builder. Callers
 * create a FolderDialogBuilder with a context and click listener, optionally set the title, button
 * texts, initial name and text watcher, then call build(). The constructor copies each builder
 * value into the dialog's fields through the builder's static getters. Views are looked up and
 * filled only in onCreate, after setContentView, so the fields take effect when the dialog is
 * first created. One click listener is shared by both buttons, so it has to tell them apart by the
 * clicked view.
 */
package app.email.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.email.R;

public class CreateFolderDialog extends Dialog {
    public String title;
    public String cancelText;
    public String confirmText;

    public View.OnClickListener clickListener;
    public TextWatcher textWatcher;
    public String initialName;

    public CreateFolderDialog(Context context, FolderDialogBuilder builder) {
        super(context, R.style.dialog_style);
        this.title = FolderDialogBuilder.getTitle(builder);
        this.cancelText = FolderDialogBuilder.getCancelText(builder);
        this.confirmText = FolderDialogBuilder.getConfirmText(builder);
        this.clickListener = FolderDialogBuilder.getClickListener(builder);
        this.textWatcher = FolderDialogBuilder.getTextWatcher(builder);
        this.initialName = FolderDialogBuilder.getInitialName(builder);
    }

    /**
     * Binds the layout's views to the stored fields. It only works after setContentView, because
     * findViewById searches that layout.
     */
    private void initViews() {
        TextView titleView = findViewById(R.id.tv_title);
        TextView confirmView = findViewById(R.id.tv_confirm);
        EditText folderNameEt = findViewById(R.id.et_folder_name);
        TextView cancelView = findViewById(R.id.tv_cancel);
        // The title is applied even when it is null or empty. The button texts and initial name
        // below replace the layout's text only when they are non-empty.
        titleView.setText(title);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(initialName)) {
            folderNameEt.setText(initialName);
            // Places the cursor after the prefilled name so typing appends to it. For example, the
            // name "Work" puts the cursor at index 4.
            folderNameEt.setSelection(initialName.length());
        }
        // The watcher is attached after the prefill, so it sees only the user's later edits and
        // not the initial name.
        if (textWatcher != null) {
            folderNameEt.addTextChangedListener(textWatcher);
        }
        // The same listener goes on both cancel and confirm. With a null listener, neither button
        // reacts.
        if (clickListener != null) {
            cancelView.setOnClickListener(clickListener);
            confirmView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views in it.
        setContentView(R.layout.create_folder_dialog);
        initViews();
    }

    /**
     * Collects optional settings before build(). Unset strings stay null, and the dialog then
     * keeps the layout's default button texts.
     */
    public static class FolderDialogBuilder {

        public Context context;
        public String title;
        public String cancelText;
        public String confirmText;
        public String initialName;
        public View.OnClickListener clickListener;
        public TextWatcher textWatcher;

        public FolderDialogBuilder(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        /**
         * Static accessors that the dialog constructor uses to read each builder field.
         */
        public static String getTitle(FolderDialogBuilder builder) {
            return builder.title;
        }

        public static String getCancelText(FolderDialogBuilder builder) {
            return builder.cancelText;
        }

        public static String getConfirmText(FolderDialogBuilder builder) {
            return builder.confirmText;
        }

        public static View.OnClickListener getClickListener(FolderDialogBuilder builder) {
            return builder.clickListener;
        }

        public static TextWatcher getTextWatcher(FolderDialogBuilder builder) {
            return builder.textWatcher;
        }

        public static String getInitialName(FolderDialogBuilder builder) {
            return builder.initialName;
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public FolderDialogBuilder setTextWatcher(TextWatcher textWatcher) {
            this.textWatcher = textWatcher;
            return this;
        }

        public FolderDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public FolderDialogBuilder setInitialName(String initialName) {
            this.initialName = initialName;
            return this;
        }

        public FolderDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FolderDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Each call creates a new dialog holding the builder's current values. Later changes to
         * the builder do not reach dialogs that were already built.
         */
        public CreateFolderDialog build() {
            return new CreateFolderDialog(context, this);
        }
    }
}
