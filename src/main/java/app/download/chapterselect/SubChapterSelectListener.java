/*
 * Keeps the fragment's local selection list and the shared ResourceSelectionCache in step as the
 * user checks or unchecks rows in the sub-chapter adapter. Before anything changes, a new pick is
 * refused once the cache already holds the fragment's maximum count. In mode 1, title rows and
 * their children are linked. Checking a title adds its unchecked children, and checking the last
 * unchecked child adds its title. Unchecking a title removes its children, and unchecking a child
 * of a fully checked group removes the title. isSelected reports from the cache rather than from
 * the local list.
 */
package app.download.chapterselect;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.downloadspecial.SelectSubChapterAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

public class SubChapterSelectListener implements SelectSubChapterAdapter.OnSelectChangeListener {

    private final SelectSubChapterFragment fragment;

    public SubChapterSelectListener(SelectSubChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(ChildrenBean bean) {
        if (bean == null) return;
        // Only the items already cached are counted, so with a maximum of 10 and 9 cached the pick
        // goes through, together with any children it pulls in. A refused pick redraws the list so
        // that the row again shows the cache's state.
        if (ResourceSelectionCache.getInstance().getSelectedResources().size() >= SelectSubChapterFragment.getMaxCount(fragment)) {
            ToastUtils2.showText(fragment.getContext(), "最多只能选择" + SelectSubChapterFragment.getMaxCount(fragment) + "个文件哦");
            SelectSubChapterFragment.getAdapter(fragment).notifyDataSetChanged();
            return;
        }
        // The bean enters the local list here, but it enters the cache only at the end, after any
        // related items.
        SelectSubChapterFragment.getSelectedItems(fragment).add(bean);
        boolean needNotify = false;
        if (SelectSubChapterFragment.getMode(fragment) == 1) {
            if (bean.isTitle()) {
                // 选中全部后加上
                for (ChildrenBean item : SelectSubChapterFragment.getAllItems(fragment)) {
                    // isChildOf takes the parent first: here the tapped title is the parent and
                    // item is a possible child.
                    if (fragment.isChildOf(bean, item)) {
                        if (!SelectSubChapterFragment.getSelectedItems(fragment).contains(item)) {
                            SelectSubChapterFragment.getSelectedItems(fragment).add(item);
                            // Children added here also go to the selection cache, so the count
                            // limit sees them.
                            ResourceSelectionCache.getInstance().addResource(SelectSubChapterFragment.buildResourceFor(fragment, item));
                            needNotify = true;
                        }
                    }

                }
            } else {
                // When this pick completes the group, the first title that is the bean's parent
                // and not yet selected is added, and the loop stops there.
                if (fragment.allSiblingsSelected(bean)) {
                    //全部选中
                    for (ChildrenBean item : SelectSubChapterFragment.getAllItems(fragment)) {
                        if (item != null && item.isTitle() && fragment.isChildOf(item, bean)) {
                            if (!SelectSubChapterFragment.getSelectedItems(fragment).contains(item)) {
                                SelectSubChapterFragment.getSelectedItems(fragment).add(item);
                                ResourceSelectionCache.getInstance().addResource(SelectSubChapterFragment.buildResourceFor(fragment, item));
                                needNotify = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        ResourceSelectionCache.getInstance().addResource(SelectSubChapterFragment.buildResourceFor(fragment, bean));
        SelectSubChapterFragment.refreshButtons(fragment);
        if (needNotify) {
            SelectSubChapterFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onUnselect(ChildrenBean bean) {
        if (bean == null) return;
        boolean needNotify = false;
        if (SelectSubChapterFragment.getMode(fragment) == 1) {
            if (bean.isTitle()) {
                //取消选中，取消所有文件
                for (int i = 0; i < SelectSubChapterFragment.getSelectedItems(fragment).size(); i++) {
                    ChildrenBean item = SelectSubChapterFragment.getSelectedItems(fragment).get(i);
                    if (item != null && !item.isTitle() && fragment.isChildOf(bean, item)) {
                        SelectSubChapterFragment.getSelectedItems(fragment).remove(item);
                        ResourceSelectionCache.getInstance().removeResource(SelectSubChapterFragment.buildResourceFor(fragment, item));
                        i--;
                        needNotify = true;
                    }
                }
            } else {
                // Checked while the bean is still in the local list, so a group that was fully
                // selected loses its parent title when one child is unchecked.
                if (fragment.allSiblingsSelected(bean)) {
                    for (ChildrenBean item : SelectSubChapterFragment.getAllItems(fragment)) {
                        if (item != null && item.isTitle() && fragment.isChildOf(item, bean)) {
                            SelectSubChapterFragment.getSelectedItems(fragment).remove(item);
                            ResourceSelectionCache.getInstance().removeResource(SelectSubChapterFragment.buildResourceFor(fragment, item));
                            needNotify = true;
                            break;
                        }
                    }
                }
            }
        }
        // The bean itself always leaves both the local list and the cache, whatever the mode.
        SelectSubChapterFragment.getSelectedItems(fragment).remove(bean);
        ResourceSelectionCache.getInstance().removeResource(SelectSubChapterFragment.buildResourceFor(fragment, bean));
        SelectSubChapterFragment.refreshButtons(fragment);
        if (needNotify) {
            SelectSubChapterFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }

    @Override
    public boolean isSelected(ChildrenBean bean) {
        return SelectSubChapterFragment.isBeanInCart(fragment, bean);
    }
}
