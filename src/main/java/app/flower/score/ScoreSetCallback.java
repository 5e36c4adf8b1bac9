/*
 * Handles the result of a score submission. On success it marks the dialog as changed, adds the
 * chosen amount to the matching item and recomputes the stages. It then rewrites the row map's
 * icon and label and hides the picker and loading views. On error it hides the loading view and
 * shows a toast.
 */
package app.flower.score;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;
import com.elnoren.mobile.resource.flower.RatioData;

import java.util.HashMap;

/**
 * 分数设置回调
 */
public class ScoreSetCallback implements FlowerDataManager.ScoreCallback {

    public final FlowerDetailDialog dialog;
    public final HashMap data;
    public final int scoreDelta;

    public ScoreSetCallback(FlowerDetailDialog dialog, HashMap data, int scoreDelta) {
        this.dialog = dialog;
        this.data = data;
        this.scoreDelta = scoreDelta;
    }

    @Override
    public void onSuccess() {
        dialog.scoreSubmitted = true;
        int type = (Integer) data.get("type");

        // 更新对应类型的分数
        MoocStaticDataItem updated = null;
        // Every item of the submitted type gets the delta, and updated ends up as the last one of
        // them.
        for (int i = 0; i < dialog.items.size(); i++) {
            MoocStaticDataItem item = dialog.items.get(i);
            if (type == item.getType()) {
                // Duration is stored in seconds but picked in minutes, so picking 2 on 300 seconds
                // gives 420, shown as 7 minutes.
                if (type == FlowerDataManager.DURATION_TYPE) {
                    // 时长类型：分钟转秒
                    item.setScore(item.getScore() + scoreDelta * 60);
                } else {
                    item.setScore(item.getScore() + scoreDelta);
                }
                updated = item;
            }
        }

        if (updated != null) {
            // 重新计算比例数据
            RatioData[] ratios = dialog.ratioCalc.calculateRatios(dialog.items);

            // 更新显示
            if (type == 1) {
                // The icon changes only when ratios come back, but the label is rewritten either
                // way.
                if (ratios != null) data.put("drawable", dialog.stageIcon(ratios[0].getStage()));
                data.put("value", "积分：" + updated.getScore() + "分");
            } else if (type == 2) {
                if (ratios != null) data.put("drawable", dialog.stageIcon(ratios[1].getStage()));
                data.put("value", "次数：" + updated.getScore() + "次");
            } else if (type == 3) {
                if (ratios != null) data.put("drawable", dialog.stageIcon(ratios[2].getStage()));
                data.put("value", "时长：" + (updated.getScore() / 60) + "分钟");
            }
        }

        // 刷新列表
        dialog.adapter.notifyDataSetChanged();
        dialog.findViewById(R.id.rlAddScore).setVisibility(View.GONE);
        dialog.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        dialog.loadingView.setVisibility(View.GONE);
        String msg = message;
        // An empty message is replaced with a default text.
        if (StringUtils3.isEmpty(message)) {
            msg = "分数设置失败了，稍候再试吧";
        }
        ToastUtils2.showText(dialog.context, msg);
    }
}
