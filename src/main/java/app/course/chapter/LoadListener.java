/*
 * Group-load callback that redraws the fragment's member list when loading completes, so the newly
 * loaded data appears.
 */
package app.course.chapter;

import app.flower.detail.FlowerHelper;

/**
 * 群组加载完成监听器
 */
public class LoadListener implements FlowerHelper.GroupLoadListener {
    public final ClassStudentFragment owner;
    
    public LoadListener(ClassStudentFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onLoadComplete() {
        // 通知数据变化
        owner.memberAdapter.notifyDataSetChanged();
    }
}
