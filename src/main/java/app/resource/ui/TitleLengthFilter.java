/*
 * Length filter for the title input of ResourceFolderEditorActivity. It keeps LengthFilter's
 * standard truncation and shows a toast whenever input gets cut.
 */
package app.resource.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class TitleLengthFilter extends InputFilter.LengthFilter {

    public final ResourceFolderEditorActivity activity;

    public TitleLengthFilter(ResourceFolderEditorActivity activity, int max) {
        super(max);
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null to accept input unchanged, so null means nothing was cut and
        // no toast is shown. Any other result is a shortened or empty replacement and differs from
        // the source. Example: with max 16 and 15 characters present, typing 3 characters keeps 1,
        // returns it and shows the toast.
        CharSequence sub = super.filter(source, start, end, dest, dstart, dend);
        if (sub == null) {
            return null;
        }
        if (!TextUtils.equals(sub, source)) {
            ToastUtils2.showToast(activity, "最多输入16个字哦");
        }
        return sub;
    }
}
