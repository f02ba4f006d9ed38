package com.alteto.customer.db.dao;

import com.alteto.customer.BaseApplication;
import com.alteto.customer.db.gen.DaoSession;
import com.alteto.frameworks.network.common.Utils;

import java.util.List;

/**
 * Common store operations on the "notes-db" session that BaseApplication opens. The session is
 * looked up on each call, so a DAO made before the database opened still works.
 */
public class BaseDao<T> {

    protected DaoSession session() {
        return ((BaseApplication) Utils.getApp()).getDaoSession();
    }

    /** Inserts the row, replacing one with the same id. */
    public void insertObject(T object) {
        session().insertOrReplace(object);
    }

    public void updateObject(T object) {
        session().update(object);
    }

    public void deleteAll(Class<T> clazz) {
        session().deleteAll(clazz);
    }

    public List<T> QueryAll(Class<T> clazz) {
        return session().loadAll(clazz);
    }

    /** Null when no row has this id. */
    public T QueryById(long id, Class<T> clazz) {
        return session().load(clazz, id);
    }
}
