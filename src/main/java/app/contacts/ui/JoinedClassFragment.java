/*
 * Loads the user's joined classes with a ClazzLoadTask and lists them through a ClazzAdapter over
 * classList. Only one task runs at a time: pull to refresh and the reload view start another only
 * once the current one has finished, and onDestroy cancels it. Tapping a class either returns it
 * at once or, when a conversation was passed in, stores it in selectedClazz and asks for
 * confirmation. forwardConversation then returns the class and the conversation together.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api.urls.ReaderUrls;
import app.common.dialog.CustomDialog;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.R;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes the user joined (from courses and on their own), pull to refresh. Opened with a
 * "conversation" argument, it picks the class the conversation is forwarded to: the chosen class
 * and the conversation go back to the caller as the result.
 */
public class JoinedClassFragment extends Fragment {

    /**
     * Captured in onAttach; the result and finish calls all go through it.
     */
    public Activity activity;
    public PullToRefreshAndLoadListView listView;
    public View loadingView;
    public View reloadView;
    public View footerView;
    public TextView emptyView;
    public List<Clazz> classList = new ArrayList<Clazz>();
    public ClazzAdapter adapter;
    public ConversationInfo conversation;
    /**
     * Set on every tap. forward reads it and does nothing while it is null.
     */
    public Clazz selectedClazz;
    /**
     * Kept so that loadClasses can refuse to start a second load and onDestroy can cancel the
     * running one.
     */
    public ClazzLoadTask loadTask;

    public static JoinedClassFragment newInstance(Bundle args) {
        JoinedClassFragment fragment = new JoinedClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Static accessors used by the task and listener classes of this screen.
    public static void addClazzIfAbsent(JoinedClassFragment fragment, List<Clazz> list, Clazz clazz) {
        fragment.addIfAbsent(list, clazz);
    }

    public static Activity getHostActivity(JoinedClassFragment fragment) {
        return fragment.activity;
    }

    /**
     * Hands out the reload view, as getFooterView does; getHeaderView hands out the loading view.
     */
    public static View getBodyView(JoinedClassFragment fragment) {
        return fragment.reloadView;
    }

    public static View getHeaderView(JoinedClassFragment fragment) {
        return fragment.loadingView;
    }

    public static View getFooterView(JoinedClassFragment fragment) {
        return fragment.reloadView;
    }

    public static PullToRefreshListView getListView(JoinedClassFragment fragment) {
        return fragment.listView;
    }

    public static PullToRefreshListView getListViewAlt(JoinedClassFragment fragment) {
        return fragment.listView;
    }

    public static PullToRefreshAndLoadListView getListViewAlt2(JoinedClassFragment fragment) {
        return fragment.listView;
    }

    public static List<Clazz> getClassList(JoinedClassFragment fragment) {
        return fragment.classList;
    }

    public static View getEmptyView(JoinedClassFragment fragment) {
        return fragment.emptyView;
    }

    public static View getEmptyViewAlt(JoinedClassFragment fragment) {
        return fragment.emptyView;
    }

    public static ClazzAdapter getAdapter(JoinedClassFragment fragment) {
        return fragment.adapter;
    }

    public static void reloadClasses(JoinedClassFragment fragment) {
        fragment.loadClasses();
    }

    public static void forwardConversation(JoinedClassFragment fragment, ConversationInfo conversation) {
        fragment.forward(conversation);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_joined_class, container, false);
        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.lvClass);
        loadingView = view.findViewById(R.id.viewLoading);
        reloadView = view.findViewById(R.id.viewReload);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without a "conversation" argument, a tap returns the class directly instead of
            // asking to confirm a forward.
            conversation = args.getParcelable("conversation");
        }
        adapter = new ClazzAdapter(classList);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ClassRefreshListener());
        listView.setOnItemClickListener(new ClassItemClickListener());
        reloadView.setOnClickListener(new ResetClickListener(this));
        loadClasses();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) may interrupt the running load, and its result then goes to onCancelled
            // instead of onPostExecute.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    private void loadClasses() {
        // A PENDING or RUNNING task blocks a new load, so a pull to refresh during a load starts
        // nothing.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        // During a pull to refresh the list's own indicator shows progress, so the full loading
        // view is used only otherwise.
        if (!listView.isRefreshing()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Expects a signed-in account, whose puid selects whose classes are fetched.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        loadTask = new ClazzLoadTask(this);
        loadTask.execute(ReaderUrls.joinedClazzUrl(puid));
    }

    /**
     * Adds the class unless one with the same id is in the list already.
     */
    private void addIfAbsent(List<Clazz> list, Clazz clazz) {
        for (Clazz c : list) {
            // TextUtils.equals treats two null ids as equal, so a second class without an id is
            // dropped too. Each add scans the whole list.
            if (TextUtils.equals(c.id, clazz.id)) {
                return;
            }
        }
        list.add(clazz);
    }

    private void onClassClick(Clazz clazz) {
        selectedClazz = clazz;
        // Without a conversation the tap itself is the choice: the class is returned and the
        // activity closes.
        if (conversation == null) {
            Intent intent = new Intent();
            intent.putExtra("clazz", (Parcelable) clazz);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(getString(R.string.forward_to_class_confirm, clazz.name));
        dialog.setCancelButton(R.string.comment_cancle, new DismissDialogListener(this, dialog));
        // The ok button's listener receives the dialog and the conversation; forward completes
        // only while selectedClazz is set.
        dialog.setOkButton(R.string.comment_sure, new DeleteConversationListener(this, dialog, conversation));
        dialog.show();
    }

    private void forward(ConversationInfo conversation) {
        // There is nothing to return until a class has been tapped.
        if (selectedClazz == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("clazz", (Parcelable) selectedClazz);
        intent.putExtra("conversation", conversation);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Pull to refresh loads the classes again.
     */
    private class ClassRefreshListener implements PullToRefreshListView.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadClasses();
        }
    }

    private class ClassItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows shift positions: with one header view, position 3 is classList index 2.
            // Taps on headers or footers fall outside the range and are ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index >= 0 && index < classList.size()) {
                onClassClick(classList.get(index));
            }
        }
    }
}
