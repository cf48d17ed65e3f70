/*
 * Robolectric harness rather than an assertion test. It starts an activity, named by a system
 * property or else the package's first launcher activity, prints its views indented by depth and
 * renders the decor view to a PNG. It then pumps the main looper until the activity finishes or
 * about ten seconds pass, and reports what was started next.
 */
package com.soldador.themelodymaster.pmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: mvn -B -q test -Dtest=LaunchApp (-Dactivity=class name to
 * start another screen) on a tall phone screen. Prints the view tree, saves target/launch.png and prints the intent the
 * app starts next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp-normal")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // get(0) throws if no activity declares the launcher category; if several do, the
            // query's order decides.
            name = context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        }
        System.out.println("Starting " + name);
        // setup() runs create, start, resume and visible, so the views are laid out and have a
        // size for the bitmap below.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();

        View root = activity.getWindow().getDecorView();
        print(root, "");
        // createBitmap throws on a zero width or height, so this depends on the layout done by
        // setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/launch.png");

        // At most 100 rounds of 100 ms gives posted work and background threads time to make the
        // activity finish.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Finishing: " + activity.isFinishing());
        // getNextStartedActivity gives null when nothing was started.
        System.out.println("Started next: " + shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Recurses depth first, two spaces per level. Ids print by resource entry name, and text views
     * add their text in quotes.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
