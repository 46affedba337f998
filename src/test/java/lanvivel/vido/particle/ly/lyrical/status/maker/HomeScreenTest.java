package lanvivel.vido.particle.ly.lyrical.status.maker;

import static lanvivel.vido.particle.ly.lyrical.status.maker.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanvivel.vido.particle.ly.lyrical.status.maker.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void startShowsCategoriesAndFirstPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.all_videos);
        RecyclerView categories = activity.findViewById(R.id.all_category);
        idleUntil(() -> grid.getAdapter() != null && categories.getAdapter() != null);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals(12, grid.getAdapter().getItemCount());
    }
}
