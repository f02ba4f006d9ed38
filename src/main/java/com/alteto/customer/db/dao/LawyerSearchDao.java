/*
 * Stores the search terms the user entered and answers whether a term is already stored.
 */
package com.alteto.customer.db.dao;

import com.alteto.customer.db.bean.LawyerSearchHistory;
import com.alteto.customer.db.gen.LawyerSearchHistoryDao;

/**
 * Search terms the user has entered.
 */
public class LawyerSearchDao extends BaseDao<LawyerSearchHistory> {

    /**
     * True when at least one row's value equals the given term exactly; it counts matches rather
     * than loading them.
     */
    public boolean isExitByName(String value) {
        return session().getLawyerSearchHistoryDao().queryBuilder()
                .where(LawyerSearchHistoryDao.Properties.Value.eq(value)).count() > 0;
    }
}
