package ndt.mobile.android.smsbackup;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ndt.mobile.android.smsbackup.activity.MainAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays Android's launcher. It registers the SMS provider stand-in with a
 * few messages, launches SMSBackupApp and MainAcitivity, prints what each tab shows and writes a
 * screenshot of each tab under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.prepareHost();
        long now = System.currentTimeMillis();
        AppTestSupport.addSms("+15550001", "Are we still on for lunch?", now - 7200000, 1);
        AppTestSupport.addSms("+15550001", "Yes, at noon.", now - 3600000, 2);
        AppTestSupport.addSms("+15550002", "Your parcel has shipped.", now - 60000, 1);
        MainAcitivity activity = AppTestSupport.startApp().get();
        ActionBar actionBar = activity.getActionBar();
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            actionBar.selectTab(actionBar.getTabAt(i));
            AppTestSupport.settle();
            System.out.println("Tab " + actionBar.getTabAt(i).getText() + ": "
                    + AppTestSupport.texts(AppTestSupport.page(activity, i).getView()));
            screenshot(activity.getWindow().getDecorView(), new File("target/screenshot-" + i + ".png"));
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        // lets the pending frame lay out the page that was just selected
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
