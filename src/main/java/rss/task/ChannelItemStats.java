/*
 * Mutable holder for a channel's unread and total item counts, plus a name and a numeric type. The
 * fields are public and also have getters and setters, and nothing keeps unread within total.
 */
package rss.task;

public class ChannelItemStats {
    public int unread;
    public int total;

    public int getUnread() {
        return unread;
    }

    public int getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String name;
    public int type;
}
