/*
 * Holds the verification code input and image views, binding them from either an activity or an
 * inflated view. refresh reloads the code image from the fixed URL and clears the input. Loading
 * runs through CoverLoadTask, which sets the image only when the download succeeds. A bind method
 * must run before any other call, because both fields start out null.
 */
package app.scholarship.async;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.scholarship.SearchConstants;

import com.fanzhou.R;

public class VerifyCodeHolder
{
    public EditText codeInput;
    public ImageView codeImage;

    public static ImageView getCodeImage(VerifyCodeHolder holder) {
        return holder.codeImage;
    }

    public void refresh() {
        loadCaptcha(SearchConstants.VERIFY_CODE_URL);
        codeInput.setText("");
    }

    public void bindActivity(Activity activity) {
        codeInput = (EditText) activity.findViewById(R.id.etVerifyCode);
        codeImage = (ImageView) activity.findViewById(R.id.ivVerifyCode);
        // Tapping the image triggers a listener built with this holder; the two bind methods
        // attach different listener types.
        codeImage.setOnClickListener(new SearchTypeClickListener(this));
    }

    public void bindView(View view) {
        codeInput = (EditText) view.findViewById(R.id.etVerifyCode);
        codeImage = (ImageView) view.findViewById(R.id.ivVerifyCode);
        codeImage.setOnClickListener(new SearchTypeTabClickListener(this));
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    public void loadCaptcha(String url) {
        // Runs asynchronously, so the image updates some time after this returns.
        new CoverLoadTask(this, url).execute();
    }
}
