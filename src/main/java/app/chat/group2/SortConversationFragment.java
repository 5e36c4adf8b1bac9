/*
 * Lets the user reorder a list of conversations by dragging, and saves the order through
 * ConversationTopManager when the title bar's OK button is tapped. The list comes from the
 * arguments in onAttach. The adapter and drop share it, and initTops receives the same list, so
 * each drop changes what will be saved.
 */
package app.chat.group2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.group.ConversationTopManager;
import app.common.view.ViewFinder;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.common.TitleBarView;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SortConversationFragment extends BaseFragment implements DragSortListView.DropListener, View.OnClickListener {

    public TitleBarView titleBar;
    public DragSortListView listView;
    public ConversationAdapter sortAdapter;
    public ConversationTopManager conversationStore;

    /**
     * Filled in onAttach from the listSortConversation argument before the views exist;
     * onActivityCreated hands this same instance to the adapter.
     */
    public List<ConversationInfo> conversations;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_top_sort, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBarView) ViewFinder.findView(view, R.id.viewTitleBar);
        listView = (DragSortListView) ViewFinder.findView(view, R.id.listView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sortAdapter = new UnreadConversationAdapter(getActivity(), conversations);
        // The header is added before setAdapter, which list views required on older platform
        // versions.
        if (listView.isDragEnabled()) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_editor_top_group_header, null);
            listView.addHeaderView(header);
        }
        listView.setAdapter(sortAdapter);
        titleBar.btnLeft.setVisibility(View.VISIBLE);
        titleBar.tvTitle.setText(R.string.sort_resource);
        listView.setDropListener(this);
        titleBar.btnRight.setVisibility(View.VISIBLE);
        titleBar.btnRight.setText(R.string.ok);
        titleBar.btnRight.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        conversations = arguments.getParcelableArrayList("listSortConversation");
        conversationStore = ConversationTopManager.getInstance(activity);
    }

    @Override
    public void drop(int from, int to) {
        ConversationInfo temp = conversations.remove(from);
        conversations.add(to, temp);
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleBar.btnRight) {
            saveAndFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void saveAndFinish() {
        // Only this button saves; the order is written before the activity is finished.
        conversationStore.initTops(conversations);
        getActivity().finish();
    }
}
