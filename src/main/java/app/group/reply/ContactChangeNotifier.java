package app.group.reply;

import com.elnoren.mobile.group.Group;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通讯录/群组变化的通知: 注册的观察者 (GroupEventAdapter) 在联系人或群组变化时收到通知。
 */
public class ContactChangeNotifier {

    public static ContactChangeNotifier instance;

    public final List<Object> observers = new CopyOnWriteArrayList<Object>();

    public static synchronized ContactChangeNotifier getInstance() {
        if (instance == null) {
            instance = new ContactChangeNotifier();
        }
        return instance;
    }

    public void registerObserver(Object observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Object observer) {
        observers.remove(observer);
    }

    /**
     * The contacts changed: every observer reloads.
     */
    public void notifyChanged() {
        for (Object o : observers) {
            if (o instanceof GroupEventAdapter) {
                ((GroupEventAdapter) o).onGroupsUpdated();
            }
        }
    }

    public void notifyContactsChanged() {
        notifyChanged();
    }

    public void notifyChanged(Group group) {
        for (Object o : observers) {
            if (o instanceof GroupEventAdapter) {
                ((GroupEventAdapter) o).onGroupChanged(group);
            }
        }
    }
}
