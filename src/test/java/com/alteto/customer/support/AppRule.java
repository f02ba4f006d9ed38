package com.alteto.customer.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Per test: the stub server is up (its data reset); afterwards the work still posted to the main
 * looper runs and the activities the test started are destroyed, so that they leave the event
 * bus, receivers and click state of the next test alone.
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
        // Posted work runs first: e.g. the re-enabling of clicks after a debounced click.
        shadowOf(Looper.getMainLooper()).idle();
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
