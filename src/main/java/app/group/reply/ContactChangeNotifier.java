package app.group.reply;

// SKELETON
public class ContactChangeNotifier {

    public static ContactChangeNotifier instance;

    public static synchronized ContactChangeNotifier getInstance() {
        if (instance == null) {
            instance = new ContactChangeNotifier();
        }
        return instance;
    }
}
