// The app's start on this machine, standing in for a device: starts the stand-in server, then runs
// the app in Robolectric from its launcher activity (StartActivity), lets the splash pass, prints
// the texts on the current screen and saves a PNG screenshot of it (start-screen.png, or the path
// given as the first argument).
package standin;

import android.app.Activity;
import android.content.Intent;

import com.example.pengtao.tuiguangplatform.Main.StartActivity;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

public class StartApp {
    // Handed to Device as a system property: Robolectric's sandbox loads its own copy of this
    // class, so a static field set here would not reach it.
    private static final String screenshotPathKey = "standin.screenshot";

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty(screenshotPathKey, args[0]);
        }
        System.out.println("stand-in server at " + Host.server().baseUrl());
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        Host.server().stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        @org.junit.Test
        public void run() throws Exception {
            Activity splash = Host.open(StartActivity.class, new Intent());
            Host.settle(1000);
            Host.pass(2000);
            Activity screen = Host.next(splash);
            if (screen == null) {
                screen = splash;
            }
            Host.settle(1500);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : Host.texts(screen)) {
                System.out.println("  " + text);
            }
            File png = new File(System.getProperty(screenshotPathKey, "start-screen.png")).getAbsoluteFile();
            Host.screenshot(screen, png);
            System.out.println("screenshot: " + png);
        }
    }
}
