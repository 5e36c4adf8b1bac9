package app.search;

// SKELETON
public class ActivityStack {

    public static ActivityStack instance;

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
}
