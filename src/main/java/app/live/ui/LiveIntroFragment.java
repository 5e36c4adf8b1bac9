/*
 * Shows a live session's title and HTML introduction, taken from the LiveParams in the fragment
 * arguments under "liveParams". onCreateView inflates the layout and binds the views, and
 * onActivityCreated then fills them, so rendering runs only after the views exist. An empty title
 * falls back to a fixed string resource. The scroll area holding the introduction is visible only
 * when the introduction is non-empty.
 */
package app.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.search.BaseFragment;
import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveParams;

public class LiveIntroFragment extends BaseFragment {
    public View mView;
    public LiveParams params;
    public TextView title;
    public TextView introView;
    public TextView noIntroView;
    public ScrollView scroll;

    /**
     * Arguments must hold a LiveParams under "liveParams"; renderLiveInfo dereferences params
     * without a null check.
     */
    private void bindViews(LayoutInflater inflater, @Nullable ViewGroup container) {
        params = (LiveParams) getArguments().getParcelable("liveParams");
        // Inflated with attachToRoot false; onCreateView returns the view for the framework to
        // attach.
        mView = inflater.inflate(R.layout.fragment_live_introduction, container, false);
        title = mView.findViewById(R.id.live_title);
        scroll = mView.findViewById(R.id.scroll_view);
        introView = mView.findViewById(R.id.live_introduction);
        noIntroView = mView.findViewById(R.id.live_no_introduction);
    }

    private void renderLiveInfo() {
        String liveTitle = params.getLiveTitle();
        String liveIntroduce = params.getLiveIntroduce();
        // The four branches cover every empty and non-empty combination of title and introduction;
        // TextUtils.isEmpty treats null and an empty string alike.
        if (TextUtils.isEmpty(liveTitle) && TextUtils.isEmpty(liveIntroduce)) {
            title.setText(R.string.attach_live);
            scroll.setVisibility(View.GONE);
            noIntroView.setVisibility(View.VISIBLE);
            noIntroView.setGravity(Gravity.CENTER);
            // In both empty-introduction branches the placeholder ends with no text and GONE,
            // leaving only the title on screen.
            noIntroView.setText("");
            noIntroView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(liveTitle) && !TextUtils.isEmpty(liveIntroduce)) {
            title.setText(R.string.attach_live);
            scroll.setVisibility(View.VISIBLE);
            introView.setGravity(Gravity.START);
            // The introduction is read as HTML, so its markup becomes styled text rather than
            // literal tags.
            Spanned span = Html.fromHtml(liveIntroduce);
            introView.setText(span);
            noIntroView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(liveTitle) && TextUtils.isEmpty(liveIntroduce)) {
            title.setText(liveTitle);
            scroll.setVisibility(View.GONE);
            noIntroView.setVisibility(View.VISIBLE);
            noIntroView.setGravity(Gravity.CENTER);
            noIntroView.setText("");
            noIntroView.setVisibility(View.GONE);
        } else {
            title.setText(liveTitle);
            scroll.setVisibility(View.VISIBLE);
            introView.setGravity(Gravity.START);
            Spanned span = Html.fromHtml(liveIntroduce);
            introView.setText(span);
            noIntroView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindViews(inflater, container);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rendering waits for onActivityCreated, by which time the views bound in onCreateView are
        // set.
        renderLiveInfo();
    }
}
