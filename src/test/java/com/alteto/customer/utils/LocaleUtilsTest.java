package com.alteto.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.ui.HomeActivity;
import com.alteto.frameworks.network.common.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Changing the app's language and reading it back, through either language store. */
@RunWith(AppTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void languageIsStoredAppliedAndHomeRestarted() {
        Application app = RuntimeEnvironment.getApplication();
        LocaleUtils.changeAppLanguage(app, 2);

        assertEquals(2, LocaleUtils.getCurrentLanguage());
        assertEquals(Locale.ENGLISH, LocaleUtils.getUserLocale());
        assertEquals(Locale.ENGLISH, LocaleUtils.getCurrentLocale(app));
        assertEquals("en-US", SPUtils.getInstance().getString("languageTag"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));

        // The stored choice is applied again over another locale.
        LocaleUtils.updateLocale(app, Locale.SIMPLIFIED_CHINESE);
        LocaleUtils.changeAppLanguage(app);
        assertEquals(Locale.ENGLISH, LocaleUtils.getCurrentLocale(app));

        // I18NUtils keeps its own store and restarts Home through the expire action.
        I18NUtils.putLanguageType(1);
        I18NUtils.setLocale(app);
        assertEquals(1, I18NUtils.getLanguageType());
        assertEquals(2, LocaleUtils.getCurrentLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().locale);
        assertTrue(I18NUtils.isSameLanguage(app));

        I18NUtils.toRestartMainActivity();
        restart = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(restart, 0).activityInfo.name);
    }
}
