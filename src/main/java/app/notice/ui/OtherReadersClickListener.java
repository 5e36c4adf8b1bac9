/*
 * Opens the other-readers search screen on click and copies the fragment's arguments into the
 * intent; unlike NoticeReadersSearchClickListener there is no null check, so arguments are
 * expected to be set.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeOtherReadersSearchActivity;

public class OtherReadersClickListener implements View.OnClickListener {

    private final ContactPersonListFragment fragment;

    public OtherReadersClickListener(ContactPersonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), NoticeOtherReadersSearchActivity.class);
        intent.putExtras(fragment.getArguments());
        fragment.startActivity(intent);

    }

}
