/*
 * Shows a full-screen popup listing the user's invite codes and handles choosing, highlighting and
 * deleting them. The helper acts as its own LifecycleOwner. When showPopup opens the list it
 * registers dataObserver with InviteCodeManager under that lifecycle and asks the manager to
 * refresh from the server. The code list is read from the manager's cache each time it is needed;
 * inviteCodes is the single list instance the adapter renders. Choosing a code sets selectedCode,
 * redraws the rows and observes the server check for that code. Hold codes and toolbar backgrounds
 * live in a per-account preference file named by getCacheKey.
 */
package app.invitecode;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.InviteCodeData;
import com.elnoren.mobile.study.home.ToolbarBackground;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.common.ui.popup.PopupUtils;
import app.json.adapter.GsonHolder;
import app.net.resource.ClientBuilderFactory;
import core.util.CheckUtils;
import core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InviteCodeHelper implements LifecycleOwner {
    /**
     * Base name of this helper's preference file; getCacheKey appends the account fid when someone
     * is logged in.
     */
    public static final String DEFAULT_CACHE_KEY = "InviteCodeHelper";
    public static final String LAST_ACTIVE_CODE_KEY = "last_active_code";
    public static final String HOLD_CODE_KEY = "hold_code";
    public static final String TOOLBAR_BACKGROUND_KEY = "toolbar_background_image";
    /**
     * getDefaultCode returns the cached entry whose dwcode equals this value.
     */
    public static final String NO_UNIT_CODE = "000000";
    public Fragment fragment;
    public SwipeRecyclerView recyclerView;
    public View loadingView;
    public PopupWindow popupWindow;
    public InviteCodeAdapter adapter;
    public SelectionListener selectionListener;
    /**
     * The helper's own lifecycle: InviteCodeManager drops this helper's observer entry when it
     * reaches ON_DESTROY.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public Handler handler = new Handler();
    /**
     * Passed by reference to the adapter at construction, so showPopup updates the rows by
     * mutating this list; assigning a new list here would disconnect the adapter.
     */
    public List<InviteCode> inviteCodes = new ArrayList<>();
    /**
     * Null until a code is chosen; while null, rows are highlighted by their isActive flag
     * instead.
     */
    public InviteCode selectedCode;
    /**
     * Registered with InviteCodeManager in showPopup, keyed by this helper as owner.
     */
    public InviteCodeObserver dataObserver = new InviteCodeListUpdater(this);

    public InviteCodeHelper(Fragment fragment) {
        this.fragment = fragment;
        View contentView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.pw_invite_code_list, null);
        this.recyclerView = (SwipeRecyclerView) contentView.findViewById(R.id.rv_invite_code);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        this.loadingView = contentView.findViewById(com.fanzhou.R.id.loading_transparent);
        // Hidden at start; showPopup hides it again only when cached codes exist.
        this.loadingView.setVisibility(View.GONE);
        View footerView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.footer_invite_code_select_unit, null);
        footerView.setOnClickListener(new InviteChooseClickListener(this));
        this.recyclerView.addFooterView(footerView);
        this.recyclerView.setOnItemClickListener(itemClickListener);
        this.recyclerView.setOnItemLongClickListener(itemLongClickListener);
        this.adapter = new InviteCodeAdapter(inviteCodes);
        this.recyclerView.setAdapter(adapter);
        // The popup fills the window, and the dimmed content view behind the list is what takes
        // the tap handled by the listener set at the end of the constructor.
        this.popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        this.popupWindow.setOnDismissListener(dismissListener);
        contentView.setOnClickListener(new InviteDismissClickListener(this));
    }

    /**
     * Java runs all field initializers before the constructor body whatever their position in the
     * source, so these listeners are already set when the constructor hands them to the
     * RecyclerView and popup.
     */
    public PopupWindow.OnDismissListener dismissListener = new InviteDialogDismissListener(this);

    public com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener = new InviteCodeItemClickListener(this);

    public com.yanzhenjie.recyclerview.OnItemLongClickListener itemLongClickListener = new InviteCodeItemLongClickListener(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * RecyclerView throws if notifyDataSetChanged is called while it is computing a layout, so in
     * that case the refresh is posted to the handler and runs after the current pass.
     */
    private void notifyListChanged() {
        if (recyclerView.isComputingLayout()) {
            handler.post(new InviteCodeListRefresher(this));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders invite code rows from the shared list. setDeleteMode only stores the flag; the
     * caller must refresh the list for rows to show or hide their delete buttons.
     */
    public class InviteCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<InviteCode> codes;
        public boolean deleteMode;
        // the enclosing helper, used by the delete buttons' click listeners
        final InviteCodeHelper helper = InviteCodeHelper.this;

        public InviteCodeAdapter(List<InviteCode> codes) {
            this.codes = codes;
        }

        public void setDeleteMode(boolean deleteMode) {
            this.deleteMode = deleteMode;
        }

        public boolean isDeleteMode() {
            return deleteMode;
        }

        public InviteCode getItem(int position) {
            return this.codes.get(position);
        }

        @Override
        public int getItemCount() {
            return this.codes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            InviteCodeViewHolder viewHolder = (InviteCodeViewHolder) holder;
            InviteCode code = getItem(position);
            // The delete button shows only when delete mode is on and the code has canDel == 1;
            // otherwise its listener is also cleared, because recycled holders would keep a
            // previous row's listener.
            if (deleteMode) {
                if (code.getCanDel() == 1) {
                    viewHolder.deleteButton.setVisibility(View.VISIBLE);
                    viewHolder.deleteButton.setOnClickListener(new InviteCodeClickListener(this, code));
                } else {
                    viewHolder.deleteButton.setVisibility(View.GONE);
                    viewHolder.deleteButton.setOnClickListener(null);
                }
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.deleteButton.setOnClickListener(null);
            }
            String displayname = code.getDisplayname();
            viewHolder.titleView.setText(displayname);
            viewHolder.codeView.setText(code.getDwcode());
            // Example: with nothing selected, a row with isActive 1 gets the highlight colour.
            // Once code A is selected, only rows whose dwcode equals A's are highlighted, whatever
            // their isActive value.
            if (selectedCode == null) {
                if (code.getIsActive() == 1) {
                    viewHolder.titleView.setTextColor(0xff0099ff);
                    viewHolder.codeView.setTextColor(0xff0099ff);
                } else {
                    viewHolder.titleView.setTextColor(0xff333333);
                    viewHolder.codeView.setTextColor(0xff333333);
                }
            } else {
                if (Objects.equals(code.getDwcode(), selectedCode.getDwcode())) {
                    viewHolder.titleView.setTextColor(0xff0099ff);
                    viewHolder.codeView.setTextColor(0xff0099ff);
                } else {
                    viewHolder.titleView.setTextColor(0xff333333);
                    viewHolder.codeView.setTextColor(0xff333333);
                }
            }
            // The code text is visible only for isshowcode == 1; the title is always shown.
            if (code.getIsshowcode() == 1) {
                viewHolder.codeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.codeView.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pw_intive_code_list, parent, false);
            return new InviteCodeViewHolder(view);
        }

        class InviteCodeViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView codeView;
            public ImageView deleteButton;

            public InviteCodeViewHolder(View itemView) {
                super(itemView);
                deleteButton = itemView.findViewById(R.id.iv_delete);
                titleView = itemView.findViewById(com.fanzhou.R.id.tv_title);
                codeView = itemView.findViewById(R.id.tv_code);
            }
        }
    }

    /**
     * These static pass-throughs expose helper state and the private selectCode, notifyListChanged
     * and requestCodeInfo methods to the listener and observer classes of this package.
     */
    public static InviteCode getSelectedCode(InviteCodeHelper helper) {
        return helper.selectedCode;
    }

    /**
     * Returns the code it stored so a caller can assign and use it in one expression.
     */
    public static InviteCode setSelectedCode(InviteCodeHelper helper, InviteCode code) {
        helper.selectedCode = code;
        return code;
    }

    public static SelectionListener getSelectionListener(InviteCodeHelper helper) {
        return helper.selectionListener;
    }

    public static List<InviteCode> getInviteCodes(InviteCodeHelper helper) {
        return helper.inviteCodes;
    }

    public static Fragment getFragment(InviteCodeHelper helper) {
        return helper.fragment;
    }

    public static LifecycleRegistry getLifecycleRegistry(InviteCodeHelper helper) {
        return helper.lifecycleRegistry;
    }

    public static void selectCode(InviteCodeHelper helper, InviteCode code) {
        helper.selectCode(code);
    }

    public static void notifyListChanged(InviteCodeHelper helper) {
        helper.notifyListChanged();
    }

    public static InviteCodeAdapter getAdapter(InviteCodeHelper helper) {
        return helper.adapter;
    }

    public static PopupWindow getPopupWindow(InviteCodeHelper helper) {
        return helper.popupWindow;
    }

    public static View getLoadingView(InviteCodeHelper helper) {
        return helper.loadingView;
    }

    public static void fetchCodeInfo(InviteCodeHelper helper, String code) {
        helper.requestCodeInfo(code);
    }

    /**
     * The manager does nothing when the code is null, so the observer is then never called;
     * results arrive only while the fragment's lifecycle is active.
     */
    private void requestCodeInfo(String code) {
        InviteCodeManager.getInstance().observeData(fragment, code, new InviteCodeQuitObserver(this, code));
    }

    public interface SelectionListener {
        void onCodeSelected(InviteCode code);

        void onDismiss();
    }

    /**
     * Reads the cache fresh on each call and returns the first entry with NO_UNIT_CODE as its
     * dwcode, or null when there is none.
     */
    public InviteCode getDefaultCode() {
        InviteCodeData data = InviteCodeManager.getInstance().loadData(fragment.getContext());
        List<InviteCode> codes = data.getList();
        for (InviteCode code : codes) {
            if (Objects.equals(code.getDwcode(), NO_UNIT_CODE)) {
                return code;
            }
        }
        return null;
    }

    /**
     * Returns the first cached entry with isActive == 1, or null; activateCode keeps at most one
     * such flag set as long as the cache held at most one.
     */
    public InviteCode getActiveCode() {
        InviteCodeData data = InviteCodeManager.getInstance().loadData(fragment.getContext());
        List<InviteCode> codes = data.getList();
        for (InviteCode code : codes) {
            if (code.getIsActive() == 1) {
                return code;
            }
        }
        return null;
    }

    /**
     * The request result is observed with the fragment as owner, so delivery stops with the
     * fragment's lifecycle; ToolbarBackgroundObserver receives it along with the code that was
     * asked for.
     */
    public void queryInviteCode(String defaultCode) {
        ClientBuilderFactory.createClientBuilder()
                .baseUrl("https://home-yd.elnoren.com/")
                .create(InviteCodeApi.class)
                .getBannerToolsImage(defaultCode).observe(fragment, new ToolbarBackgroundObserver(this, defaultCode));
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Steps run in this order: copy the cached codes into the adapter's list, show the popup, move
     * the lifecycle to CREATED, register the data observer, then start a server refresh whose
     * success reaches dataObserver.
     */
    public void showPopup(View view) {
        InviteCodeData data = InviteCodeManager.getInstance().loadData(fragment.getContext());
        this.inviteCodes.clear();
        this.inviteCodes.addAll(data.getList());
        if (!this.inviteCodes.isEmpty()) {
            this.loadingView.setVisibility(View.GONE);
        }
        PopupUtils.show(fragment.getActivity(), view, popupWindow);
        this.lifecycleRegistry.markState(Lifecycle.State.CREATED);
        InviteCodeManager.getInstance().addObserver2(this, dataObserver);
        // The manager ignores this call while a previous fetch is still running or when no account
        // is logged in.
        InviteCodeManager.getInstance().refreshFromServer(fragment.getContext());
    }

    /**
     * Stored in the per-account file from getCacheKey, so each logged-in account keeps its own
     * hold code; returns null when none was saved.
     */
    public String getHoldCode() {
        return SharedPrefs.get(fragment.getContext(), getCacheKey(), HOLD_CODE_KEY, (String) null);
    }

    public void setHoldCode(String code) {
        SharedPrefs.put(fragment.getContext(), getCacheKey(), HOLD_CODE_KEY, code);
    }

    private void selectCode(InviteCode code) {
        applyCode(code, false);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * selectedCode is set and the rows are redrawn before the server answers, so the highlight
     * moves at once; flag is passed through to the verification observer unchanged.
     */
    private void applyCode(InviteCode code, boolean flag) {
        this.selectedCode = code;
        notifyListChanged();
        InviteCodeManager.getInstance().observeInviteResult(fragment, code.getDwcode(), new InviteCodeVerifyObserver(this, code, flag));
    }

    /**
     * Example: for code "123456" the entry key is "toolbar_background_image_123456". A blank entry
     * or unparsable JSON yields null, and a parse error is only printed.
     */
    public ToolbarBackground getToolbarBackground(String code) {
        String json = SharedPrefs.get(fragment.getContext(), InviteCodeHelper.this.getCacheKey(), TOOLBAR_BACKGROUND_KEY + "_" + code, (String) null);
        ToolbarBackground background = null;
        if (CheckUtils.isNotBlank(json)) {
            try {
                background = GsonHolder.fromJson(json, ToolbarBackground.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return background;
    }

    /**
     * Example: logged out gives "InviteCodeHelper"; an account with fid 42 gives
     * "InviteCodeHelper_42".
     */
    public String getCacheKey() {
        return AccountManager.getInstance().isLoggedOut() ? DEFAULT_CACHE_KEY : DEFAULT_CACHE_KEY + "_" + AccountManager.getInstance().getCurrentAccount().getFid();
    }
}
