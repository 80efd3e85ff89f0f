package com.melmezo.cn;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the stand-in server and the app under Robolectric (LaunchScreen), writes
 * target/screenshots/launch.png and ends. `mvn -q test-compile exec:java`, with
 * -Dlaunch.activity=CLASS to open another screen and -Dlaunch.user=ID to log a user in.
 */
public class LaunchApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchScreen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
