// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; published on JitPack only, not served by a reachable registry): BadgeRule.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Where a badge goes: an anchor and an offset in pixels from it. */
public class BadgeRule {

    private BadgeAnchor anchor;
    private int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
