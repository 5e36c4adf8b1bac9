/*
 * Pages through a lesson's list of actives. With no session, next and previous only move the pager
 * index. With a session, a busy session blocks paging. Steps inside the current page are sent as
 * commands before the index moves. Moving onto another active dispatches a command chosen by that
 * active's type. A tap on the current page opens it in one of three ways: an image viewer for type
 * "26", a topic screen for type "5", or a web viewer for any other type, with account parameters
 * added to its link.
 */
package app.misavio.listener;

import android.content.Intent;

import com.elnoren.misavio.common.model.ActiveTopic;
import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.misavio.coursescreen.Cmd;
import com.elnoren.mobile.misavio.ui.AdjustVIewpager;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.group.listener.GroupNavigator;
import app.base.mobile.group.topic.TopicIntentBuilder;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class CoursePageListener implements AdjustVIewpager.PageListener {
    /**
     * Holds all the state read here: the current index, the actives list, the session, the step
     * counters and the dispatch methods.
     */
    public final LessonPagerFragment fragment;

    public CoursePageListener(LessonPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNext() {
        // Next is allowed only while a later active exists. For example, index 2 of 4 passes (3 <
        // 4), while index 3 falls through to the last-page toast.
        if (LessonPagerFragment.currentIndex(fragment) + 1 < LessonPagerFragment.getActives(fragment).size()) {
            if (LessonPagerFragment.getSession(fragment) == null) {
                if (LessonPagerFragment.currentIndex(fragment) < LessonPagerFragment.getActives(fragment).size()) {
                    LessonPagerFragment.moveNext(fragment);
                    return true;
                } else
                    return false;
            } else {
                // A busy session keeps the page where it is and returns false, with no toast.
                if (LessonPagerFragment.getSession(fragment).isBusy())
                    return false;
                // While steps remain in the current page, command 19 is dispatched and false is
                // returned. The index moves only after the step reaches the total.
                if (LessonPagerFragment.getStep(fragment) < LessonPagerFragment.getStepTotal(fragment)) {
                    Cmd cmd = new Cmd();
                    cmd.setCmd(19);
                    LessonPagerFragment.dispatch(fragment, cmd);
                    return false;
                }
                // This is read before moveNext, so it is the active being moved onto.
                LessonActive active = LessonPagerFragment.getActives(fragment).get(LessonPagerFragment.currentIndex(fragment) + 1);
                if (active.getActive_type().equals("26")) {

                    // When sync is needed, a command built with a null URL and the true flag is
                    // sent before the page command.
                    if (LessonPagerFragment.needsSync(fragment)) {
                        Cmd cmd = fragment.buildCmd((String) null, true);
                        fragment.sendCmd(cmd);
                    }

                    Cmd cmd = new Cmd();
                    cmd.setCmd(21);
                    // The index moves before the command carrying the target's ppt number is
                    // dispatched, so the dispatch runs with the new index already set.
                    LessonPagerFragment.moveNext(fragment);
                    cmd.setResult(active.getPptnum());
                    LessonPagerFragment.dispatch(fragment, cmd);

                    return true;
                } else {
                    LessonPagerFragment.moveNext(fragment);

                    // Other types dispatch a command built from the target's URL with the false
                    // flag, after the index has moved.
                    Cmd cmd = fragment.buildCmd(active.getJurl(), false);
                    LessonPagerFragment.dispatch(fragment, cmd);

                    return true;
                }
            }
        }
        // Reached whenever the bounds check fails, including when the actives list is empty.
        ToastUtils2.showToast(LessonPagerFragment.getHostActivity(this.fragment), fragment.getString(R.string.course_screen_thelastpage));
        return false;
    }

    @Override
    public boolean onPrevious() {
        // Previous needs an index of at least 1 and a non-empty list. For example, index 0 falls
        // through to the first-page toast.
        if (LessonPagerFragment.currentIndex(fragment) - 1 >= 0 && LessonPagerFragment.getActives(fragment).size() > 0) {
            if (LessonPagerFragment.getSession(fragment) == null) {
                if (LessonPagerFragment.currentIndex(fragment) >= 0) {
                    LessonPagerFragment.movePrevious(fragment);
                    return true;
                } else
                    return false;
            } else {
                if (LessonPagerFragment.getSession(fragment).isBusy())
                    return false;
                // Any step above 0 is first undone with command 20 and false is returned. The
                // index moves only once the step is back at 0.
                if (LessonPagerFragment.getStep(fragment) > 0) {
                    Cmd cmd = new Cmd();
                    cmd.setCmd(20);
                    LessonPagerFragment.dispatch(fragment, cmd);
                    return false;
                }
                // The destination is the active just before the current one, read before
                // movePrevious runs.
                LessonActive active = LessonPagerFragment.getActives(fragment).get(LessonPagerFragment.currentIndex(fragment) - 1);
                if (active.getActive_type().equals("26")) {

                    if (LessonPagerFragment.needsSync(fragment) && LessonPagerFragment.currentIndex(fragment) != 0) {
                        Cmd cmd = fragment.buildCmd((String) null, true);
                        fragment.sendCmd(cmd);
                    }

                    Cmd cmd = new Cmd();
                    cmd.setCmd(21);
                    LessonPagerFragment.movePrevious(fragment);
                    cmd.setResult(active.getPptnum());
                    LessonPagerFragment.dispatch(fragment, cmd);

                    return true;
                } else {
                    LessonPagerFragment.movePrevious(fragment);

                    Cmd cmd = fragment.buildCmd(active.getJurl(), false);
                    LessonPagerFragment.dispatch(fragment, cmd);

                    return true;
                }
            }
        }
        // Shown when there is no earlier active to move to.
        ToastUtils2.showToast(LessonPagerFragment.getHostActivity(this.fragment), fragment.getString(R.string.course_screen_thefirstpage));
        return false;
    }

    @Override
    public void onClick() {
        // The upper bound keeps the index below size, so get stays in range.
        if (LessonPagerFragment.currentIndex(fragment) >= 0 && LessonPagerFragment.currentIndex(fragment) < LessonPagerFragment.getActives(fragment).size()) {
            // Taps are ignored while the host is a CourseChatActivity in window mode 1.
            if (this.fragment.getActivity() instanceof CourseChatActivity
                    && ((CourseChatActivity) this.fragment.getActivity()).getWindowMode() == 1) {
                return;
            }

            LessonActive active = LessonPagerFragment.getActives(fragment).get(LessonPagerFragment.currentIndex(fragment));
            if (!StringUtils3.isEqual(active.getActive_type(), "26")) {
                if (StringUtils3.isEqual(active.getActive_type(), "5")) {
                    ActiveTopic topic = active.getOtherinfo();
                    // With no topic info, the tap does nothing.
                    if (topic != null) {
                        String tagId = topic.getXzid();
                        String topicId = topic.getHtid();
                        topic.getType();

                        // An sfbt value of 1 opens the topic by its id, which Integer.valueOf must
                        // parse or it throws NumberFormatException. Any other value opens the
                        // topic list for the tag id.
                        if (topic.getSfbt() == 1) {
                            Intent intent = TopicIntentBuilder.buildTopicIntent(LessonPagerFragment.getHostActivity(this.fragment),
                                    null, tagId, null, Integer.valueOf(topicId));
                            LessonPagerFragment.getHostActivity(this.fragment).startActivity(intent);
                        } else {
                            GroupNavigator.openTopicListById(this.fragment.getActivity(),
                                    null, tagId, null);
                        }
                    }
                } else {
                    WebViewerParams params = new WebViewerParams();
                    params.setUseClientTool(2);
                    String url = active.getJurl();
                    // An empty link leaves the tap with no effect.
                    if (!StringUtils3.isEmpty(url)) {
                        String puid = AccountManager.getInstance().getCurrentAccount().getUid();
                        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();

                        // The account parameters are joined with '&' when the link already has a
                        // query and start a query with '?' otherwise. For example, "a?x=1" becomes
                        // "a?x=1&tid=…&uid=…".
                        if (url.contains("?"))
                            url += ("&" + "tid=" + puid + "&uid=" + uid);
                        else
                            url += ("?" + "tid=" + puid + "&uid=" + uid);
                        params.setUrl(url);
                        params.setTitle("");

                        Intent intent = new Intent(this.fragment.getActivity(),
                                WebAppCommonViewer.class);
                        // The web viewer reads its settings from the webViewerParams extra.
                        intent.putExtra("webViewerParams", params);
                        this.fragment.getActivity().startActivity(intent);
                    }
                }
            } else {
                String path = active.getViewPicPath();
                // The one picture path is wrapped in a one-item list and opened at position 0.
                if (!StringUtils3.isEmpty(path)) {
                    List<String> path_list = new ArrayList<String>();
                    path_list.add(path);
                    TopicImageViewerActivity.start(this.fragment.getActivity(),
                            path_list, 0, false);
                }
            }
        }
    }
}
