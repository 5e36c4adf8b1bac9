/*
 * Holds the per-member score data for a list of users and draws each user's flower on a petal
 * view. loadMembers fills items through FlowerDataManager, replacing the list contents on success.
 * showPetal must run after that, since it looks the user up in items and returns quietly when
 * nothing matches. A drawn petal opens a FlowerDetailDialog on click, and closing that dialog
 * after a score change reaches this controller's close callback. The static getters give the
 * listener and adapter classes access to the fields.
 */
package app.flower.score;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.misavio.flower.model.MoocMemberItem;
import com.elnoren.mobile.misavio.flower.model.MoocStaticData;
import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;
import com.elnoren.mobile.resource.flower.RatioData;

import java.util.ArrayList;
import java.util.List;

/**
 * 花瓣视图控制器
 * 管理花瓣的显示、加载和交互
 */
public class FlowerPetalController {

    public Context context;
    public PetalRatioCalculator ratioCalc;
    public FlowerDataManager manager;
    public LoaderManager loaderManager;
    /**
     * Created once in the constructor; the shown code only clears and refills it, so getItems
     * always returns the same list.
     */
    public List<MoocStaticData> items;
    public ControllerCloseCallback callback;

    public FlowerPetalController(Context context, LoaderManager loaderManager) {
        this.context = context;
        ratioCalc = PetalRatioCalculator.getInstance(context);
        manager = FlowerDataManager.getInstance();
        this.loaderManager = loaderManager;
        items = new ArrayList();
    }

    public static List getItems(FlowerPetalController controller) {
        return controller.items;
    }

    public static Context getContext(FlowerPetalController controller) {
        return controller.context;
    }

    public static ControllerCloseCallback getCallback(FlowerPetalController controller) {
        return controller.callback;
    }

    /**
     * 加载成员静态数据
     */
    public void loadMembers(List<MoocMemberItem> members, final LoadCallback callback) {
        manager.submitMembers(context, loaderManager, members,
                new MemberLoadCallbackAdapter(this, callback));
    }

    /**
     * 在花瓣视图上显示花朵
     *
     * @param view       花瓣视图
     * @param userId     用户ID
     * @param editable   是否可编辑
     */
    public void showPetal(final ViewMoocPetal view, String userId, boolean editable) {
        // A null view or an unknown user leaves the view untouched, including its visibility.
        List<MoocStaticDataItem> userItems = findItems(userId);
        if (view == null || userItems == null) {
            return;
        }

        RatioData[] ratios = ratioCalc.calculateRatios(userItems);
        if (ratios == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        // The ratios reach the view as two parallel arrays in points, count, duration order, one
        // of ratios and one of stages.
        view.showFlowers(
                new float[]{ratios[0].getRatio(), ratios[1].getRatio(), ratios[2].getRatio()},
                new int[]{ratios[0].getStage(), ratios[1].getStage(), ratios[2].getStage()});

        // Bound after drawing, so the click opens the dialog with the same items the ratios came
        // from.
        bindClick(view, userItems, editable);
    }

    /**
     * 绑定花瓣点击事件
     */
    private void bindClick(ViewMoocPetal view, List<MoocStaticDataItem> items, boolean editable) {
        view.setOnClickListener(new PetalClickListener(this, items, editable));
    }

    /**
     * 根据用户ID查找对应的分数项
     */
    private List<MoocStaticDataItem> findItems(String uid) {
        // Returns the data of the first member whose uid equals the argument; a null argument
        // never matches.
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUid().equals(uid)) {
                return items.get(i).getDataItems();
            }
        }
        return null;
    }

    public void setCallback(ControllerCloseCallback callback) {
        this.callback = callback;
    }

    /**
     * 关闭回调接口
     */
    public interface ControllerCloseCallback {
        void onClose();
    }

    /**
     * 加载回调接口
     */
    public interface LoadCallback {
        void onLoaded();
        void onError(String message);
    }
}
