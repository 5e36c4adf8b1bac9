/*
 * Fragment that lists group categories loaded from the server, with a search entry and a back
 * button. onCreateView inflates the layout, and initViews binds the views and builds an empty
 * categories list shared with the adapter. Then loadCategories starts a GroupCategoryTask with a
 * GroupListLoadTask listener, so the list and adapter already exist when the task starts. The
 * static getters expose the list, adapter and progress view to other classes. Tapping a category
 * opens ContainerFragmentActivity hosting CategoryGroupListFragment; tapping search opens
 * SearchGroupActivity.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ReaderUrls;
import app.group.reply.GroupCategoryTask;
import app.cover.base.BaseFragment2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupCate;
import com.elnoren.mobile.group.GroupCategory;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.group.ui.SearchGroupActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GroupCategoryFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    public TextView titleView;
    public Button backButton;
    public ListView groupListView;
    public View waitProgressView;
    public List<GroupCategory> categories;
    public GroupCategoryAdapter categoryAdapter;
    /**
     * Sent to the search screen as the isPublic extra; the shown code leaves it at 0.
     */
    public int isPublic = 0;
    public View searchView;

    public static List<GroupCategory> getCategories(GroupCategoryFragment fragment) {
        return fragment.categories;
    }

    public static GroupCategoryAdapter getCategoryAdapter(GroupCategoryFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static View getWaitProgressView(GroupCategoryFragment fragment) {
        return fragment.waitProgressView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == backButton) {
            getActivity().onBackPressed();
        } else if (v.equals(searchView)) {
            Intent i = new Intent(getActivity(), SearchGroupActivity.class);
            i.putExtra("isPublic", isPublic);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.hold);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * args may hold an isShowTopBar boolean, which initViews reads.
     */
    public static GroupCategoryFragment newInstance(Bundle args) {
        GroupCategoryFragment fragment = new GroupCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout's own root layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_group_category, null);
        initViews(view);
        loadCategories();
        return view;
    }

    private void initViews(View view) {
        boolean isShowTopbar = true;

        if (getArguments() != null) {
            // Without arguments the bar shows. With arguments that lack the key, getBoolean
            // returns false and the bar hides.
            isShowTopbar = getArguments().getBoolean("isShowTopBar");
        }

        View topbar = view.findViewById(R.id.topBar);
        if (isShowTopbar) {
            topbar.setVisibility(View.VISIBLE);
        } else {
            topbar.setVisibility(View.GONE);
        }

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        backButton = (Button) view.findViewById(R.id.btnBack);
        groupListView = (ListView) view.findViewById(R.id.lvContent);
        waitProgressView = view.findViewById(R.id.pbContentWait);
        // This screen has no done button.
        view.findViewById(R.id.btnDone).setVisibility(View.GONE);
        categories = new ArrayList<GroupCategory>();
        // The adapter holds this same list, so adding categories to it and notifying the adapter
        // fills the rows.
        categoryAdapter = new GroupCategoryAdapter(getActivity(), categories);
        groupListView.setAdapter(categoryAdapter);
        groupListView
                .setOnItemClickListener(this);

        titleView.setText("小组");
        titleView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        searchView = view.findViewById(R.id.ll_search);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);
    }

    private void loadCategories() {
        GroupCategoryTask task = new GroupCategoryTask(getActivity());
        task.setListener(new GroupListLoadTask(this));
        // The URL takes the current account's uid; the other two parameters are null.
        task.execute(ReaderUrls.circleCategoryListUrl(AccountManager.getInstance().getCurrentAccount().getUid(), null, null));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // position is used directly as an index into categories.
        GroupCategory category = categories.get(position);
        GroupCate groupCate = new GroupCate();
        groupCate.setCateName(category.getName());
        // ispublic is set to 0 here regardless of the fragment's isPublic field.
        groupCate.setIspublic(0);
        Intent intent = new Intent(getActivity(), ContainerFragmentActivity.class);
        // The host gets the fragment class name under class and the arguments bundle under data.
        intent.putExtra("class", CategoryGroupListFragment.class.getName());

        Bundle bundle = new Bundle();
        bundle.putSerializable("cate", groupCate);
        // Concatenating with an empty string turns the id into text.
        bundle.putString("categoryId", category.getId() + "");
        intent.putExtra("data", bundle);
        startActivity(intent);

        NBSActionInstrumentation.onItemClickExit();
    }
}
