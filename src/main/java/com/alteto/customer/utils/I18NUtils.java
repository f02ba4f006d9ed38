/*
 * Applies the app language from an integer type stored in the sp_language preferences under
 * key_language. 0 is traditional Chinese, 1 simplified Chinese, 2 English and any other value
 * Thai. setLocale writes the locale into a context's resources, and isSameLanguage compares the
 * stored choice with the locale already in effect. toRestartMainActivity relaunches through the
 * framework's expire action in a fresh task.
 */
package com.alteto.customer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alteto.frameworks.constant.FrameworkConstant;
import com.alteto.frameworks.network.common.SPUtils;
import com.alteto.frameworks.network.common.Utils;

import java.util.Locale;

import timber.log.Timber;

public class I18NUtils {

  /**
   * One shared Thai locale serves every type outside 0 to 2.
   */
  private static Locale thLocale = new Locale("th");

  /**
   * 设置语言
   *
   * @param context context
   * @param type language type
   */
  public static void setLocale(Context context, int type) {
    Resources res = context.getResources();
    DisplayMetrics dm = res.getDisplayMetrics();
    Configuration conf = res.getConfiguration();
    // The context's own Configuration object is changed and then pushed back through
    // updateConfiguration, which affects that context's Resources.
    conf.setLocale(getLocaleByType(type));
    Timber.d("setLocale: %s", conf.locale.toString());
    res.updateConfiguration(conf, dm);
  }

  private static Locale getLocaleByType(int type) {
    Locale locale;
    switch (type) {
      case 0:
        locale = Locale.TRADITIONAL_CHINESE;
        break;
      case 1:
        locale = Locale.SIMPLIFIED_CHINESE;
        break;
      case 2:
        locale = Locale.ENGLISH;
        break;
      default:
        locale = thLocale;
        break;
    }
    return locale;
  }

  /**
   * 设置语言
   *
   * @param context context
   */
  public static void setLocale(Context context) {
    // With nothing stored, the type defaults to 0, which gives traditional Chinese.
    setLocale(context, getLanguageType());
  }

  public static boolean isSameLanguage(Context context) {
    return isSameLanguage(context, getLanguageType());
  }

  public static boolean isSameLanguage(Context context, int type) {
    Locale commonLocale = getLocaleByType(type);
    Locale backLocale = context.getResources().getConfiguration().locale;
    // Locale.equals compares language, country and variant. For example, type 0 gives zh_TW, so a
    // zh_HK configuration counts as different.
    boolean isSame = backLocale.equals(commonLocale);
    Timber.d("isSameLanguage: " + commonLocale.toString() + " / " + backLocale.toString() + " / "
             + isSame);
    return isSame;
  }

  public static void putLanguageType(int type) {
    SPUtils.getInstance("sp_language").put("key_language", type);
  }

  public static int getLanguageType() {
    return SPUtils.getInstance("sp_language").getInt("key_language", 0);
  }

  public static void toRestartMainActivity() {
    Intent mainIntent = new Intent(FrameworkConstant.getExpireAction());
    // NEW_TASK is needed because the start comes from the application context. CLEAR_TASK removes
    // the existing activities so the target starts alone.
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Utils.getApp().startActivity(mainIntent);
  }
}
