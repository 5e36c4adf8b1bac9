/*
 * Dialog for editing a note's link, which is either a page inside the book (linkMode 3) or a web
 * address (linkMode 0). Before showing it, the caller supplies per-type page counts through
 * setPageData, the OK and cancel listeners, and an ActionLauncher callback. onCreate binds the
 * views and checks the in-book radio, and onStart copies the callback's existing link into the
 * fields. submit validates the input and writes the mode, page type and page number or URL back
 * into the callback. Two radio listeners switch modes by enabling one set of fields and greying
 * out the other.
 */
package app.note.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reader.core.ResourceUtil;
import app.common.dialog.DialogManager;
import app.common.util.StringUtil;

public class LinkEditDialog extends Dialog {
	public ActionLauncher linkCallback;
	public Button okButton;
	public Button cancelButton;
	public RadioButton innerLinkRadio;
	public RadioButton httpLinkRadio;
	public EditText httpLinkEdit;
	public EditText pageTypeEdit;
	public EditText pageNoEdit;
	public TextView pageRangeText;
	public TextView pageInfoRangeText;
	public View.OnClickListener okListener;
	public View.OnClickListener cancelListener;
	public View.OnClickListener pageTypeClickListener;
	public Context context;
	public int startPage;
	public int endPage;
	public int enabledColor;
	public int disabledColor;
	/**
	 * Set only by applyHttpMode (0) and applyPageMode (3); submit reads it to choose which fields
	 * to validate.
	 */
	public int linkMode;
	// 页码类型 默认正文页
	public int pageType = 6;
	/**
	 * Holds the page count for each page-type index. It must be set through setPageData before the
	 * dialog is created, because checking the in-book radio in onCreate runs applyPageMode, which
	 * reads this map.
	 */
	public HashMap<Integer, Integer> pageCountMap;
	public int maxPage;

	public OnCheckedChangeListener innerLinkCheckListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				applyPageMode();
			}
		}
	};
	public OnCheckedChangeListener httpLinkCheckListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				applyHttpMode();
			}
		}
	};
	/**
	 * Indexed by page-type number. Index 0 is empty and is never offered, because
	 * buildPageTypeItems starts at 1.
	 */
	public static final String[] pageTypeNames = { "", "封面页", "书名页", "版权页", "前言页", "目录页", "正文页", "插页", "附录页",
			"封底页" };
	public PopupWindow pageTypePopup;
	/**
	 * Kept so that applyPageMode can detach the previous watcher before adding one for the new
	 * range, leaving a single range check on pageNoEdit.
	 */
	private PageNoWatcher pageNoWatcher;

	public LinkEditDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LinkEditDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getId(context, "layout", "book_note_edit_link"));
		bindViews();
		Resources res = context.getResources();
		disabledColor = res.getColor(ResourceUtil.getId(context, "color", "link_edit_text_content_disable"));
		enabledColor = res.getColor(ResourceUtil.getId(context, "color", "link_edit_text_content"));
		httpLinkRadio.setOnCheckedChangeListener(httpLinkCheckListener);
		innerLinkRadio.setOnCheckedChangeListener(innerLinkCheckListener);
		// The listeners are read only here, so setOkListener and setCancelListener must be called
		// before the dialog is first shown; later calls do not reach the buttons.
		cancelButton.setOnClickListener(cancelListener);
		okButton.setOnClickListener(okListener);
		// Checking this radio fires innerLinkCheckListener, so the dialog opens in page mode with
		// its range already computed.
		innerLinkRadio.setChecked(true);
		pageTypeEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showPageTypePopup(view);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on each show, so a reopened dialog reflects the callback's current link.
		syncFromCallback();
	}

	public void showPageTypePopup(View view) {
		// A tap while the list is already open does nothing, so popups never stack.
		if (pageTypePopup != null && pageTypePopup.isShowing()) {
			return;
		}
		View dialogView = LayoutInflater.from(context).inflate(ResourceUtil.getId(context, "layout", "book_note_link_pagetypes_popup"), null);
		ListView lvPageTypes = (ListView) dialogView.findViewById(ResourceUtil.getId(context, "id", "lvNoteLinkPageTypes"));
		SimpleAdapter adapter = new SimpleAdapter(context, buildPageTypeItems(), ResourceUtil.getId(context, "layout", "book_note_link_edit_pagetype_item"), new String[] { "pageType" }, new int[] {
				ResourceUtil.getId(context, "id", "tvText")});
		lvPageTypes.setAdapter(adapter);
		OnItemClickListener listener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListAdapter adapter = lvPageTypes.getAdapter();
				// Each item map carries the display name under pageType and the numeric index
				// under pageTypeI, as built by buildPageTypeItems.
				Map<String, Object> objMap = (Map<String, Object>) adapter.getItem(position);
				String pageTypeName = (String) objMap.get("pageType");
				pageType = (Integer) objMap.get("pageTypeI");
				pageTypeEdit.setText(pageTypeName);
				// Every page type, page type 6 included, recomputes the range here.
				applyPageMode();
				pageTypePopup.dismiss();
			}
		};
		lvPageTypes.setOnItemClickListener(listener);
		pageTypePopup = new PopupWindow(dialogView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(686869);
		pageTypePopup.setBackgroundDrawable(dw);
		pageTypePopup.setFocusable(true);
		pageTypePopup.setOutsideTouchable(false);
		pageTypePopup.showAsDropDown(view);
		DialogManager.getInstance().addPopupWindow(pageTypePopup);
	}

	/**
	 * 根据页码类型生成列表项
	 */
	private List<Map<String, Object>> buildPageTypeItems() {
		List<Map<String, Object>> pageTypeItems = new ArrayList<Map<String, Object>>();
		// 根据页码统计信息来决定页码列表项显示情况
		if (pageCountMap != null) {
			Map<String, Object> pageTypeItem = null;
			for (int i = 1; i < pageTypeNames.length; i++) {
				// Example: counts {1: 2, 6: 120, 7: 4} give two items, indexes 1 and 6. A missing
				// or non-positive count is skipped here, and index 7 is skipped just below.
				if (pageCountMap.get(i) == null || pageCountMap.get(i) <= 0) {
					continue;
				}
				if (i == 7) continue;// 忽略插页页码文件
				pageTypeItem = new HashMap<String, Object>();
				pageTypeItem.put("pageType", pageTypeNames[i]);
				pageTypeItem.put("pageTypeI", i);
				pageTypeItems.add(pageTypeItem);
			}
		}
		return pageTypeItems;
	}

	private void bindViews() {
		innerLinkRadio = (RadioButton) findViewById(ResourceUtil.getId(context, "id", "rbtnInnerLink"));
		httpLinkRadio = (RadioButton) findViewById(ResourceUtil.getId(context, "id", "rbtnHttpLink"));
		okButton = (Button) findViewById(ResourceUtil.getId(context, "id", "btnNoteLinkEditOK"));
		cancelButton = (Button) findViewById(ResourceUtil.getId(context, "id", "btnNoteLinkEditCancle"));
		pageNoEdit = (EditText) findViewById(ResourceUtil.getId(context, "id", "etPageNo"));
		pageTypeEdit = (EditText) findViewById(ResourceUtil.getId(context, "id", "etPageType"));
		httpLinkEdit = (EditText) findViewById(ResourceUtil.getId(context, "id", "etHttpLink"));
		pageRangeText = (TextView) findViewById(ResourceUtil.getId(context, "id", "page_range"));
		pageInfoRangeText = (TextView) findViewById(ResourceUtil.getId(context, "id", "page_info_range"));
	}

	/**
	 * Unchecking the in-book radio fires its listener with false, which does nothing, so the two
	 * mode switches never call each other in a loop.
	 */
	private void applyHttpMode() {
		// 修改选择状态
		innerLinkRadio.setChecked(false);
		// 修改外观状态
		innerLinkRadio.setTextColor(disabledColor);
		pageTypeEdit.setTextColor(disabledColor);
		pageNoEdit.setTextColor(disabledColor);
		httpLinkRadio.setTextColor(enabledColor);
		httpLinkEdit.setTextColor(enabledColor);
		httpLinkEdit.setEnabled(true);
		pageTypeEdit.setEnabled(false);
		pageNoEdit.setEnabled(false);
		// 修改模式
		linkMode = 0;
	}

	private void applyPageMode() {
		if (pageNoWatcher != null) {
			pageNoEdit.removeTextChangedListener(pageNoWatcher);
		}
		// 计算可输入页码区间
		startPage = maxPage;
		int pageCount = pageCountMap.get(pageType);
		
		// Example: maxPage 1 with 10 pages of the chosen type gives the range 1-10. When maxPage
		// is above 1, the start page is also written into pageNoEdit.
		endPage = startPage + pageCount - 1;
		if(startPage > 1){
			endPage -= startPage;
			pageNoEdit.setText(startPage + "");
		}
		pageRangeText.setText(startPage + "-" + endPage);
		
		// 每次设置一个新的输入过滤器
		pageNoWatcher = new PageNoWatcher(startPage, endPage);
		pageNoEdit.addTextChangedListener(pageNoWatcher);
		// 修改选择状态
		httpLinkRadio.setChecked(false);
		// 修改外观状态
		httpLinkRadio.setTextColor(disabledColor);
		httpLinkEdit.setTextColor(disabledColor);
		innerLinkRadio.setTextColor(enabledColor);
		pageTypeEdit.setTextColor(enabledColor);
		pageNoEdit.setTextColor(enabledColor);
		httpLinkEdit.setEnabled(false);
		pageTypeEdit.setEnabled(true);
		pageNoEdit.setEnabled(true);
		// 修改模式
		linkMode = 3;
	}
	/**
	 * Watches the page-number field. When the typed number falls outside minPage..maxPage and the
	 * cursor is not at position 0, it deletes the character before the cursor, puts the text back
	 * into the field and shows an error toast.
	 */
	class PageNoWatcher implements TextWatcher{
		public int minPage;
		public int maxPage;
		public int selStart;
		public int selEnd;
		public PageNoWatcher(int minPage, int maxPage) {
			this.minPage = minPage;
			this.maxPage = maxPage;
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				String sn = s.toString().trim();
				selStart = pageNoEdit.getSelectionStart();  
				selEnd = pageNoEdit.getSelectionEnd(); 
				if (sn != null && sn.length() > 0) {
					int num = Integer.parseInt(sn);
					if ((num > maxPage || num < minPage) && selStart > 0) {
						// Expects the cursor to sit just after the character that was typed; with
						// selStart 0 nothing is deleted.
						s.delete(selStart - 1, selEnd);
						int tempSelection = selStart;
						pageNoEdit.setText(s);
						pageNoEdit.setSelection(tempSelection);
						Toast.makeText(context, context.getString(ResourceUtil.getId(context, "string", "input_page_no_error")), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}
	}

	public ActionLauncher getCallback() {
		return linkCallback;
	}

	public void setCallback(ActionLauncher callback) {
		linkCallback = callback;
	}

	public void setOkListener(View.OnClickListener listener) {
		this.okListener = listener;
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	/**
	 * Returns true only after a valid link has been written into the callback. Each rejected input
	 * shows a toast and returns false, and false is also returned when no callback is set or
	 * linkMode is neither 3 nor 0.
	 */
	public boolean submit() {
		if (linkCallback == null) {
			return false;
		}
		// 书内页码链接
		if (linkMode == 3) {
			String pageNoText = pageNoEdit.getText().toString();
			if (pageNoText == null || pageNoText.equals("")) {
				Toast.makeText(context, context.getString(ResourceUtil.getId(context, "string", "note_pageno_not_null")),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// Example: "012", "0" and "-3" all fail the positive-integer pattern, so the parse
			// below only sees digit strings starting with 1-9.
			if (!isPositiveInteger(pageNoText)) {
				Toast.makeText(context,
						context.getString(ResourceUtil.getId(context, "string", "note_pageno_positive_integer")),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			int pageno = StringUtil.parseInt(pageNoText);
			// Body pages (type 6) are checked against the range from applyPageMode; any other type
			// only needs a number from 1 to that type's count.
			if (pageType == 6) {
				if (!isInPageRange(pageno)) {
					Toast.makeText(context,
							context.getString(ResourceUtil.getId(context, "string", "note_page_range_error"), startPage, endPage),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				// Example: with 8 pages of the chosen type, page 9 yields 8, and the toast shows
				// the type name together with that count.
				int validCount = getValidCount(pageType, pageno);
				if (validCount != 0) {
					Toast.makeText(context,
							context.getString(ResourceUtil.getId(context, "string", "note_pageno_range_error"),
									pageTypeNames[pageType], validCount), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			linkCallback.setMode(linkMode);
			linkCallback.setMessageArg1(pageType);
			linkCallback.setMessageArg2(pageno);
			return true;
		}
		// 网址链接
		if (linkMode == 0) {
			String httpLink = httpLinkEdit.getText().toString();
			if (httpLink == null || httpLink.equals("")) {
				Toast.makeText(context, context.getString(ResourceUtil.getId(context, "string", "note_url_not_null")), Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			
			if(httpLink.startsWith("http://") || httpLink.startsWith("https://")){
				linkCallback.setMode(linkMode);
				linkCallback.setUrl(httpLink);
				return true;
			}else{
				Toast.makeText(context, context.getString(ResourceUtil.getId(context, "string", "note_url_format_error")),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return false;
	}

	/**
	 * The map reference is stored as given; call this before the dialog is shown.
	 */
	public void setPageData(HashMap<Integer, Integer> pageCountMap, int maxPage) {
		this.pageCountMap = pageCountMap;
		this.maxPage = maxPage;
	}

	/**
	 * Returns 0 when pageno lies in 1..count for that type; otherwise it returns the count itself,
	 * for use in the error message.
	 */
	private int getValidCount(int pageType, int pageno) {
		int count = pageCountMap.get(pageType);
		if (pageno > 0 && pageno <= count) {
			return 0;
		}
		return count;
	}

	private boolean isInPageRange(int pageNo) {
		return pageNo >= startPage && pageNo <= endPage;
	}

	private boolean isPositiveInteger(String value) {
		Pattern pattern = Pattern.compile("^[1-9]\\d*$");
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();
	}

	/**
	 * Mode 3 switches to page mode and, when the stored page type is above 0, fills in the type
	 * name and page number. Mode 0 switches to web mode and fills in the URL. Any other mode
	 * leaves the fields as they are.
	 */
	public void syncFromCallback() {
		if (linkCallback == null) {
			return;
		}
		if (linkCallback.getMode() == 3 ) {
			applyPageMode();
			if(linkCallback.getMessageArg1()<=0){
				return;
			}
			pageType = linkCallback.getMessageArg1();
			pageTypeEdit.setText(pageTypeNames[pageType]);
			pageNoEdit.setText(String.valueOf(linkCallback.getMessageArg2()));
		} else if (linkCallback.getMode() == 0) {
			applyHttpMode();
			httpLinkEdit.setText(linkCallback.getUrl());
		}
	}

	/**
	 * These static accessors let code outside this class trigger the mode switches and reach the
	 * page-type state.
	 */
	public static void applyHttpModeOf(LinkEditDialog dialog) {
		dialog.applyHttpMode();
	}

	public static void applyPageModeOf(LinkEditDialog dialog) {
		dialog.applyPageMode();
	}

	public static EditText getPageTypeEdit(LinkEditDialog dialog) {
		return dialog.pageTypeEdit;
	}

	public static int getPageType(LinkEditDialog dialog) {
		return dialog.pageType;
	}

	public static void setPageType(LinkEditDialog dialog, int pageType) {
		dialog.pageType = pageType;
	}

	public static TextView getPageRangeText(LinkEditDialog dialog) {
		return dialog.pageRangeText;
	}

	public static TextView getPageInfoRangeText(LinkEditDialog dialog) {
		return dialog.pageInfoRangeText;
	}

	public static PopupWindow getPageTypePopup(LinkEditDialog dialog) {
		return dialog.pageTypePopup;
	}
}
