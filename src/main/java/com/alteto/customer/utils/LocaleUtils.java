/*
 * Stores the app language in the default preferences under currentLanguage, using the same 0, 1
 * and 2 mapping as I18NUtils but with no Thai. changeAppLanguage with a type saves the choice and
 * a language tag, applies the locale and restarts at HomeActivity. changeAppLanguage without a
 * type, and setLanguage, reapply the stored choice. When nothing is stored, both fall back to the
 * locale already in effect. updateLocale and needUpdateLocale skip any work when the target locale
 * already matches the current one.
 */
package com.alteto.customer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alteto.customer.ui.HomeActivity;
import com.alteto.frameworks.network.common.SPUtils;

import java.util.Locale;

public class LocaleUtils {

  private static final String KEY_LANGUAGE = "currentLanguage";

  public static Locale getUserLocale() {
    // A missing key reads as 0, traditional Chinese; stored values outside 0 to 2 keep the
    // simplified Chinese initial value.
    int languageType = SPUtils.getInstance().getInt(KEY_LANGUAGE, 0);
    Locale locale = Locale.SIMPLIFIED_CHINESE;
    switch (languageType) {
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
        break;
    }
    return locale;
  }

  public static void changeAppLanguage(Context context) {
    if (context == null) {
      return;
    }

    Context applicationContext = context.getApplicationContext();
    Locale locale = null;
    // The -1 default sends a missing key to the branch that reuses the current locale, so
    // needUpdateLocale returns false and nothing changes.
    int languageType = SPUtils.getInstance().getInt(KEY_LANGUAGE, -1);
    switch (languageType) {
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
        locale = applicationContext.getResources().getConfiguration().locale;
        break;
    }

    if (needUpdateLocale(applicationContext, locale)) {
      updateLocale(applicationContext, locale);
    }
  }

  public static void changeAppLanguage(Context context, int currentLanguage) {
    if (context == null) {
      return;
    }

    Context applicationContext = context.getApplicationContext();
    // The raw value is saved before mapping. An unmapped value is still stored, yields simplified
    // Chinese and leaves languageTag untouched.
    SPUtils.getInstance().put(KEY_LANGUAGE, currentLanguage);

    Locale locale = Locale.SIMPLIFIED_CHINESE;
    switch (currentLanguage) {
      case 0:
        locale = Locale.TRADITIONAL_CHINESE;
        SPUtils.getInstance().put("languageTag", "zh-TW");
        break;
      case 1:
        locale = Locale.SIMPLIFIED_CHINESE;
        SPUtils.getInstance().put("languageTag", "zh-CN");
        break;
      case 2:
        locale = Locale.ENGLISH;
        SPUtils.getInstance().put("languageTag", "en-US");
        break;
      default:
        break;
    }

    if (needUpdateLocale(applicationContext, locale)) {
      updateLocale(applicationContext, locale);
    }

    // The restart happens even when the locale was already in effect.
    restartApp(applicationContext);
  }

  public static void restartApp(Context context) {
    Intent intent = new Intent(context, HomeActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    // Clears the current task and starts HomeActivity as the launcher entry in a new one.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  public static Locale getCurrentLocale(Context context) {
    // From Android N onward the first entry of the locale list is used; earlier versions read the
    // single locale field.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources()
                                                                   .getConfiguration()
                                                                   .getLocales()
                                                                   .get(0) : context.getResources()
                                                                                    .getConfiguration().locale;
  }

  /**
   * Same key and 0 default as getUserLocale.
   */
  public static int getCurrentLanguage() {
    return SPUtils.getInstance()
                  .getInt(KEY_LANGUAGE, 0);
  }

  public static void updateLocale(Context context, Locale newLocale) {
    if (!needUpdateLocale(context, newLocale)) {
      return;
    }

    Configuration configuration = context.getResources().getConfiguration();
    // On KitKat and later the locale goes through setLocale; older versions assign the field
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      configuration.setLocale(newLocale);
    } else {
      configuration.locale = newLocale;
    }

    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

    context.getResources().updateConfiguration(configuration, displayMetrics);
  }

  public static boolean needUpdateLocale(Context context, Locale newLocale) {
    // A null locale means nothing to apply. Otherwise the full locale, including country, must
    // differ from the current one.
    return newLocale != null && !getCurrentLocale(context).equals(newLocale);
  }

  public static void setLanguage(Context context, Configuration configuration) {
    if (context == null) {
      return;
    }

    Context applicationContext = context.getApplicationContext();
    Locale locale = null;
    int languageType = SPUtils.getInstance().getInt(KEY_LANGUAGE, -1);
    switch (languageType) {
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
        locale = applicationContext.getResources().getConfiguration().locale;
        break;
    }

    if (locale != null) {
      // The JVM default locale is changed too, which affects formatting done through
      // Locale.getDefault.
      Locale.setDefault(locale);
      // The caller's Configuration is copied so it is not modified, and the copy is pushed into
      // the application resources.
      Configuration configurationClone = new Configuration(configuration);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        configurationClone.setLocale(locale);
      } else {
        configurationClone.locale = locale;
      }
      applicationContext.getResources()
                        .updateConfiguration(configurationClone,
                                             applicationContext.getResources()
                                                               .getDisplayMetrics());
    }
  }
}
