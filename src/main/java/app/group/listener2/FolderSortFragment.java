/*
 * Shows a drag-sortable list of folders passed in through the arguments and, on Done, sends the
 * new order to the server. onActivityCreated copies the "folders" argument into the list the
 * adapter displays. onClick either closes the screen or calls submitSort when the modified flag is
 * set. submitSort starts a loader whose callbacks return that same list to the calling activity on
 * success. The list is shared by the adapter and the result intent, so its order at submit time is
 * both what gets sent and what gets returned.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.cover.base.BaseFragment2;
import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;
import app.ui2.BaseListAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FolderSortFragment extends BaseFragment2 implements View.OnClickListener {
    public View rootView;
    public DragSortListView listView;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public View waitView;

    /**
     * Backing list of the adapter; its order is what joinFolderIds sends and what the result
     * intent carries.
     */
    public ArrayList<GroupFolder> folders;
    public FolderAdapter folderAdapter;
    /**
     * Done submits only while this is true; otherwise Done just finishes the activity without a
     * request.
     */
    public boolean modified;

    /**
     * One loader id for every submit; it is destroyed before each submit and after each result, so
     * a later submit gets a new loader instead of the earlier result.
     */
    public final int loaderId = 1;

    class FolderAdapter extends BaseListAdapter<GroupFolder> {
        public FolderAdapter(Context context, List<GroupFolder> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            if (convertView == null) {
                holder = new FolderViewHolder();
                convertView = inflater.inflate(R.layout.move_folder_item_layout, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }

            // Rows may hold GroupFolder or FolderInfo items, and each type supplies its name
            // through its own getter; any other type leaves the recycled row's text unchanged.
            Object obj = getItem(position);
            if (obj instanceof GroupFolder) {
                GroupFolder gf = (GroupFolder) obj;
                holder.nameView.setText(gf.getName());
            } else if (obj instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) obj;
                holder.nameView.setText(folder.getFolderName());
            }
            return convertView;
        }

        class FolderViewHolder {
            public TextView nameView;
        }
    }

    private class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {
        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            // The wait indicator stays visible until onLoadFinished hides it.
            waitView.setVisibility(View.VISIBLE);
            // The loader reads its request from args, which submitSort fills under the "url" key.
            DepDataLoader<String> mUserLoader = new DepDataLoader<String>(getActivity(), args, String.class, false);
            return mUserLoader;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
            getLoaderManager().destroyLoader(loaderId);
            getWaitView(FolderSortFragment.this).setVisibility(View.GONE);
            // A result code of 1 is success: an optional server message, then the reordered list
            // goes back with RESULT_OK and the activity closes. Any other code only shows the
            // error message and leaves the screen open for another try.
            if (result.getResult() == 1) {
                // isAdded checks that the fragment is still attached before getActivity is used
                // for the toast.
                if (isAdded() && !StringUtils2.isEmpty(result.getMsg())) {
                    ToastUtils2.show(getActivity(), result.getMsg());
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("folders", getFolders(FolderSortFragment.this));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else {
                if (isAdded() && !StringUtils2.isEmpty(result.getErrorMsg())) {
                    ToastUtils2.show(getActivity(), result.getErrorMsg());
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }

    }

    private void initViews(View view) {
        listView = (DragSortListView) view.findViewById(R.id.listView);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        waitView = view.findViewById(com.fanzhou.R.id.vsWait);

        titleView.setText("文件夹排序");
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setOnClickListener(this);
    }

    private String getCurrentUid() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * Builds the ids in current list order. For example, ids 3, 7 and 9 give "3,7,9,", and the
     * last comma is then deleted to leave "3,7,9". A null or empty list returns "" before the
     * deletion, which would otherwise run at index -1.
     */
    private String joinFolderIds() {
        if (folders == null || folders.isEmpty()) {
            return "";
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (GroupFolder folder : folders) {
            idsBuilder.append(folder.getId()).append(",");
        }
        idsBuilder.deleteCharAt(idsBuilder.length() - 1);
        return idsBuilder.toString();
    }

    /**
     * Sets the flag that onClick reads and returns the same value.
     */
    public static boolean setModified(FolderSortFragment fragment, boolean modified) {
        fragment.modified = modified;
        return modified;
    }

    public static FolderAdapter getFolderAdapter(FolderSortFragment fragment) {
        return fragment.folderAdapter;
    }

    public static View getWaitView(FolderSortFragment fragment) {
        return fragment.waitView;
    }

    public static ArrayList<GroupFolder> getFolders(FolderSortFragment fragment) {
        return fragment.folders;
    }

    private void submitSort() {
        // Clearing any earlier loader first makes initLoader build a new one with these args
        // rather than reattach to the old one.
        getLoaderManager().destroyLoader(loaderId);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.updateCircleFolderOrderUrl(getCurrentUid(), joinFolderIds()));
        getLoaderManager().initLoader(loaderId, args, new FolderLoaderCallbacks());
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // The adapter is bound to this same list instance, so addAll followed by
        // notifyDataSetChanged is enough to show the data.
        folders = new ArrayList<GroupFolder>();
        folderAdapter = new FolderAdapter(getActivity(), folders);
        listView.setAdapter(folderAdapter);

        listView.setDropListener(new DragDropListener(this));

        Bundle args = getArguments();
        // getArguments must be non-null here; a missing or empty "folders" list leaves the list
        // empty.
        List<GroupFolder> dataFolders = args.getParcelableArrayList("folders");
        if (dataFolders != null && !dataFolders.isEmpty()) {
            folders.addAll(dataFolders);
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Back always closes without saving; Done sends a request only when the order has been
        // marked as changed.
        if (v.equals(leftButton)) {
            getActivity().finish();
        } else if (v.equals(rightButton)) {
            if (modified) {
                submitSort();
            } else {
                getActivity().finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment's existing view if there is one, and detaches it from any old parent
        // so it can be returned again without already having a parent.
        rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.folder_sort_layout, null);
            initViews(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
