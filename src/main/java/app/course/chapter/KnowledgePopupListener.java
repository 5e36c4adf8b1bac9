/*
 * When a knowledge item is selected, this builds a full-screen verification popup on the owning
 * KnowledgeListFragment and shows it. It inflates the layout and stores the popup and its input,
 * tip, loading and image views back on the fragment through static setters. The refresh, dismiss
 * and submit listeners created here then reach those views through the same fragment. Next it
 * requests an image code, shows the popup centered over the fragment's view and registers it with
 * DialogManager. The selected knowledge goes only to the submit listener, which sends its id along
 * with the typed code.
 */
package app.course.chapter;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.popup.DialogManager;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

public class KnowledgePopupListener implements CourseKnowledgeAdapter.KnowledgeSelectListener {
    public final KnowledgeListFragment fragment;

    public KnowledgePopupListener(KnowledgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKnowledgeSelected(Knowledge knowledge) {
        View checkView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.pw_chapter_check, null);
        // Each selection replaces the fragment's stored popup with a new one. The focusable flag
        // lets the popup take key input for the code field.
        KnowledgeListFragment.setPopupWindowOf(fragment, new PopupWindow(checkView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true));
        KnowledgeListFragment.getPopupWindow(fragment).setAnimationStyle(R.style.popup_window);
        // A background drawable together with outside-touchable lets touches outside the content
        // reach the popup and dismiss it.
        KnowledgeListFragment.getPopupWindow(fragment).setBackgroundDrawable(new ColorDrawable(fragment.getContext().getResources().getColor(android.R.color.transparent)));
        KnowledgeListFragment.getPopupWindow(fragment).setFocusable(true);
        KnowledgeListFragment.getPopupWindow(fragment).setOutsideTouchable(true);
        // These input method settings let the soft keyboard open for the code field and resize the
        // popup rather than cover it.
        KnowledgeListFragment.getPopupWindow(fragment).setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        KnowledgeListFragment.getPopupWindow(fragment).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayout dismissLayout = (LinearLayout) checkView.findViewById(R.id.dismissVerify);

        KnowledgeListFragment.setInputEditOf(fragment, (EditText) checkView.findViewById(R.id.verify_code));
        KnowledgeListFragment.setLoadingTextOf(fragment, (TextView) checkView.findViewById(R.id.tv_tip));
        // The loading and tip texts start hidden. The submit listener reveals the tip when the
        // typed code is blank.
        KnowledgeListFragment.getLoadingText(fragment).setVisibility(View.GONE);
        KnowledgeListFragment.setTipTextOf(fragment, (TextView) checkView.findViewById(R.id.verify_tip));
        KnowledgeListFragment.getTipText(fragment).setVisibility(View.GONE);

        TextView refreshText = (TextView) checkView.findViewById(R.id.tv_refresh);
        KnowledgeListFragment.setCodeImageOf(fragment, (ImageView) checkView.findViewById(R.id.iv_verify));
        // The refresh tap goes through ChapterToggleClickListener, which gets this listener and
        // through it the fragment.
        refreshText.setOnClickListener(new ChapterToggleClickListener(this));

        Button checkBox = (Button) checkView.findViewById(R.id.check);

        dismissLayout.setOnClickListener(new VerifyDismissListener(this));
        checkBox.setOnClickListener(new VerifyCodeSubmitListener(this, knowledge));

        // The image code is requested only after the image view has been stored on the fragment,
        // so the code has a view to land in.
        KnowledgeListFragment.requestImageCodeOf(
                fragment,
                KnowledgeListFragment.getImageCodeDir(fragment));

        KnowledgeListFragment.getPopupWindow(fragment)
                .showAtLocation(fragment.getView(), Gravity.CENTER, 0, 0);

        // The popup is shown before it is handed to DialogManager, which tracks it alongside other
        // popups.
        DialogManager.getInstance().addPopupWindow(KnowledgeListFragment.getPopupWindow(fragment));
    }
}
