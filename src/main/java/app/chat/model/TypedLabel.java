package app.chat.model;

/**
 * Pairs an integer type code with a title string; both are set by the constructor and can be
 * changed later through the setters or the public fields.
 */
public class TypedLabel {

    public int type = 0;
    public String title;

    public TypedLabel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
