/*
 * Pages through the lesson's actives, one TextView per active showing its slide number, with a
 * hint of the form "page/total". When a projector host is given, the fragment connects to it and
 * acts as the connection's listener: onCmdResult records the projector's step on the current page,
 * and moveTo resets it. CoursePageListener and HideViewsRunnable get the fragment and work through
 * its static accessors. onDestroyView cancels pending posts and disconnects.
 */
package app.misavio.listener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.misavio.projector.ProjectorConnection;
import app.misavio.projector.ProjectorConstants;
import app.search.BaseFragment;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.coursescreen.Cmd;
import com.elnoren.mobile.misavio.coursescreen.ResultItem;
import com.elnoren.mobile.misavio.ui.AdjustVIewpager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson's actives ("actives" in the arguments) paged one by one; with a projector
 * ("projectorHost"), each move is sent to it as a command and its steps are followed.
 */
public class LessonPagerFragment extends BaseFragment implements ProjectorConnection.ConnectionListener2 {

    /**
     * Copied from the "actives" argument; it stays empty when there is none, and the empty view is
     * then shown.
     */
    private List<LessonActive> actives = new ArrayList<LessonActive>();
    /**
     * Zero-based; the hint adds one, so index 0 of 5 actives reads "1/5".
     */
    private int currentIndex;
    /**
     * Null when no host was given or after a failed connection. sendCmd and dispatch use it
     * without checking, so callers check getSession first.
     */
    private ProjectorConnection session;
    /**
     * The projector's step on the current page and its step count. Both are 0 until a result
     * arrives and are reset on every move.
     */
    private int step;
    private int stepTotal;
    private AdjustVIewpager viewPager;
    private TextView hintView;
    private View emptyView;
    /**
     * Created without a looper, so it uses the looper of the thread that constructs the fragment.
     */
    private final Handler handler = new Handler();

    public static LessonPagerFragment newInstance(Bundle args) {
        LessonPagerFragment fragment = new LessonPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** One page an active, showing its page number. */
    private class ActivePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return actives.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(String.valueOf(actives.get(position).getPptnum()));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lesson_pager, container, false);
        // Missing arguments act as an empty bundle, which means no actives and no projector.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        List<LessonActive> list = args.getParcelableArrayList("actives");
        actives.clear();
        if (list != null) {
            actives.addAll(list);
        }
        viewPager = (AdjustVIewpager) root.findViewById(R.id.vpLessonActive);
        viewPager.setAdapter(new ActivePagerAdapter());
        viewPager.setPageListener(new CoursePageListener(this));
        hintView = (TextView) root.findViewById(R.id.tvLessonPageHint);
        emptyView = root.findViewById(R.id.lesson_pager_empty);
        emptyView.setVisibility(actives.isEmpty() ? View.VISIBLE : View.GONE);
        showHint();
        if (args.getString("projectorHost") != null) {
            // The port comes from the shared ProjectorConstants.currentPort, not from the
            // arguments.
            session = new ProjectorConnection(args.getString("projectorHost"), ProjectorConstants.currentPort);
            session.setListener(this);
            session.connect();
        }
        // HideViewsRunnable runs after 3000 ms unless onDestroyView removes it first.
        handler.postDelayed(new HideViewsRunnable(this), 3000);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears every pending post, including HideViewsRunnable, so nothing runs against views
        // that are gone.
        handler.removeCallbacksAndMessages(null);
        if (session != null) {
            session.disconnect();
        }
        super.onDestroyView();
    }

    private void showHint() {
        hintView.setText((currentIndex + 1) + "/" + actives.size());
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * No bounds check is done here; callers pass the index, and the step state starts again for
     * the new page.
     */
    private void moveTo(int index) {
        currentIndex = index;
        step = 0;
        stepTotal = 0;
        viewPager.setCurrentItem(index);
        showHint();
    }

    /** A command of the page at url, or with sync the place (page and step) on the page being left. */
    public Cmd buildCmd(String url, boolean sync) {
        JSONObject json = new JSONObject();
        try {
            if (sync) {
                json.put("page", currentIndex);
                json.put("step", step);
            } else {
                json.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Cmd cmd = new Cmd();
        cmd.setCmd(ProjectorConstants.CODE_32);
        cmd.setJson(json.toString());
        cmd.setResult(cmd.getJson().getBytes().length);
        return cmd;
    }

    public void sendCmd(Cmd cmd) {
        // Sends through sendJsonCmd, while dispatch uses the connection's sendCmd.
        session.sendJsonCmd(cmd);
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onCmdCompleted(Cmd cmd) {
    }

    /** The projector tells the step it is on and how many the page has. */
    @Override
    public void onCmdResult(ResultItem resultItem, Cmd cmd) {
        // A null result or one without page info leaves step and stepTotal as they were.
        if (resultItem != null && resultItem.getPageInfo() != null) {
            step = resultItem.getPageInfo().getCurrentPage();
            stepTotal = resultItem.getPageInfo().getPageCount();
        }
    }

    @Override
    public void onCmdReply(Cmd cmd) {
    }

    @Override
    public void onCmdFailed(Cmd cmd) {
    }

    @Override
    public void onConnectFailed() {
        // Dropping the connection lets callers detect the failure, because getSession then returns
        // null.
        session = null;
    }

    public static int currentIndex(LessonPagerFragment fragment) {
        return fragment.currentIndex;
    }

    public static List<LessonActive> getActives(LessonPagerFragment fragment) {
        return fragment.actives;
    }

    public static ProjectorConnection getSession(LessonPagerFragment fragment) {
        return fragment.session;
    }

    public static void moveNext(LessonPagerFragment fragment) {
        // Moves one page without a bounds check, and resets the step state through moveTo.
        fragment.moveTo(fragment.currentIndex + 1);
    }

    public static void movePrevious(LessonPagerFragment fragment) {
        fragment.moveTo(fragment.currentIndex - 1);
    }

    public static int getStep(LessonPagerFragment fragment) {
        return fragment.step;
    }

    public static int getStepTotal(LessonPagerFragment fragment) {
        return fragment.stepTotal;
    }

    public static void dispatch(LessonPagerFragment fragment, Cmd cmd) {
        fragment.session.sendCmd(cmd);
    }

    /** A page with steps has its place sent before it is left. */
    public static boolean needsSync(LessonPagerFragment fragment) {
        // True only after a result with a step count above 0 arrived for the current page, since
        // moveTo sets stepTotal back to 0.
        return fragment.stepTotal > 0;
    }

    public static Activity getHostActivity(LessonPagerFragment fragment) {
        return fragment.getActivity();
    }

    public static TextView getHintView(LessonPagerFragment fragment) {
        return fragment.hintView;
    }

    public static View getEmptyView(LessonPagerFragment fragment) {
        return fragment.emptyView;
    }
}
