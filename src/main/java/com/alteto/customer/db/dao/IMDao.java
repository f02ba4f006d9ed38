/*
 * Keeps one counter row per IM user code and derives unread numbers from those rows. get, addCount
 * and remove first look the row up by code through find, while getTotal adds up every row.
 */
package com.alteto.customer.db.dao;

import com.alteto.customer.db.bean.IMCountTB;
import com.alteto.customer.db.gen.IMCountTBDao;

/**
 * Unread message counts, one row per IM user code.
 */
public class IMDao extends BaseDao<IMCountTB> {

    /**
     * unique() expects at most one row per code; addCount inserts only when find returns null,
     * which keeps that rule.
     */
    private IMCountTB find(String code) {
        return session().getIMCountTBDao().queryBuilder()
                .where(IMCountTBDao.Properties.Code.eq(code)).unique();
    }

    public int get(String code) {
        IMCountTB row = find(code);
        // A code that was never counted, or was removed, reads as 0.
        return row == null ? 0 : row.getCount();
    }

    public void addCount(String code) {
        IMCountTB row = find(code);
        if (row == null) {
            // The first unread message for a code starts its count at 1; the null first argument
            // leaves the id unset.
            insertObject(new IMCountTB(null, code, 1));
        } else {
            row.setCount(row.getCount() + 1);
            updateObject(row);
        }
    }

    public int getTotal() {
        int total = 0;
        // Sums every row, so counts 2 and 3 under two codes give a total of 5.
        for (IMCountTB row : QueryAll(IMCountTB.class)) {
            total += row.getCount();
        }
        return total;
    }

    public void remove(String code) {
        IMCountTB row = find(code);
        if (row != null) {
            session().delete(row);
        }
    }
}
