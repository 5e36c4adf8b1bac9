/*
 * Shared base whose constructor readies the MailDatabase singleton for every subclass DAO.
 */
package app.email.dao;

import android.content.Context;

import app.email.core.db.MailDatabase;

/**
 * 父类Dao，用Context初始化数据库单例。
 */
public class BaseDao {

    public BaseDao(Context context) {
        MailDatabase.getInstance().init(context);
    }

}
