/*
 * Builds the avatar options popup and exposes ReaderCore's photo, album and view actions to the
 * click listener classes. The popup is made once, on the first show, and ReaderCore then shows it.
 * The popup field and the three actions live in ReaderCore. isFinishing lets callers skip work
 * once the screen is gone.
 */
package app.login.avatar;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.main.base.widget.DialogManager;

import com.elnoren.mobile.R;

/**
 * The avatar screen with its options sheet: take a photo, pick one from the album, view the
 * current avatar or cancel. The chosen picture is uploaded as the account's avatar.
 */
public class AvatarPickerFragment extends ReaderCore {

    @Override
    public void showOptionsPopup() {
        // Built only the first time; later calls reuse the same popup and listeners.
        if (optionsPopup == null) {
            View pwView = LayoutInflater.from(activity).inflate(R.layout.pw_avatar_options, null);
            // Full-screen and focusable, so while shown the popup takes touches and the back key.
            optionsPopup = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A background drawable is set, here fully transparent, so only the layout's own look
            // shows.
            optionsPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            optionsPopup.setOutsideTouchable(false);
            optionsPopup.setAnimationStyle(R.style.popup_window);
            DialogManager.getInstance().register(optionsPopup);
            // The full-screen root and each option row get a listener holding this fragment; what
            // each tap does lies in those listener classes.
            pwView.findViewById(R.id.parent).setOnClickListener(new DismissOnClickListener(this));
            pwView.findViewById(R.id.tvTakePhoto).setOnClickListener(new OpenSheetClickListener(this));
            pwView.findViewById(R.id.tvChooseLocalImage).setOnClickListener(new CancelClickListener(this));
            pwView.findViewById(R.id.tvViewOriginalImage).setOnClickListener(new ReloadClickListener(this));
            pwView.findViewById(R.id.tvViewCancel).setOnClickListener(new RetryClickListener(this));
        }
        // Comes after the build above, so optionsPopup is set by the time the base show step runs.
        super.showOptionsPopup();
    }

    public boolean isFinishing() {
        // Being detached counts as finishing, so a null activity never reaches isFinishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Static bridges that give the listener classes access to ReaderCore's members.
     */
    public static PopupWindow getOptionsPopup(AvatarPickerFragment fragment) {
        return fragment.optionsPopup;
    }

    public static void invokeTakePhoto(AvatarPickerFragment fragment) {
        fragment.takePhotoWithPermission();
    }

    public static void invokeChooseAlbum(AvatarPickerFragment fragment) {
        fragment.chooseFromAlbum();
    }

    public static void invokeViewAvatar(AvatarPickerFragment fragment) {
        fragment.viewAvatar();
    }
}
