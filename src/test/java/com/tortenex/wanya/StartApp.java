package com.tortenex.wanya;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, not a test: `mvn test -Dtest=StartApp` starts the server stand-in, then the app through
 * the manifest's launcher intent (App.onCreate runs first), lets the splash go on to the next screen, prints
 * what that screen shows and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.reset();
        System.out.println("server stand-in at " + System.getProperty("wanya.server"));
        Activity splash = AppDriver.launch();
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + AppDriver.texts(splash));
        AppDriver.advance(3500);
        Activity screen = AppDriver.next();
        AppDriver.waitUntil(() -> false, 1500);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppDriver.texts(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }
}
