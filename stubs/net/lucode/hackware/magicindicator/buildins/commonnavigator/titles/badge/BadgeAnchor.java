// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; published on JitPack only, not served by a reachable registry): BadgeAnchor.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** What a badge's offset is measured from. */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y
}
