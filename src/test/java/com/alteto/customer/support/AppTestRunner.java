package com.alteto.customer.support;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.Sandbox;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

/**
 * Robolectric's runner, with the stub server and {@link TestServer} loaded outside the sandboxes,
 * so that every test class of the JVM shares one running server. Robolectric makes a new
 * Application for each test in the same class loader; LeakCanary, which the Application installs,
 * allows one install per process, so its installed watcher is forgotten before each test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.alteto.stub")
                .doNotAcquireClass(TestServer.class.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass("com.squareup.leakcanary.internal.LeakCanaryInternals")
                .getField("installedRefWatcher").set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
