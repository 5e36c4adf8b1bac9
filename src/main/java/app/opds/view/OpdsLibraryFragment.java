/*
 * Shows the user's OPDS libraries from LibraryStore in a ListView whose height is set from its
 * rows, and lets the user open, add, rename, repoint or delete them. The fragment and
 * OpdsLibraryAdapter share one list object, so store changes are mirrored by editing that list and
 * notifying the adapter. Add and edit use dialogs whose listeners call the static submit methods.
 * Input is validated here, then a LibraryTask fetches the URL, and a task callback saves the
 * result or reopens the dialog. The host activity must implement ProgressListener, which the
 * callbacks drive while a fetch runs.
 */
package app.opds.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;
import com.fanzhou.bookstore.ui.BookStoreCategoryActivity;
import com.fanzhou.bookstore.ui.OpdsSiteActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.cover.base.BaseFragment2;
import app.common.dialog.CustomDialog;
import core.reader.opds.dao.LibraryStore;
import core.reader.opds.logic.LibraryHelper;
import core.reader.opds.logic.LibraryTaskHandler;
import core.reader.opds.task.LibraryTask;
import app.common.util.Base64Codec;
import app.common.util.DisplayUtils;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.common.util.StringUtils3;

@NBSInstrumented
public class OpdsLibraryFragment extends BaseFragment2 implements View.OnClickListener, OpdsLibraryAdapter.OnLibraryDeleteListener, AdapterView.OnItemClickListener {
    public OpdsLibraryAdapter adapter;
    public Button addButton;
    public Button editButton;
    public List<OpdsLibraryInfo> libraries;
    public ListView libraryList;
    public LibraryStore libraryStore;
    public LibraryTask loadTask;
    public ProgressListener progressListener;

    public interface ProgressListener {
        void showProgress(boolean visible, String message);
    }

    /**
     * Makes sure the fragment carries an arguments Bundle, left empty when none existed.
     */
    public static OpdsLibraryFragment newInstance() {
        OpdsLibraryFragment fragment = new OpdsLibraryFragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupList replaces this list at once with the stored libraries. It needs libraryList and
        // editButton, which onCreateView sets earlier in the lifecycle.
        this.libraries = new ArrayList();
        setupList();
    }

    public void setupList() {
        // updateEditButton runs before the adapter exists, so on first setup its reset branch
        // skips the adapter. fitListHeight must come after setAdapter because it reads the row
        // count from the list's adapter.
        this.libraries = loadLibraries();
        updateEditButton();
        this.adapter = new OpdsLibraryAdapter(getActivity(), this.libraries);
        this.libraryList.setAdapter(this.adapter);
        fitListHeight(this.libraryList);
        this.adapter.setListener(this);
        this.libraryList.setOnItemClickListener(this);
    }

    private List<OpdsLibraryInfo> loadLibraries() {
        // Each call opens a new LibraryStore, which onDestroy closes. LibraryHelper is initialised
        // and set up against it before getAll is read.
        this.libraryStore = new LibraryStore(getActivity());
        LibraryHelper.init(getActivity(), this.libraryStore);
        LibraryHelper.setup(this.libraryStore);
        return this.libraryStore.getAll();
    }

    /**
     * Returns whether any library has a type of zero or less, which is what edit mode acts on.
     * When none remains, the button is relabelled and hidden and edit mode is switched off, so
     * deleting the last such library also ends edit mode.
     */
    private boolean updateEditButton() {
        if (hasUnassignedLibrary(this.libraries)) {
            this.editButton.setVisibility(View.VISIBLE);
            return true;
        }
        this.editButton.setText(R.string.edit);
        this.editButton.setVisibility(View.GONE);
        if (this.adapter != null) {
            this.adapter.setEditMode(false);
            this.adapter.notifyDataSetChanged();
        }
        return false;
    }

    public void editLibrary(OpdsLibraryInfo info) {
        showEditDialog(info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opdslib, null);
        this.libraryList = (ListView) view.findViewById(R.id.opdsLisbrary);
        this.editButton = (Button) view.findViewById(R.id.btnEdite);
        this.editButton.setOnClickListener(this);
        this.addButton = (Button) view.findViewById(R.id.btnAdd);
        this.addButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ProgressListener.
        this.progressListener = (ProgressListener) activity;
    }

    public void showAddDialog() {
        View dialogView = createDialogView();
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(R.string.add_opdslib);
        dialogView.findViewById(R.id.opds_add_tip).setVisibility(View.VISIBLE);
        EditText nameEdit = (EditText) dialogView.findViewById(R.id.myedit1);
        EditText urlEdit = (EditText) dialogView.findViewById(R.id.myedit2);
        nameEdit.setHint(getString(R.string.input_opdslib_name));
        urlEdit.setHint(getString(R.string.input_opdslib_url));
        // The visible-password variation stops the keyboard from suggesting or correcting words in
        // a URL.
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setOkButton(R.string.yes, new AddLibraryConfirmListener(this, nameEdit, urlEdit, customDialog));
        customDialog.setCancelButton(R.string.no, new AddLibraryCancelListener(this, customDialog));
        customDialog.addContentView(dialogView);
        customDialog.show();
    }

    public void showEditDialog(OpdsLibraryInfo libraryInfo) {
        View dialogView = createDialogView();
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(R.string.edite_opdslib);
        EditText nameEdit = (EditText) dialogView.findViewById(R.id.myedit1);
        EditText urlEdit = (EditText) dialogView.findViewById(R.id.myedit2);
        nameEdit.setHint(null);
        urlEdit.setHint(null);
        // The fields start with the current title and URL; an unchanged URL later lets
        // updateLibrary skip the network fetch.
        nameEdit.setText(libraryInfo.getTitle());
        urlEdit.setText(libraryInfo.getMainUrl());
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setOkButton(R.string.yes, new EditLibraryConfirmListener(this, libraryInfo, nameEdit, urlEdit, customDialog));
        customDialog.setCancelButton(R.string.no, new EditLibraryCancelListener(this, customDialog));
        customDialog.addContentView(dialogView);
        customDialog.show();
    }

    private View createDialogView() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_default_alert, null);
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialogView;
    }

    @Override
    public void onLibraryDelete(OpdsLibraryInfo info) {
        // libraries is the adapter's own list, so removing the item here updates the rows. The
        // height is then refitted for one row less, and updateEditButton may leave edit mode.
        this.libraryStore.delete(info.getUuid());
        this.libraries.remove(info);
        this.adapter.notifyDataSetChanged();
        fitListHeight(this.libraryList);
        updateEditButton();
    }

    /**
     * The flag is the current state, not the target. true leaves edit mode; false enters it only
     * when updateEditButton finds a library of type zero or less. With only libraries of type
     * above zero, false leaves edit mode off and the button hidden.
     */
    private void setEditMode(boolean isEditing) {
        if (isEditing) {
            this.editButton.setText(R.string.edit);
            this.adapter.setEditMode(false);
            this.adapter.notifyDataSetChanged();
            updateEditButton();
            return;
        }
        if (updateEditButton()) {
            this.editButton.setText(R.string.done);
            this.adapter.setEditMode(true);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        OpdsLibraryInfo info = this.libraries.get(position);
        // The network check comes first, so even the edit dialog needs a connection; after it, a
        // null row is ignored.
        if (!NetworkUtils2.isConnected(getActivity())) {
            ToastUtils2.showNoNetwork(getActivity());
            NBSActionInstrumentation.onItemClickExit();
            return;
        } else if (info != null) {
            if (this.adapter.isEditMode()) {
                // In edit mode a tap opens the edit dialog for types of zero or less and does
                // nothing for other rows. Delete buttons appear only for types below zero, so
                // type-zero rows can be edited but not deleted.
                if (LibraryHelper.getLibraryType(info) <= 0) {
                    editLibrary(info);
                }
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            Intent intent;
            int bookTypeCode = LibraryHelper.getLibraryType(info);
            // A positive type opens BookStoreCategoryActivity with the library and the type code
            // as extras; any other type opens OpdsSiteActivity with the library.
            if (bookTypeCode > 0) {
                intent = new Intent(getActivity(), BookStoreCategoryActivity.class);
                intent.putExtra("lib", info);
                intent.putExtra("bookType", bookTypeCode);
            } else {
                intent = new Intent(getActivity(), OpdsSiteActivity.class);
                intent.putExtra("library", info);
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Sets the ListView height from the row count instead of measuring the rows. Example: 3 rows
     * at 44dp on a 2x screen give 88px each, 264px, plus 2 dividers of 1px, 266px.
     */
    public void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // every row is counted as 44dp high
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                totalHeight += DisplayUtils.dpToPx(getActivity(), 44.0f);
            }
            android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence the count minus one.
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    private boolean hasUnassignedLibrary(List<OpdsLibraryInfo> libs) {
        for (OpdsLibraryInfo info : libs) {
            if (LibraryHelper.getLibraryType(info) <= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back only leaves edit mode and the press is consumed.
        if (this.adapter.isEditMode()) {
            setEditMode(true);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public boolean canGoBack() {
        return this.adapter.isEditMode();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // The current edit state is passed in, and setEditMode toggles it.
        if (viewId == R.id.btnEdite) {
            if (this.adapter.isEditMode()) {
                setEditMode(true);
            } else {
                setEditMode(false);
            }
        } else if (viewId == R.id.btnAdd) {
            onAddClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onAddClicked() {
        showAddDialog();
    }

    private void addNewLibrary(EditText nameInput, EditText urlInput, Dialog dialog) {
        String libraryName = nameInput.getText().toString();
        String libraryUrl = urlInput.getText().toString();
        // Checks run in order: an empty name opens the name-empty alert, then an empty URL and
        // then an invalid URL each show a toast. Every case returns before a task starts and
        // before the dismiss below.
        if (libraryName == null || libraryName.equals("") || !StringUtils3.isUrlValid(libraryUrl)) {
            if (libraryName == null || libraryName.equals("")) {
                showNameEmptyError(dialog);
            } else if (libraryUrl == null || libraryUrl.equals("")) {
                ToastUtils2.showToast(getActivity(), R.string.opds_url_cannot_empty);
            } else if (!StringUtils3.isUrlValid(libraryUrl)) {
                ToastUtils2.showToast(getActivity(), R.string.opds_url_not_exist);
            }
            return;
        }
        // A running task is cancelled first, so an earlier request does not keep running alongside
        // the new one.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new LibraryTask(getActivity());
        this.loadTask.setCallback(new AddLibraryTaskCallback(this, libraryName, dialog));
        this.loadTask.setHandler(new LibraryTaskHandler());
        this.loadTask.execute(new String[]{libraryUrl});
        // Dismissed as soon as the task starts; AddLibraryTaskCallback reopens it if the fetch
        // returns nothing.
        dialog.dismiss();
    }

    private void updateLibrary(OpdsLibraryInfo info, EditText nameInput, EditText urlInput, Dialog dialog) {
        String libraryName = nameInput.getText().toString();
        String libraryUrl = urlInput.getText().toString();
        if (libraryName == null || libraryName.equals("") || !StringUtils3.isUrlValid(libraryUrl)) {
            if (libraryName == null || libraryName.equals("")) {
                showNameEmptyError(dialog);
            } else if (libraryUrl == null || libraryUrl.equals("")) {
                ToastUtils2.showToast(getActivity(), R.string.opds_url_cannot_empty);
            } else if (!StringUtils3.isUrlValid(libraryUrl)) {
                ToastUtils2.showToast(getActivity(), R.string.opds_url_not_exist);
            }
            return;
        }
        // An unchanged URL needs no fetch, and buildLibrary writes to the store only if the name
        // changed. A new URL is fetched first, and EditLibraryTaskCallback calls buildLibrary on
        // success.
        if (libraryUrl.equals(info.getMainUrl())) {
            buildLibrary(libraryName, libraryUrl, info);
        } else {
            if (this.loadTask != null && !this.loadTask.isCancelled()) {
                this.loadTask.cancel(true);
            }
            this.loadTask = new LibraryTask(getActivity());
            this.loadTask.setCallback(new EditLibraryTaskCallback(this, libraryName, libraryUrl, info, dialog));
            this.loadTask.setHandler(new LibraryTaskHandler());
            this.loadTask.execute(new String[]{libraryUrl});
        }
        dialog.dismiss();
    }

    /**
     * The retry button closes the alert and reopens the given form dialog; the cancel button only
     * closes the alert.
     */
    private void showNameEmptyError(Dialog dialog) {
        CustomDialog alert = new CustomDialog(getActivity());
        alert.setMessageResId(R.string.opds_name_cannot_empty);
        alert.setOkButton(R.string.yes, new NameEmptyRetryListener(this, alert, dialog));
        alert.setCancelButton(R.string.no, new NameEmptyCancelListener(this, alert));
        alert.show();
    }

    /**
     * Builds a new record from the old one's summary and order plus the new name and URL. Its UUID
     * is the Base64 form of the URL, so a changed URL gives a new key. The new record is returned
     * even when nothing was written.
     */
    public OpdsLibraryInfo buildLibrary(String libraryName, String libraryUrl, OpdsLibraryInfo oldInfo) {
        OpdsLibraryInfo info = new OpdsLibraryInfo();
        info.setSummary(oldInfo.getSummary());
        info.setOrder(oldInfo.getOrder());
        info.setTitle(libraryName);
        info.setMainUrl(libraryUrl);
        info.setUuid(Base64Codec.encode(libraryUrl));
        // Same URL: the row is updated only if the title differs, and oldInfo's title must be
        // non-null. New URL: the old UUID's row is deleted, and the new record is inserted only if
        // that delete succeeded.
        if (libraryUrl.equals(oldInfo.getMainUrl())) {
            if (!oldInfo.getTitle().equals(libraryName)) {
                this.libraryStore.update(info);
                refreshLibraries();
            }
        } else if (this.libraryStore.delete(oldInfo.getUuid())) {
            this.libraryStore.insert(info);
            refreshLibraries();
        }
        return info;
    }

    private void refreshLibraries() {
        // Reloads into the same list object the adapter holds, so notifyDataSetChanged is enough.
        // It does nothing until setupList has run.
        if (this.adapter != null && this.libraries != null) {
            this.libraries.clear();
            this.libraries.addAll(this.libraryStore.getAll());
            // keep an empty trailing row
            this.libraries.add(null);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by AddLibraryTaskCallback with the fetched info, whose title becomes the user's name
     * and whose summary is cleared. A UUID already in the store only shows a toast. On a
     * successful insert the record is appended to the shared list, the list is refitted and the
     * edit button is checked again.
     */
    public void saveNewLibrary(String libraryName, OpdsLibraryInfo info) {
        info.setTitle(libraryName);
        info.setSummary("");
        if (this.libraryStore.exists(info.getUuid())) {
            ToastUtils2.showToast(getActivity(), R.string.opds_has_already_exist);
        } else if (this.libraryStore.insert(info)) {
            this.libraries.add(info);
            this.adapter.notifyDataSetChanged();
            fitListHeight(this.libraryList);
            updateEditButton();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending fetch and closes the store opened in loadLibraries. The store is null
        // if setupList never ran.
        if (!(this.loadTask == null || this.loadTask.isCancelled())) {
            this.loadTask.cancel(true);
        }
        if (this.libraryStore != null) {
            this.libraryStore.close();
        }
        super.onDestroy();
    }

    /**
     * Static entry points for the dialog listeners and task callbacks. The submit methods forward
     * to the private addNewLibrary and updateLibrary.
     */
    public static ProgressListener getProgressListener(OpdsLibraryFragment opdsLibraryFragment) {
        return opdsLibraryFragment.progressListener;
    }

    public static void submitNewLibrary(OpdsLibraryFragment fragment, EditText libraryName, EditText libraryUrl, Dialog dialog) {
        fragment.addNewLibrary(libraryName, libraryUrl, dialog);
    }

    public static void submitEditedLibrary(OpdsLibraryFragment fragment, OpdsLibraryInfo info, EditText libraryName, EditText libraryUrl, Dialog dialog) {
        fragment.updateLibrary(info, libraryName, libraryUrl, dialog);
    }
}
