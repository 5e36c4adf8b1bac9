package app.contacts.dao;

import android.content.Context;

import app.cover.urls.dao.BaseDao;

public class ContactCache extends BaseDao {

    public static ContactCache instance;

    public static synchronized ContactCache getInstance(Context context) {
        if (null == instance) {
            instance = new ContactCache(context.getApplicationContext());
        }
        return instance;
    }

    public ContactCache(Context context) {
        super(context);
    }
}
