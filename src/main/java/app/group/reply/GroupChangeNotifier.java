package app.group.reply;

// SKELETON
public class GroupChangeNotifier {

    public static GroupChangeNotifier instance;

    public static synchronized GroupChangeNotifier getInstance() {
        if (instance == null) {
            instance = new GroupChangeNotifier();
        }
        return instance;
    }
}
