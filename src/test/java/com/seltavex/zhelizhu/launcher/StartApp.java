package com.seltavex.zhelizhu.launcher;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** The start command: the backend replacement up, then the app from its launcher activity; prints the screen that came up. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppRun.backend();
        Activity screen = AppRun.launch();
        // Prints where the app landed and what that screen shows; the only check is that some
        // screen came up.
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("texts: " + AppRun.texts(screen.getWindow().getDecorView()));
        assertNotNull(screen);
    }
}
