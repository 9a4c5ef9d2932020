package com.fentanix.app.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The README's start command (not one of the tests: surefire picks it only when named, -Dtest=StartWalk). It runs
 * the app in Robolectric with the server stand-in as a new user meets it: the launcher, the privacy consent, the
 * launch screen and its ad pages, the guide, then each of the five tabs, and leaves a PNG of each screen in
 * target/screenshots (in the build folder given by -Dbuild.dir; -Dstart.screenshots=<folder> for another).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartWalk {

    /** The build folder's screenshots/ (the folder that holds the stand-in's settings, server/), or -Dstart.screenshots. */
    private final File folder = new File(System.getProperty("start.screenshots",
            new File(System.getProperty("stubserver.dir", "target/server")).getAbsoluteFile().getParent() + "/screenshots"));

    @Test
    public void walk() {
        folder.mkdirs();
        lookUpNativeClassesHere();
        StartSteps steps = new StartSteps(this::png);
        try {
            Activity launch = steps.launch(null);
            steps.agreeToPrivacy(launch);
            Activity guide = steps.leaveLaunch(launch);
            Activity main = steps.walkGuide(guide);
            for (int i = 0; i < StartSteps.TABS.length; i++) {
                steps.selectTab(main, i);
            }
        } catch (AssertionError e) {
            // A screen whose class is still left out of the build ends the walk where it stands.
            if (!(e.getCause() instanceof ClassNotFoundException)) {
                throw e;
            }
            System.out.println("start walk: stopped, " + e.getMessage() + " is not in the build");
        }
        System.out.println("start walk: screenshots in " + folder.getAbsolutePath());
    }

    /**
     * Robolectric's native runtime looks up the Java classes it caches (libnativehelper's JniConstants) the first time
     * a native call needs them; done first on one of Glide's decoding threads, that can abort the JVM ("Class not
     * found: java/nio/FloatBuffer") or stall it at a safepoint. Decoding a picture from a file descriptor does it here.
     */
    private void lookUpNativeClassesHere() {
        try {
            File file = File.createTempFile("start", ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
            file.delete();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity's window drawn into a PNG, with the dialog (if any) over it, centred on a dimmed screen. */
    private void png(String name, Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            if (window.getWidth() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() * 3 / 4, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.drawColor(Color.argb(0x99, 0, 0, 0));
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(folder, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError("could not write " + file, e);
        }
        bitmap.recycle();
    }
}
