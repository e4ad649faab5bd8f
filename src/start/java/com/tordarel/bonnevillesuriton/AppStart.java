/*
 * Launches the app under Robolectric as a device would and walks through every screen it opens. It
 * first prepares the process: it makes Retrofit post its callbacks on the main looper, fixes the
 * device id and creates the Firebase provider. It then starts either the launcher activity or one
 * named by the start.activity property, with string extras from start.extras. Each screen gets up
 * to start.seconds of main-looper time, run in short slices. An activity it starts inside the
 * app's own package becomes the next screen, and any other intent is only printed. Each screen is
 * saved as a numbered PNG once its wait ends.
 */
package com.tordarel.bonnevillesuriton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.tordarel.bonnevillesuriton.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app the way Android does, under Robolectric, with the backend stand-in of
 * stubs/backend running on this machine. It keeps the main looper running, opens each activity that
 * the app starts, prints its name and writes a PNG of each screen under target/screens.
 * Run: mvn -B -q test -Dtest=AppStart [-Dstart.activity=.activities.LoadingActivity
 * -Dstart.extras=click_action=OPEN_AGENDA] [-Dstart.seconds=20]
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called before any activity is built, so the backend exists when the first screen sends
        // its requests.
        BackendServer.shared();
        run();
    }

    private void run() throws Exception {
        // Retrofit hands its callbacks to the main looper only on Dalvik, as on a phone.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Class.forName initializes the class, so Retrofit picks its platform while the property
        // reads Dalvik. Restoring the property afterwards leaves the rest of the run seeing the
        // real VM.
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        // A fixed ANDROID_ID gives the app the same device id on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1e7c0de0b0771e");
        // Android creates the manifest's providers at start-up; Robolectric leaves that to its caller.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.tordarel.bonnevillesuriton.firebaseinitprovider");

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent;
        String start = System.getProperty("start.activity", "");
        if (start.isEmpty()) {
            // The package manager returns null when the package has no launcher activity, and then
            // the loop below never runs.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            // A leading dot is taken as relative to the package: ".activities.LoadingActivity"
            // becomes the package name followed by ".activities.LoadingActivity". Any other value
            // is used as the full class name.
            intent = new Intent().setComponent(new ComponentName(pkg, start.startsWith(".") ? pkg + start : start));
            // Each comma-separated key=value becomes a String extra, so "click_action=OPEN_AGENDA"
            // gives one extra. Pairs with no '=' or with '=' first are skipped, so an empty
            // property adds nothing. A value cannot contain a comma.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        File out = new File(System.getProperty("start.out", "target/screens"));
        out.mkdirs();
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        int screen = 0;
        // The loop goes on only while the previous screen started another activity of this
        // package.
        while (intent != null) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
            Activity activity = controller.get();
            System.out.println("SCREEN " + cls.getName());
            // Cleared so that only an intent started by this screen moves the walk on.
            intent = null;
            long end = System.currentTimeMillis() + seconds * 1000;
            while (intent == null && System.currentTimeMillis() < end) {
                // Each slice advances the paused main looper by 50 ms and runs its due tasks. The
                // real sleep gives network threads time to answer, because the deadline is
                // measured in wall-clock time.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
                Intent next;
                // Every started intent is drained on each slice. If several in-app intents arrive
                // together, the last one wins.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(pkg)) {
                        intent = next;
                    } else {
                        System.out.println("INTENT " + next);
                    }
                }
                // A screen that finishes without starting another ends its wait early, and then
                // the walk stops after its snapshot.
                if (intent == null && activity.isFinishing()) break;
            }
            // The counter is raised before use, so the first file is "01-" followed by the simple
            // class name, for example 01-LoadingActivity.png.
            File png = new File(out, String.format("%02d-%s.png", ++screen, cls.getSimpleName()));
            snapshot(activity, png);
            System.out.println("PNG " + png);
        }
    }

    private static void snapshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that was never laid
        // out still gives a 1×1 image.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
