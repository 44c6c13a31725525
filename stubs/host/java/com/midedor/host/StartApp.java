// The start command's runner, the host's part (Android; here Robolectric): installs the apps in
// stubs/host/apps.txt on the device stand-in, starts the catalog stand-in, creates
// UninstallerProActivity as Android does, prints what the screen shows and writes a screenshot to
// target/screen.png. Run by: mvn -B test -Dtest=StartApp
package com.midedor.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midedor.baselib.utils.AppUtils;
import com.midedor.uninstaller.R;
import com.midedor.uninstaller.UninstallerProActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/host/apps.txt"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                String[] app = line.split("\\|");
                Device.install(app[0], app[1], app[2], Long.parseLong(app[3]), app[4].equals("system"));
            }
        }
        CatalogServer catalog = new CatalogServer();
        catalog.useProxy();
        try {
            UninstallerProActivity activity = Robolectric.buildActivity(UninstallerProActivity.class).setup().get();
            TextView counter = (TextView) activity.findViewById(R.id.uninstall_layout);
            Device.waitFor(() -> counter.getText().toString().contains("/"));
            // the catalog fetch is sent two seconds after the start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Device.waitFor(() -> AppUtils.getPreferences(activity).getLong("download_time", 0) != 0);

            System.out.println("== " + activity.getSupportActionBar().getTitle());
            ListView list = (ListView) activity.findViewById(R.id.listview);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                System.out.println("   " + text(row, R.id.name) + " | " + text(row, R.id.version) + " | "
                        + text(row, R.id.size) + " | " + text(row, R.id.date));
            }
            System.out.println("== " + counter.getText());
            System.out.println("== catalog requests answered: " + catalog.answered.get());

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        } finally {
            catalog.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
