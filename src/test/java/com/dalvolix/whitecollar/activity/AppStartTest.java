package com.dalvolix.whitecollar.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalvolix.whitecollar.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher opens on the home tab with the stand-in's lists. Run alone (the README's start command),
 * it prints the texts on the screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsHomeWithServerLists() throws Exception {
        signIn("1");
        MainActivity activity = start(MainActivity.class);
        waitForText(activity, "Event 1");

        View screen = activity.getWindow().getDecorView();
        System.out.println("--- screen texts ---\n" + texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
