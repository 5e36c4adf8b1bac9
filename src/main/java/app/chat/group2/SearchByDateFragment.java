/*
 * Shows a calendar limited to the days on which a chat conversation has messages, and opens the
 * matching search chat screen for the day picked. onActivityCreated resolves the conversation from
 * the arguments, finishing the host activity if it cannot. It then reads the chat type and sets
 * the calendar range. Selecting a date builds an intent from the original arguments plus the
 * conversation id and the chosen time.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.datalist.IntentExtras;
import app.search.BaseFragment;
import chat.text.MessageTypeUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.ChattingForSearchActivity;
import com.elnoren.mobile.chat.ui.CourseChatForSearchActivity;
import com.elnoren.mobile.common.TitleBarView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.List;

public class SearchByDateFragment extends BaseFragment implements OnDateSelectedListener {
    public TitleBarView titleBar;
    public MaterialCalendarView calendarView;
    public TextView noDataView;

    public EMConversation conversation;
    /**
     * Taken from the extraFrom argument: the code12 value selects the course chat search screen,
     * and any other value the plain chat search screen.
     */
    public int chatType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_record_search_by_date, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        titleBar = (TitleBarView) view.findViewById(R.id.viewTitleBar);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        noDataView = (TextView) view.findViewById(R.id.tvNoData);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The chosen day's time in milliseconds becomes firstMsgTime for the opened screen.
        openChattingSearch(date.getCalendar().getTimeInMillis());
    }

    private void openChattingSearch(long firstMsgTime){
        Intent intent;
        if(chatType==IntentExtras.code12){
            intent = new Intent(getContext(), CourseChatForSearchActivity.class);
        } else {
            intent = new Intent(getContext(), ChattingForSearchActivity.class);
        }
        // All original arguments are copied first, so the extraFrom, id and time extras written
        // after them win on any key clash.
        intent.putExtras(getArguments());
        intent.putExtra(IntentExtras.extraFrom,IntentExtras.code35);

        // Group conversations pass their id as imGroupName, and one-to-one chats pass it as
        // imUsername.
        if (conversation.isGroup()) {
            //群聊
            intent.putExtra("imGroupName",conversation.conversationId());
        } else {
            intent.putExtra("imUsername",conversation.conversationId());
            //单聊
        }
        intent.putExtra("firstMsgTime",firstMsgTime);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        String conversationId = args.getString("conversationId");
        // An empty or missing id leaves conversation null, which the check below turns into
        // finishing the activity.
        if (!TextUtils.isEmpty(conversationId))
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation == null) {
            getActivity().finish();
            return;
        }
        titleBar.leftButton.setVisibility(View.VISIBLE);
        titleBar.titleView.setText(R.string.search_by_date);
        // The date listener is registered only once a conversation exists, since
        // openChattingSearch reads it.
        calendarView.setOnDateChangedListener(this);
        chatType = args.getInt(IntentExtras.extraFrom);
        refreshCalendarMarks();
    }

    private void refreshCalendarMarks(){
        // A conversation counts as empty when it has no messages or only a single tip message. In
        // that case the no-data text replaces the calendar.
        boolean noData = conversation.getAllMsgCount()==0;
        if(!noData){
            noData = conversation.getAllMsgCount()==1&& MessageTypeUtils.isTipMessage(conversation.getLastMessage());
        }
        if(noData){
            noDataView.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.GONE);
            return;
        }

        //查询最早一条信息
        int msgQueryCount = 2;
        // Fetches up to two messages, searching from timestamp 1 toward newer ones: the earliest
        // message and the one after it. The second is needed to skip a leading tip message.
        List<EMMessage> earliestMsgList = conversation.searchMsgFromDB(1,msgQueryCount, EMConversation.EMSearchDirection.DOWN);
        EMMessage earliestMsg = earliestMsgList.get(0);
        if(MessageTypeUtils.isTipMessage(earliestMsg)&&earliestMsgList.size()>1){
            //首条为提示消息时取下一条
            earliestMsg = earliestMsgList.get(1);
        }
        long eariestMsgTime = earliestMsg.getMsgTime();
        //查询最新一条消息

        long lastMsgTime = conversation.getLastMessage().getMsgTime();
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(eariestMsgTime);
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(lastMsgTime);

        // The range runs from the earliest non-tip message to the last message, with the last day
        // preselected. Example: if the first real message is six days older than the last, exactly
        // seven days are selectable.
        calendarView.setSelectedDate(endTime);
        calendarView.state().edit()
                .setMinimumDate(startTime)
                .setMaximumDate(endTime)
                .commit();
    }
}
