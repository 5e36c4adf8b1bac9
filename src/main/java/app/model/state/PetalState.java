/*
 * Mutable data holder; only text is initialized, and the info fields start null.
 */
package app.model.state;

public class PetalState {
    public String text = "";
    public GroupInfo groupInfo;
    public ItemInfo topItem, bottomItem;
    public HeadInfo headInfo;
}
