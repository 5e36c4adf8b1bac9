// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; published on JitPack only, not served by a reachable registry): IPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title that follows the pager: selected, deselected, entered and left. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
