/*
 * A dialog that lists up to three score rows for one user (points, count and duration) and, when
 * editable, lets the user add to a row. showItems turns the items into row maps holding the icon,
 * label, rotation and the ids needed to submit, and DetailAdapter renders those maps. A row's add
 * button opens the picker, and the confirm button calls submitScore. ScoreSetCallback then updates
 * both the items and that row map in place. show() refuses to open while there are no rows, so
 * showItems must run first.
 */
package app.flower.score;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ReaderUrls;

import com.elnoren.mobile.misavio.flower.NumberPickerEx;
import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;
import com.elnoren.mobile.resource.flower.RatioData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 花朵详情对话框
 * 显示和编辑用户的三维分数（积分、次数、时长）
 */
public class FlowerDetailDialog extends Dialog {

    public static final String TAG_VISIT = "visit";
    public static final String TAG_SUBSCRIPT = "subscript";
    public static final String TAG_TOPIC = "topic";
    public static final String TAG_FRIEND = "friend";
    public static final String TAG_NOTE = "note";

    public static final int TYPE_SCORE = 1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INVALID = -1;

    public Context context;
    /**
     * Row maps in display order; the adapter reads them by position, and ScoreSetCallback edits
     * them in place after a successful submit.
     */
    public List<HashMap<String, Object>> data;
    public DetailAdapter adapter;
    public ListView listView;
    public View loadingView;
    public CloseCallback callback;
    /**
     * The items last passed to showItems; ScoreSetCallback adds to their scores and recomputes the
     * ratios from them.
     */
    public List<MoocStaticDataItem> items;
    /**
     * Starts at 1 to match the picker's initial value, so confirming without turning the picker
     * submits 1; ScorePickerListener overwrites it on each change.
     */
    public int score = 1;
    /**
     * Set by ScoreSetCallback on success; the dismiss listener notifies the close callback only
     * when this is true.
     */
    public boolean scoreSubmitted = false;
    public PetalRatioCalculator ratioCalc;

    public FlowerDetailDialog(Context context) {
        super(context, R.style.customer_dialog_holo);
        this.context = context;
        initViews();
    }

    /**
     * 点击分析/轨迹视图时跳转到轨迹页面
     */
    public void launchTrajectory() {
        // Opens the web viewer activity with the track URL and a fixed title, passing the
        // parameters under the key "webViewerParams".
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(0);
        params.setUrl(ReaderUrls.stuTrackUrl());
        params.setTitle("轨迹");
        params.setUseClientTool(1);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    /**
     * Both constructors call this after storing the context, because the adapter inflates rows
     * with that context and the ratio calculator is fetched with it.
     */
    private void initViews() {
        super.setContentView(com.elnoren.mobile.R.layout.dialog_mooc_flower_view);
        data = new ArrayList();

        listView = (ListView) findViewById(R.id.lvDetail);
        loadingView = findViewById(com.elnoren.mobile.R.id.viewLoading);

        // 点击分析视图时跳转到轨迹页面
        TextView analysisView = (TextView) findViewById(com.elnoren.mobile.R.id.ivInfo);
        analysisView.setOnClickListener(new TrajectoryClickListener(this));

        adapter = new DetailAdapter();
        listView.setAdapter(adapter);

        ratioCalc = PetalRatioCalculator.getInstance(context);
    }

    public FlowerDetailDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    public void showItems(List<MoocStaticDataItem> newItems, boolean editable) {
        // A null list or null ratios return before any row is added, leaving data as it was; if
        // data was empty, show() then stays closed.
        if (newItems == null) {
            return;
        }

        this.items = newItems;
        RatioData[] ratios = ratioCalc.calculateRatios(newItems);
        if (ratios == null) {
            return;
        }

        HashMap<String, Object> scoreData = null;
        HashMap<String, Object> countData = null;
        HashMap<String, Object> durationData = null;

        // Only the last item of each type in the list is kept, since a later match replaces the
        // map; types other than 1, 2 and 3 are skipped.
        for (int i = 0; i < newItems.size(); i++) {
            MoocStaticDataItem item = newItems.get(i);
            if (item.getType() == 1) {
                // 积分数据
                scoreData = new HashMap<>();
                // Ratios are indexed by type, 0 for points, 1 for count and 2 for duration,
                // whatever order the items come in.
                scoreData.put("drawable", stageIcon(ratios[0].getStage()));
                scoreData.put("tag", TAG_VISIT);
                scoreData.put("value", "积分：" + item.getScore() + "分");
                // The three rows rotate their icons by 0, 120 and 240 degrees, spacing them evenly
                // around a circle.
                scoreData.put("rotateDegree", 0);
                scoreData.put("id", item.getId());
                scoreData.put("type", item.getType());
                scoreData.put("uid", item.getUid());
                scoreData.put("classId", item.getClassId());
            } else if (item.getType() == 2) {
                // 次数数据
                countData = new HashMap<>();
                countData.put("drawable", stageIcon(ratios[1].getStage()));
                countData.put("tag", TAG_NOTE);
                countData.put("value", "次数：" + item.getScore() + "次");
                countData.put("rotateDegree", 120);
                countData.put("id", item.getId());
                countData.put("type", item.getType());
                countData.put("uid", item.getUid());
                countData.put("classId", item.getClassId());
            } else if (item.getType() == 3) {
                // 时长数据
                durationData = new HashMap<>();
                durationData.put("drawable", stageIcon(ratios[2].getStage()));
                durationData.put("tag", TAG_TOPIC);
                // Duration scores are in seconds, and integer division floors them to whole
                // minutes, so 150 shows "2分钟" and 59 shows "0分钟".
                durationData.put("value", "时长：" + (item.getScore() / 60) + "分钟");
                durationData.put("rotateDegree", 240);
                durationData.put("id", item.getId());
                durationData.put("type", item.getType());
                durationData.put("uid", item.getUid());
                durationData.put("classId", item.getClassId());
            }
        }

        // 按顺序添加到列表
        if (scoreData != null) {
            // Rows are appended to the existing list in the fixed order points, count, duration.
            data.add(scoreData);
        }
        if (countData != null) {
            data.add(countData);
        }
        if (durationData != null) {
            data.add(durationData);
        }

        adapter.setEditable(editable);
        adapter.notifyDataSetChanged();
    }

    public void showScorePicker(final HashMap<String, Object> data) {
        // The same picker views are reused on each call, but their listeners are replaced, so
        // confirm always submits the map of the row tapped last.
        findViewById(com.elnoren.mobile.R.id.rlAddScore).setVisibility(View.VISIBLE);
        final NumberPickerEx picker = (NumberPickerEx) findViewById(com.elnoren.mobile.R.id.npScore);
        final Button cancelBtn = (Button) findViewById(com.elnoren.mobile.R.id.btnCancel);
        Button okBtn = (Button) findViewById(com.elnoren.mobile.R.id.btnOk);

        picker.setDescendantFocusability(393216);
        picker.setMinValue(0);
        picker.setMaxValue(9);
        // The range is 0 to 9 with 1 preselected, which matches the score field's starting value.
        picker.setValue(1);

        picker.setOnValueChangedListener(new ScorePickerListener(this));
        cancelBtn.setOnClickListener(new HideAddScoreClickListener(this));
        okBtn.setOnClickListener(new ConfirmScoreClickListener(this, data));

        // Registered here so that closing the dialog after a successful submit notifies the close
        // callback.
        setOnDismissListener(new ScoreDialogDismissListener(this));
    }

    public void submitScore(HashMap<String, Object> data, final int score) {
        // These casts throw unless the row map holds Integer values under "id" and "type"; uid and
        // classId must be Strings or null.
        int id = (Integer) data.get("id");
        int type = (Integer) data.get("type");
        String uid = (String) data.get("uid");
        String classId = (String) data.get("classId");

        TextView loadingText = (TextView) loadingView.findViewById(com.elnoren.mobile.R.id.tvLoading);
        loadingText.setText("正在设置分数...");
        loadingView.setVisibility(View.VISIBLE);

        // score is the amount to add; ScoreSetCallback receives the same value to update the local
        // item.
        FlowerDataManager.getInstance().setScore(
                context, id, score, type, uid, classId,
                new ScoreSetCallback(this, data, score));
    }

    public void setCallback(CloseCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps a ratio stage to an icon. Zero or below gives the empty flower, and 7, 8 and 9 give the
     * second, third and fourth icons. Every other stage, including 1 to 6 and anything above 9,
     * gives the first icon.
     */
    public int stageIcon(int stage) {
        if (stage <= 0) {
            return com.elnoren.mobile.R.drawable.mooc_flower_null;
        } else if (stage < 6 && stage > 0) {
            return com.elnoren.mobile.R.drawable.dialog_mooc_flower_first;
        } else if (stage == 6) {
            return com.elnoren.mobile.R.drawable.dialog_mooc_flower_first;
        } else if (stage == 7) {
            return com.elnoren.mobile.R.drawable.dialog_mooc_flower_second;
        } else if (stage == 8) {
            return com.elnoren.mobile.R.drawable.dialog_mooc_flower_third;
        } else if (stage == 9) {
            return com.elnoren.mobile.R.drawable.dialog_mooc_flower_forth;
        } else {
            return com.elnoren.mobile.R.drawable.dialog_mooc_flower_first;
        }
    }

    @Override
    public void show() {
        // Keeps an empty dialog from appearing, for example when showItems got no ratios.
        if (data == null || data.isEmpty()) {
            return;
        }
        super.show();
    }

    public interface CloseCallback {
        void onClose();
    }

    /**
     * 花朵详情列表适配器
     */
    class DetailAdapter extends BaseAdapter {

        public boolean editable = false;

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * 返回所属的对话框
         */
        public FlowerDetailDialog getDialog() {
            return FlowerDetailDialog.this;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;

            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context)
                        .inflate(com.elnoren.mobile.R.layout.item_detail_mooc_flower, null);
                holder.countText = (TextView) view.findViewById(R.id.itemCount);
                holder.icon = (ImageView) view.findViewById(R.id.itemPic);
                holder.addScoreButton = (ImageView) view.findViewById(com.elnoren.mobile.R.id.itemAddScore);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Hidden on every bind so that a recycled row starts from a known state; it is shown
            // again only when the adapter is editable.
            holder.addScoreButton.setVisibility(View.GONE);
            HashMap itemData = (HashMap) data.get(position);
            if (itemData != null) {
                // These casts expect an Integer drawable id, an Integer rotation and a String
                // label under the keys showItems writes.
                holder.icon.setImageResource((Integer) itemData.get("drawable"));
                holder.icon.setRotation((Integer) itemData.get("rotateDegree"));
                holder.countText.setText((String) itemData.get("value"));
            }

            if (editable) {
                holder.addScoreButton.setVisibility(View.VISIBLE);
                // A new listener on each bind ties the button to this position's map, because
                // recycled views move between rows.
                holder.addScoreButton.setOnClickListener(new ItemScoreClickListener(this, itemData));
            }
            return view;
        }

        public class ViewHolder {
            public TextView countText;
            public ImageView icon;
            public ImageView addScoreButton;
        }
    }
}
