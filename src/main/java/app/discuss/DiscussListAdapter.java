/*
 * Backs a list view of discussions. getView inflates or recycles a row, fills it from the Discuss
 * at that position, and attaches a DiscussItemClickListener that calls back into openDiscussDetail
 * to launch DiscussDetailActivity. The list comes from outside through setDiscussList and is read
 * directly by getCount, getItem, getItemId and getView. Until it is set, getCount reports 0. Row
 * rendering also reads the current account and the static CourseSelection.course.
 */
package app.discuss;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.model.parcel.CourseSelection;

import com.android.common.utils.DateUtils;
import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.misavio.common.model.DiscussPraisePerson;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;

public class DiscussListAdapter extends BaseAdapter{

	public Context context;
	/**
	 * Only swaps the reference; nothing here tells the list view to redraw.
	 */
	public void setDiscussList(ArrayList<Discuss> discussList) {
		this.discussList = discussList;
	}

	public ArrayList<Discuss> discussList;
	
	public DiscussListAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before setDiscussList is called.
		return discussList == null ? 0 : discussList.size();
	}
	
	/**
	 * View holder kept in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	private class DiscussItemHolder{
		TextView creatorView; 
		TextView lastReplyView;
		TextView titleView;
		TextView fromView; 
		Button supportButton;
		Button replyButton;
		
		public void bindViews(View parentView){
		     creatorView = (TextView) parentView.findViewById(R.id.tv_creator);
		     lastReplyView = (TextView) parentView.findViewById(R.id.tv_last_reply);
		     titleView = (TextView) parentView.findViewById(com.fanzhou.R.id.tv_title);
		     fromView = (TextView) parentView.findViewById(R.id.tv_from);
			 supportButton = (Button) parentView.findViewById(R.id.btn_support);
			 replyButton = (Button)parentView.findViewById(R.id.btn_reply);
			 parentView.setTag(this);
		}
	}
	
	@Override
	public Discuss getItem(int position) {
		return discussList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are parsed from the Discuss's string id, and a non-numeric id makes Long.parseLong
		// throw NumberFormatException.
		return Long.parseLong(discussList.get(position).id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		DiscussItemHolder holder;
		// A null convertView means there is no recycled row, so a row is inflated and a new holder
		// is bound. Otherwise the holder is read from the tag that bindViews stored.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_myclass_discuss, null);
			holder = new DiscussItemHolder();
			holder.bindViews(view);
		} else {
			holder =(DiscussItemHolder) convertView.getTag();
			view = convertView;
		}
		Discuss discuss = discussList.get(position);
		// -1 means the praise state has not been worked out yet. It is settled once here: the code
		// scans praisePersonList for the current account's puid and caches 1 or 0 on the Discuss,
		// so later bindings skip the scan.
		if (discuss.getCurUserPraise() == -1) {
			discuss.setCurUserPraise(0);
			if (discuss.praisePersonList != null) {
				String curCxid = AccountManager.getInstance().getCurrentAccount().getPuid();
				for (DiscussPraisePerson p:discuss.praisePersonList) {
					if (curCxid.equals(p.cxid)) {
						discuss.setCurUserPraise(1);
						break;
					}
				}
			}
		}
		// A last reply time of zero or less hides the field, and GONE also frees its space.
		if (discuss.lastreplytime > 0) {
			holder.lastReplyView.setText(DateUtils.getDateToNow(discuss.lastreplytime));
			holder.lastReplyView.setVisibility(View.VISIBLE);
		} else {
			holder.lastReplyView.setVisibility(View.GONE);
		}
		// The title is built from up to three segments, with indices marking where each ends. For
		// example, title "Hello" gives titleEndIndex 5. If the item is delicate and the delicate
		// string has 2 characters, "   " plus those 2 characters are appended, so delicateEndIndex
		// is 10. If it is not delicate, both indices are 5 and the delicate range is empty.
		String completeTitle = discuss.title;
	    int titleEndIndex = completeTitle.length();
		String deleicate = "";
		if (discuss.isdelicate) {
			deleicate = "   " + context.getString(R.string.delicate);
			completeTitle = completeTitle + deleicate;
		}
		int delicateEndIndex = completeTitle.length();
	    String topStr = "";
	    if (discuss.top == 1) {
			topStr = " " + context.getString(R.string.is_top);
			completeTitle = completeTitle + topStr;
		}
	    // The spans are laid out as follows: black text at 15dip over [0, titleEndIndex), orange
	    // at 10dip over the delicate suffix, and grey_top at 10dip from delicateEndIndex to the
	    // end. An absent suffix gives an empty range, so nothing is styled there.
	    SpannableString spannable = new SpannableString(completeTitle);
	    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, titleEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xf4, 0x61, 0x28)), titleEndIndex, delicateEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannable.setSpan(new AbsoluteSizeSpan(10, true), titleEndIndex, delicateEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_top)), delicateEndIndex, completeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    spannable.setSpan(new AbsoluteSizeSpan(10, true), delicateEndIndex, completeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.titleView.setText(spannable);

	    // Knowledge labels appear only when a course is selected and the Discuss has knowledge for
	    // it. With no course, an empty list is used and the fromView is hidden.
	    Course course = CourseSelection.course;
	    ArrayList<Knowledge> knowledges = course == null ? new ArrayList<Knowledge>() : discuss.getKnowledgeList(course);
		if (knowledges.isEmpty()) {
			holder.fromView.setVisibility(View.GONE);
			if (discuss.role == 1) {
				holder.creatorView.setText(discuss.creatorname + "");
			} else {
				holder.creatorView.setText(discuss.creatorname);
			}
		} else {
			holder.fromView.setVisibility(View.VISIBLE);
			StringBuilder labels = new StringBuilder();
			for (Knowledge knowledge : knowledges) {
				// Labels are joined with "、", so labels A and B give "A、B", which then fills the
				// from_knowledge string.
				labels.append(labels.length() > 0 ? "、" : "").append(knowledge.label);
			}
			holder.fromView.setText(context.getString(R.string.from_knowledge,
					labels));
			if (discuss.role == 1) {
				holder.creatorView.setText(discuss.creatorname + "");
			} else {
				// When the source line is visible, " - " separates the creator name from it unless
				// role is 1.
				holder.creatorView.setText(discuss.creatorname + " - ");
			}
		}
		
		//点赞数，回复数						
		holder.supportButton.setText(discuss.praisecount + ""); 
		holder.replyButton.setText(discuss.replycount + ""); 
		//不能点击
		holder.supportButton.setClickable(false);
		holder.replyButton.setClickable(false);
		// A new listener is set on every bind, because a recycled view must point at the Discuss
		// now at this position.
		view.setOnClickListener(new DiscussItemClickListener(this, discuss));
		return view;
	}
	
	/**
	 * Starts DiscussDetailActivity from the adapter's context, with the Discuss under the
	 * "discuss" extra.
	 */
	public void openDiscussDetail(Discuss discuss){
		Intent intent = new Intent(context, DiscussDetailActivity.class);
		intent.putExtra("discuss", discuss);
		context.startActivity(intent);
	}
}
