/*
 * Reads the lists straight from the adapters' private fields rather than from the views, so it
 * prints every entry, not only the rows laid out on screen. The screenshot is the whole decor view
 * drawn into a bitmap.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

import lanvivel.vido.particle.ly.lyrical.status.maker.activity.MainActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Category;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Video;

/**
 * The start: the server stand-in, then MainActivity as the launcher starts it under Robolectric.
 * Prints what the home screen shows and saves a screenshot to target/home.png. Run by JUnitCore
 * (see the README); it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        MainActivity activity = TestServer.startHome();
        RecyclerView categoryStrip = activity.findViewById(R.id.all_category);
        RecyclerView grid = activity.findViewById(R.id.all_videos);

        System.out.println("Categories:");
        // The fields "categories" and "videos" are found by reflection under those names, so
        // renaming either adapter field breaks this run.
        List<Category> categories = ReflectionHelpers.getField(categoryStrip.getAdapter(), "categories");
        for (Category category : categories) {
            System.out.println("  " + category.getName());
        }
        System.out.println("Videos (\"Latest\", page 1):");
        List<Video> videos = ReflectionHelpers.getField(grid.getAdapter(), "videos");
        for (Video video : videos) {
            System.out.println("  " + (video == null ? "[ad slot]" : video.getName()));
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
