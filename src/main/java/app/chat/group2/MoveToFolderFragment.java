/*
 * Shows a move-to-folder choice for a conversation inside the host activity and returns the choice
 * to the caller as the activity result. onAttach reads the "in" flag and the conversation from the
 * host's intent. initView then shows one of two option rows depending on that flag. Any tap
 * finishes the host activity: the left button cancels, while done or either row returns the intent
 * unchanged.
 */
package app.chat.group2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.search.BaseFragment;

import com.elnoren.mobile.chat.ConversationInfo;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoveToFolderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * containerView and the right button's colour resolve through the imported R class; every
     * other id uses the fully qualified app R.
     */
    public View containerView;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public TextView inView;
    public TextView outView;
    public View dividerLine;

    public ConversationInfo conversationInfo;
    public Activity activity;

    /**
     * Set from the "in" extra, defaulting to false, and read only when the views are built.
     */
    public boolean isIn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root has no parent here, so layout parameters on its top element are not
        // applied.
        View rootView = inflater.inflate(com.elnoren.mobile.R.layout.activity_move_to_folder, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        containerView = rootView.findViewById(R.id.rlContainer);
        titleView = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tvTitle);
        // Title and done text come from string resources; the left button keeps the text from the
        // layout.
        titleView.setText(getString(com.elnoren.mobile.R.string.sub_moveToFolder));
        leftButton = (Button) rootView.findViewById(com.elnoren.mobile.R.id.btnLeft);
        leftButton.setOnClickListener(this);
        rightButton = (Button) rootView.findViewById(com.elnoren.mobile.R.id.btnRight);
        rightButton.setText(getString(com.elnoren.mobile.R.string.comment_done));
        // getColor(int) on Resources is the older form, taking no theme.
        rightButton.setTextColor(getResources().getColor(R.color.user_change_btn));
        rightButton.setTextSize(16);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        inView = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tv_in);
        outView = (TextView) rootView.findViewById(com.elnoren.mobile.R.id.tv_out);
        dividerLine = rootView.findViewById(com.elnoren.mobile.R.id.viewline);
        // Only one option row is visible at a time. "in" true shows tv_in, and false or a missing
        // extra shows tv_out.
        if (isIn) {
            inView.setVisibility(View.VISIBLE);
            outView.setVisibility(View.GONE);
        } else {
            inView.setVisibility(View.GONE);
            outView.setVisibility(View.VISIBLE);
        }
        dividerLine.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(getResources().getColor(com.elnoren.mobile.R.color.white));
        outView.setOnClickListener(this);
        // Both rows get a listener whether or not they are visible, but only the visible one can
        // be tapped.
        inView.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // onAttach runs before onCreateView, so isIn is set by the time initView reads it.
        this.isIn = this.activity.getIntent().getBooleanExtra("in", false);
        this.conversationInfo = (ConversationInfo) this.activity.getIntent().getParcelableExtra("conversationInfo");
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Views are matched against the stored references; a tap from any other view finishes
        // nothing and just closes the instrumentation bracket.
        if (view.equals(leftButton)) {
            // The left button returns RESULT_CANCELED; the others return RESULT_OK with the original
            // intent, so the caller gets back the extras it sent.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (view.equals(rightButton)) {
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        } else if (view.equals(outView)) {
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        } else if (view.equals(inView)) {
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
