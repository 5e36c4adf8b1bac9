/*
 * Hosts a keyword search screen that stacks a history fragment and an optional result fragment in
 * one container and shows one of them at a time. The keyboard's search or enter action, a tapped
 * history keyword, and typing in instant mode all reach searchKeyword. searchKeyword makes sure
 * the result fragment is added, switches to it for a non-blank keyword and passes the keyword to
 * the result controller. Submitted keywords are also recorded through the history fragment. The
 * result fragment comes from createResultFragment, which returns null here, and in choice mode a
 * confirm button shows the selection count and forwards confirmation.
 */
package app.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.BaseSwipeBackActivity;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;
import app.attachment.media.SelectionCountUpdater;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.datalist.TitleProvider;
import app.keyboard.PageTracker;

import com.fanzhou.R;

import java.util.List;

/**
 * 搜索界面，包含了搜索历史记录和搜索结果两个Fragment
 */
public class SearchActivity2 extends BaseSwipeBackActivity implements TextView.OnEditorActionListener,
        TextWatcher, SearchHistoryFragment.KeywordListener, ChoiceListener, TitleProvider {
    /**
     * Same extra name that onCreate reads as the preset keyword.
     */
    public static final String KEYWORD_EXTRA = "keyword";

    public Fragment resultFragment;
    public SearchHistoryFragment historyFragment;
    public EditText keywordInput;
    public Button confirmButton;
    public ImageView clearButton;

    public Button backButton;
    public View titleBar;
    /**
     * When true every text change runs a search; when false only clearing the text does, and a
     * chosen history keyword is submitted explicitly.
     */
    public boolean instantSearch = true;
    /**
     * Preset keyword from the intent, non-null only while onCreate runs, where it makes
     * afterTextChanged ignore the programmatic setText.
     */
    public String keyword;
    /**
     * Read from the "choiceModel" extra; when true the confirm button and selection count are
     * shown.
     */
    public Boolean choiceMode = false;
    /**
     * The result fragment seen as a ChoiceHost; null when createResultFragment returns null.
     */
    public ChoiceHost resultController;
    public int searchType;
    public ReadRecordDao recordDao;
    public View toolbar;
    public Button toolbarBackButton;
    public static final int REQUEST_CODE = 0xf999;


    /**
     * Shows the starting selection count from the "selCount" extra, 0 when absent.
     */
    private void initSelectCount() {
        int selCount = getIntent().getIntExtra("selCount", 0);
        updateSelectedCount(selCount);
    }


    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        titleBar = findViewById(R.id.titleBar);
        // Only the toolbar is shown; the title bar's back button is still wired but hidden.
        titleBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        backButton = (Button) findViewById(R.id.btn_left);
        toolbarBackButton = (Button) findViewById(R.id.btnLeft);
        toolbarBackButton.setOnClickListener(new ToolbarBackListener(this));
        backButton.setOnClickListener(new LeftButtonBackListener(this));
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        keywordInput.setOnEditorActionListener(this);
        keywordInput.addTextChangedListener(this);
        confirmButton = (Button) findViewById(R.id.btn_right);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        // Hidden until the input holds text; afterTextChanged toggles it.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new ClearTextListener(this));
    }


    @Override public String getInputKeyword() {
        return keywordInput.getText().toString();
    }


    @Override public void afterTextChanged(Editable s) {
        // Skips the setText done in onCreate for a preset keyword; the local keyword below shadows
        // this field.
        if (keyword != null) {
            return;
        }

        String keyword = s.toString();
        if (StringUtils3.isEmpty(keyword)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        // With instant search off, typing "cat" only shows the clear icon, while deleting back to
        // "" runs a blank search that shows history again.
        if (instantSearch) {
            searchKeyword(s.toString());
        } else if (StringUtils3.isBlank(keyword)) {
            this.searchKeyword(keyword);
        }
    }


    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override public void finish() {
        // The keyboard is hidden here so it closes on every path that finishes the screen.
        ImageLoader.hideKeyboard(this, keywordInput);
        super.finish();
    }


    @Override public void updateSelectedCount(int selectedCount) {
        // Ignored outside choice mode, where the confirm button stays hidden.
        if (choiceMode != true) {
            return;
        }
        SelectionCountUpdater.update(this, confirmButton, selectedCount);
    }


    @Override public void recordInputKeyword() {
        // Unlike submitSearch the text is not trimmed, so " cat" is recorded with its leading
        // space.
        String keyword = keywordInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            recordHistory(keyword);
        }
    }


    /**
     * Returns null, so no hint is set unless a subclass overrides this.
     */
    public String getHint() {
        return null;
    }


    /**
     * Both fragments get the same arguments object: the intent extras, or a new bundle, plus
     * searchType, which the history fragment reads when it attaches. The result fragment is added
     * first and history on top in the same container, then switchFragment picks one by the preset
     * keyword.
     */
    public void setupFragments() {
        resultController = createResultFragment();
        Bundle args = getIntent().getExtras();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("searchType", searchType);
        if (resultController != null) {
            resultController.setChoiceListener(this);
            // Throws ClassCastException if the ChoiceHost is not a Fragment.
            resultFragment = Fragment.class.cast(resultController);
            resultFragment.setArguments(args);
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, resultFragment)
                    .commit();
        }

        historyFragment = new SearchHistoryFragment();
        historyFragment.setArguments(args);
        this.getSupportFragmentManager().beginTransaction().add(R.id.container, historyFragment)
                .commit();
        switchFragment(keyword);
    }


    /**
     * Returns null, so without an override no result fragment exists and searchKeyword returns
     * early.
     */
    public ChoiceHost createResultFragment() {
        return null;
    }


    /**
     * Hands the result fragment's arguments back as extras with RESULT_CANCELED; without a result
     * fragment or its arguments it finishes with no result set.
     */
    public void finishWithResult() {
        if (resultFragment != null && resultFragment.getArguments() != null) {
            Intent intent = new Intent();
            intent.putExtras(resultFragment.getArguments());
            this.setResult(Activity.RESULT_CANCELED, intent);
        }
        this.finish();
    }


    /**
     * The result controller gets the press first; a false from it, or having no controller,
     * finishes the screen.
     */
    @Override public void onBackPressed() {
        if (resultController != null) {
            if (!resultController.onBackPressed()) {
                finishWithResult();
            }
        } else {
            finishWithResult();
        }
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        PageTracker.track(this);
        // Extras are read before super.onCreate so the soft input mode can be chosen: keyboard
        // shown for a blank preset keyword, hidden when one is preset.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            keyword = args.getString("keyword");
            choiceMode = args.getBoolean("choiceModel", false);
        }
        if (StringUtils3.isBlank(keyword)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_searcher2);
        initViews();
        if (!StringUtils3.isBlank(keyword)) {
            // afterTextChanged ignores this fill because the keyword field is still set, and the
            // cursor is moved to the end.
            keywordInput.setText(keyword);
            keywordInput.setSelection(keywordInput.length());
        }
        recordDao = ReadRecordDao.getInstance(this);
        setupFragments();
        // Cleared after setupFragments has used it to pick the shown fragment, so later edits
        // reach afterTextChanged.
        keyword = null;
        if (choiceMode) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            initSelectCount();
        }

        final String hint = getHint();
        if (!TextUtils.isEmpty(hint)) {
            keywordInput.setHint(hint);
        }
    }


    /**
     * Linear search for the first record whose content equals keyword exactly: contents ["a", "b"]
     * with "b" give 1, and a missing keyword gives -1.
     */
    public static int indexOfKeyword(String keyword, List<ReadRecord> records) {
        int i = 0;
        for (ReadRecord record : records) {
            if (record.getContent().equals(keyword)) {
                return i;
            }
            i++;
        }
        return -1;
    }


    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter only counts on key release, so one press submits once; returning true consumes
        // every editor action, including ones that do not submit.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            submitSearch();
        }
        return true;
    }


    public void confirmSelection() {
        if (resultController != null) {
            resultController.onConfirm();
        }
    }


    /**
     * Hides the keyboard and trims the text: "  cat " is recorded and searched as "cat", while "
     * " does nothing.
     */
    public void submitSearch() {
        ImageLoader.hideKeyboard(this, keywordInput);
        String keyword = keywordInput.getText().toString().trim();
        if (!StringUtils3.isBlank(keyword)) {
            recordHistory(keyword);
            searchKeyword(keyword);
        }
    }


    public void searchKeyword(String keyword) {
        // The fragment is added again if it is not attached, then the view switches by keyword and
        // the controller receives the keyword, blank ones included.
        if (resultFragment == null) {
            return;
        }
        if (!resultFragment.isAdded()) {
            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, resultFragment).commit();
        }
        switchFragment(keyword);
        updateResultKeyword(keyword);
    }


    public void updateResultKeyword(String keyword) {
        if (resultController != null) {
            resultController.updateKeyword(keyword);
        }
    }


    public void switchFragment(String keyword) {
        // A blank keyword shows history and hides results, otherwise the reverse; a null fragment
        // is skipped, and hide and show are committed separately.
        Fragment toShow = null;
        Fragment toHide = null;
        if (StringUtils3.isBlank(keyword)) {
            toShow = historyFragment;
            toHide = resultFragment;

        } else {
            toShow = resultFragment;
            toHide = historyFragment;
        }
        if (toHide != null) {
            this.getSupportFragmentManager().beginTransaction().hide(toHide).commit();
        }
        if (toShow != null) {
            this.getSupportFragmentManager().beginTransaction().show(toShow).commit();
        }
    }


    public void recordHistory(String keyword) {
        // The history fragment stores the keyword and rebuilds its list.
        if (historyFragment != null) {
            historyFragment.recordSearch(keyword);
        }
    }


    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override public void onKeywordChosen(String keyword) {
        // In instant mode the setText below already searches through afterTextChanged; otherwise
        // submitSearch runs the search.
        recordHistory(keyword);
        keywordInput.setText(keyword);
        keywordInput.setSelection(keywordInput.length());
        ImageLoader.hideKeyboard(this, keywordInput);
        if (!instantSearch) {
            SearchActivity2.this.submitSearch();
        }
    }


    public void setInstantSearch(boolean instantSearch) {
        this.instantSearch = instantSearch;
    }

}
