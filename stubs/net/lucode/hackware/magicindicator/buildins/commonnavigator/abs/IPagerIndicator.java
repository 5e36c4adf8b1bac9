// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; published on JitPack only, not served by a reachable registry): IPagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** The mark under the selected tab, moved as the pager scrolls. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
