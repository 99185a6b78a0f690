// Stand-in for the Android host's part under Robolectric: it points the app at the stand-in
// server, lets the main looper run while network answers arrive, opens the screen an activity
// asked for, hands a finished screen's result back to the one that started it, and reads or
// draws what a screen shows. Used by the start (StartApp) and by the tests.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class Host {
    private static StandInServer server;
    private static final Map<Activity, Object[]> callers = new HashMap<>();

    private Host() {
    }

    /** The stand-in server, started once; the app's hostIp points at it. */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("hostIp", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds
     * (network answers come from other threads), for up to 30 s: a loaded machine answers slowly.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 30000);
    }

    /** Lets the main looper run for this much real time, so that pending answers arrive. */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            pass(16);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets the given time pass on the main looper (delayed posts run). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Frames come as the clock passes, one each 16 ms as on a device, so a view that asks for
        // layout on each draw relayouts once a frame instead of without end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // On a device the launch and the first layout run as one step of the main thread, so no
        // network answer is handled in between (Robolectric idles between the lifecycle steps): the
        // stand-in holds its answers (StandInServer.answer) until the first frame is drawn.
        synchronized (server != null ? server : Host.class) {
            T opened = Robolectric.buildActivity(screen, intent).setup().get();
            pass(16);
            return opened;
        }
    }

    /** Opens the screen that `from` started last, or returns null when it started none. */
    public static Activity next(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        Intent intent = started.intent;
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity opened = open(screen, intent);
            callers.put(opened, new Object[]{from, started.requestCode, intent});
            return opened;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void back(Activity finished) {
        Object[] caller = callers.remove(finished);
        if (caller == null || (Integer) caller[1] < 0) {
            return;
        }
        ShadowActivity shadow = shadowOf(finished);
        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[2], shadow.getResultCode(),
                shadow.getResultIntent());
    }

    /** The texts of the visible TextViews (buttons and fields included) on a screen. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under a view (a page, a dialog's window, a list's row). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws a screen into a PNG (needs Robolectric's native graphics mode). */
    public static void screenshot(Activity screen, File png) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
