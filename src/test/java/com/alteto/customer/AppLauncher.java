/*
 * start runs the steps strictly in order: the server, then launcher resolution, then the activity
 * build and idling, then output. print walks the view tree depth-first and emits one line per
 * visible non-empty text.
 */
package com.alteto.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part of the start (build/start.sh), not a test: starts the stub server, then the
 * app as a device would, with the Application the manifest names and the activity whose intent
 * filter is MAIN/LAUNCHER; prints the texts on the screen and saves it as target/screen.png.
 * Surefire runs it only when asked (-Dtest=AppLauncher).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Started before the activity, so any request made while the activity starts finds the
        // server listening.
        TestApp.server();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first match. If no activity declares the launcher filter, the list is empty
        // and get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        String name = launcher.activityInfo.name;
        System.out.println("Launcher activity: " + name);
        // The class is set on the same intent, so the activity receives the launcher action and
        // category as a real launch would give them.
        launch.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        // Two settle calls idle the main looper for about a second in all, so network answers and
        // the work they post land before the screen is read.
        TestApp.settle();
        TestApp.settle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen:");
        print(screen);
        // The bitmap takes the decor view's laid-out size, which follows the screen the configured
        // qualifiers describe.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not shown or has no visible area is skipped with its whole subtree, so
        // hidden pages print nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Checkable views such as radio buttons get a mark telling whether they are checked.
            String mark = view instanceof Checkable ? (((Checkable) view).isChecked() ? "(x) " : "( ) ") : "";
            System.out.println("  " + mark + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
