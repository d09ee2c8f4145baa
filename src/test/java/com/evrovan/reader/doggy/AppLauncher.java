package com.evrovan.reader.doggy;

import android.app.Activity;

import org.junit.Test;

/**
 * The README start command (mvn -B test -Dtest=AppLauncher): taps the launcher icon, allows what
 * the app asks for, and prints each screen (activity, visible texts) until the main screen and its
 * popups.
 */
public class AppLauncher extends RunningApp {

    @Test
    public void start() throws Exception {
        printing = true;
        launch();
        Activity main = runUntil(MAIN, 10000);
        // the main screen's popups come a second after it opens
        run(1500);
        System.out.println("== at the main screen");
        print(main);
    }
}
