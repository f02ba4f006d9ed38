package com.alteto.customer.utils;

import com.alteto.customer.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Unread chat counts kept in the store (IMDao), as the badges read them. */
@RunWith(AppTestRunner.class)
public class OfflineMessageCacheTest {

    @Test
    public void countsPerSenderAddUpAndAreCleared() {
        OfflineMessageCache.setDeclineUser("");
        OfflineMessageCache.addCount("l_u_1");
        OfflineMessageCache.addCount("l_u_1");
        OfflineMessageCache.addCount("l_u_2");
        assertEquals(2, OfflineMessageCache.getCount("l_u_1"));
        assertEquals(3, OfflineMessageCache.getTotal());

        OfflineMessageCache.removeCache("l_u_1");
        assertEquals(0, OfflineMessageCache.getCount("l_u_1"));
        OfflineMessageCache.addCount("l_u_1");
        assertEquals(1, OfflineMessageCache.getTotal());

        OfflineMessageCache.logout();
        assertEquals(0, OfflineMessageCache.getTotal());
    }
}
