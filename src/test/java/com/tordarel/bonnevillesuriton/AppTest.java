package com.tordarel.bonnevillesuriton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.tordarel.bonnevillesuriton.backend.BackendServer;
import com.tordarel.bonnevillesuriton.databaseManager.DatabaseManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the job tests: the backend stand-in on this machine, Retrofit on the main looper, a device id. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected static final String DEVICE = "5a1e7c0de0b0771e";
    protected BackendServer backend;

    @Before
    public void setUpApp() throws Exception {
        backend = BackendServer.shared();
        // Retrofit delivers its callbacks on the main looper only on Dalvik, as on a phone.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE);
        // Android creates the manifest's providers at start-up; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.tordarel.bonnevillesuriton.firebaseinitprovider");
        // DatabaseManager is a process-wide singleton: give each test the fresh database of its own app.
        Field instance = DatabaseManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseManager) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    /** Runs the step with the backend stand-in stopped, as when the server can't be reached, then starts it again. */
    protected void whileBackendDown(Runnable step) throws Exception {
        backend.stop();
        try {
            step.run();
        } finally {
            Field shared = BackendServer.class.getDeclaredField("shared");
            shared.setAccessible(true);
            shared.set(null, null);
            backend = BackendServer.shared();
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(20);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Draws a frame at the current time, as the device's screen does, so view animations run and end. */
    protected static boolean drawFrame(View decor) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity intent the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected static Intent awaitStarted() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted()) != null);
        return found[0];
    }
}
