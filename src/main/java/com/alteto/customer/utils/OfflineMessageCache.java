/*
 * Static front for per-code unread message counts kept in IMDao. addCount ignores the single code
 * currently stored as declineUser. removeCache sets that code, broadcasts an "incoming" intent
 * inside the app and deletes the code's count. logout deletes every count and sends the same
 * broadcast.
 */
package com.alteto.customer.utils;

import android.content.Intent;

import com.alteto.customer.db.bean.IMCountTB;
import com.alteto.customer.db.dao.IMDao;
import com.alteto.frameworks.network.common.Utils;

import java.util.concurrent.ConcurrentHashMap;

public final class OfflineMessageCache {

  private static ConcurrentHashMap<String, Integer> cacheMap = new ConcurrentHashMap<>();

  /**
   * Only one code is suppressed at a time; each setDeclineUser replaces the previous one, and
   * logout does not reset it.
   */
  private static String declineUser = "";

  private static IMDao imDao = new IMDao();

  public static int getCount(String code) {

    return imDao.get(code);
  }

  public static void setDeclineUser(String code) {
    declineUser = code;
  }

  public static void addCount(String code) {
    if (code.equals(declineUser)) {
      return;
    }
    imDao.addCount(code);
  }

  public static int getTotal() {
    return imDao.getTotal();
  }

  public static void removeCache(String code) {
    // The code is suppressed before its count is removed, so later addCount calls for it leave no
    // new count behind.
    setDeclineUser(code);
    Intent intent = new Intent("incoming");
    // setPackage limits delivery to receivers in this app.
    intent.setPackage(Utils.getApp().getPackageName());
    Utils.getApp().sendBroadcast(intent);
    imDao.remove(code);
  }

  public static void logout() {
    imDao.deleteAll(IMCountTB.class);
    Intent intent = new Intent("incoming");
    intent.setPackage(Utils.getApp().getPackageName());
    Utils.getApp().sendBroadcast(intent);
  }
}
