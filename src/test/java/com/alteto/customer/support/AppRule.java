package com.alteto.customer.support;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Per test: the stub server is up (its data reset), and the activities the test started are
 * destroyed afterwards, so that they leave the event bus and receivers of the next test alone.
 */
public class AppRule extends ExternalResource {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Override
    protected void before() {
        if (TestServer.get() != null) {
            TestServer.get().reset();
        }
    }

    @Override
    protected void after() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already finished or destroyed by the test.
            }
        }
        started.clear();
    }

    /** Starts the activity (created, started, resumed, visible) with this intent, or a plain one. */
    public <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(activity) : Robolectric.buildActivity(activity, intent);
        started.add(controller);
        return controller.setup();
    }

    public <T extends Activity> T start(Class<T> activity) {
        return launch(activity, null).get();
    }
}
