package app.contacts.dao;

import android.content.Context;

// SKELETON
public class ContactCache {

    public static ContactCache instance;
    public Context context;

    public static synchronized ContactCache getInstance(Context context) {
        if (instance == null) {
            instance = new ContactCache();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
