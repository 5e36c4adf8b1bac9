/*
 * Opens the readers search screen on click and passes on the fragment's arguments, so the search
 * gets the same extras.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersSearchActivity;

public class NoticeReadersSearchClickListener implements View.OnClickListener {

    private final UnreadReadersFragment fragment;

    public NoticeReadersSearchClickListener(UnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), NoticeReadersSearchActivity.class);
        Bundle bundle = fragment.getArguments();
        // Without arguments, the search screen starts with no extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivity(intent);
    }
}
