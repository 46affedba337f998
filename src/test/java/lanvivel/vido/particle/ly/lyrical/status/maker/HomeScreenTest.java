/*
 * Drives the home screen under Robolectric against the local test server and checks what each user
 * action shows or starts. Before every test the server is started; the home activity is then built
 * through start(), unless a test must prepare something first, such as going offline or writing
 * status files. Work that replies post to the main looper runs only when the looper is idled, and
 * started activities are caught as intents and, where their screen matters, built by hand from
 * those intents.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static lanvivel.vido.particle.ly.lyrical.status.maker.TestServer.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lanvivel.vido.particle.ly.lyrical.status.maker.activity.AlbumActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.MainActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.SearchActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.VideoPreviewActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.WhatsappActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.common.Globals;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Video;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /** "Latest" page 1 as the grid shows it: ad slots before its videos 2 and 8. */
    static final List<String> LATEST_PAGE_1 = asList("Temple Bells", "Moonlight Song", null, "Morning Prayer",
            "Tears of Rain", "Forever Friends", "School Days", "Evening Aarti", "Friendship Day", null,
            "Sweet Heart", "Best Friends");

    private MainActivity home;
    private RecyclerView grid;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    private void start() {
        home = TestServer.startHome();
        grid = home.findViewById(R.id.all_videos);
    }

    /** Names of the videos that a grid's adapter holds, null for an ad slot. */
    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // The adapter's private videos field is read by reflection, so entries not yet laid out
        // count too; SearchActivity's grid works as well because it uses the same adapter.
        for (Video video : ReflectionHelpers.<List<Video>>getField(grid.getAdapter(), "videos")) {
            names.add(video == null ? null : video.getName());
        }
        return names;
    }

    private void scrollToEnd() {
        // 100000 px is far past any grid height, so the scroll reaches the end; the 100 ms of
        // looper time lets the follow-up work and posted callbacks run.
        grid.scrollBy(0, 100_000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tap(int id) {
        // Idling runs whatever the click posted before the test inspects the result.
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call takes the next recorded intent off Robolectric's queue, so consecutive calls
        // see consecutive starts; null means nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsCategoriesFirstPageBannerAndCopiesBlankImage() {
        start();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so all
        // four categories must be on screen for this check.
        assertEquals(asList("Love", "Sad", "Friendship", "Devotional"),
                asList(categoryName(0), categoryName(1), categoryName(2), categoryName(3)));
        assertEquals(LATEST_PAGE_1, names(grid));
        assertTrue(((LinearLayout) home.findViewById(R.id.linearAds)).getChildAt(0) instanceof AdView);
        // A non-empty blankimage.jpg in the cache folder shows that the start copied the image
        // there.
        assertTrue(new File(home.getCacheDir(), "blankimage.jpg").length() > 0);
    }

    private String categoryName(int position) {
        RecyclerView strip = home.findViewById(R.id.all_category);
        return ((TextView) strip.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void offlineShowsTheAnimationAndRequestsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the activity is built, because setup() runs the activity's
        // whole start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The real-time sleep gives any background request a chance to answer, and idling then
        // runs whatever it posted, so null adapters mean no reply reached either list.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.animationView).getVisibility());
        assertNull(((RecyclerView) home.findViewById(R.id.all_videos)).getAdapter());
        assertNull(((RecyclerView) home.findViewById(R.id.all_category)).getAdapter());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageWithItsAdSlots() {
        start();
        scrollToEnd();
        // A size above 12 means the next page arrived; with its 10 entries the grid then holds 22.
        idleUntil(() -> names(grid).size() > 12);
        List<String> expected = new ArrayList<>(LATEST_PAGE_1);
        // A later page has its ad slots before its videos 2 and 7.
        expected.addAll(asList("Lonely Rain", "Silent Goodbye", null, "Sad Night", "Broken Heart", "Love Forever",
                "First Love", "Divine Light", null, "Rain Love"));
        assertEquals(expected, names(grid));
    }

    @Test
    public void aReplyWithNoBodyShowsNoVideoFoundAndTheNextScrollAsksForThatPageAgain() throws Exception {
        start();
        // The /videos handler is swapped for one that answers 204; a length of -1 tells
        // HttpExchange that no body follows, so Retrofit delivers a null body.
        TestServer.server.http.removeContext("/videos");
        TestServer.server.http.createContext("/videos", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        try {
            scrollToEnd();
            idleUntil(() -> "No video found".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(LATEST_PAGE_1, names(grid));
        } finally {
            // Restoring in finally brings back the normal handlers even when an assertion fails.
            TestServer.restart();
        }
        // At the end a further scrollBy moves nothing, so the grid is moved up first to let the
        // next scroll move and reach the end again.
        grid.scrollBy(0, -100);
        scrollToEnd();
        idleUntil(() -> names(grid).size() > 12);
        // "Lonely Rain" at index 12 is the first entry of the next page, which shows that the
        // failed page was asked for again rather than skipped.
        assertEquals("Lonely Rain", names(grid).get(12));
    }

    @Test
    public void pullToRefreshReloadsTheGridFromPageOne() {
        start();
        scrollToEnd();
        idleUntil(() -> names(grid).size() > 12);
        SwipeRefreshLayout refreshLayout = home.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly replaces the pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refreshLayout, "mListener").onRefresh();
        idleUntil(() -> !names(grid).isEmpty());
        // The 22 entries of two pages are replaced by page 1's 12 alone.
        assertEquals(LATEST_PAGE_1, names(grid));
    }

    @Test
    public void tappingACategoryOpensItsVideosAndTheHomeGridStaysLatest() {
        start();
        RecyclerView strip = home.findViewById(R.id.all_category);
        // Position 1 of the strip is "Sad".
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals("Sad", intent.getStringExtra("tag_search"));
        RecyclerView results = showSearch(intent);
        assertEquals(asList("Tears of Rain", "Lonely Rain", "Silent Goodbye", "Sad Night", "Broken Heart"), names(results));

        scrollToEnd();
        idleUntil(() -> names(grid).size() > 12);
        // The home grid's next page still ends in "Rain Love", like the second Latest page, so the
        // category tap did not change what the home grid loads.
        assertEquals("Rain Love", names(grid).get(names(grid).size() - 1));
    }

    private static RecyclerView showSearch(Intent intent) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.search_videos);
        // SearchActivity sets an adapter only for a non-empty reply, so this wait ends only once
        // videos are shown.
        idleUntil(() -> results.getAdapter() != null);
        return results;
    }

    @Test
    public void searchShowsTheMatchingVideosAndAnEmptyFieldAsksForAKeyword() {
        start();
        EditText searchBar = home.findViewById(R.id.search_bar_edit_text);
        // With an empty field, the enter_keyword toast shows and nothing is started.
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(home.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        searchBar.setText("rain");
        // The typed text reaches SearchActivity as its tag; "rain" matches three videos.
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = showSearch(nextStarted());
        assertEquals(asList("Tears of Rain", "Lonely Rain", "Rain Love"), names(results));

        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        // results.getContext() is the SearchActivity, so its started intents are the ones checked;
        // position 1 there is "Lonely Rain".
        Intent preview = shadowOf((Activity) results.getContext()).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Lonely Rain", preview.getStringExtra("videoname"));
    }

    @Test
    public void tappingAVideoOpensItsPreview() {
        start();
        // Position 3 is "Morning Prayer" because the ad slot at 2 shifts it; the position extra
        // carries 3, the adapter position, not the video's index 2.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", -1));
        assertEquals("Morning Prayer", intent.getStringExtra("videoname"));
        assertEquals("Morning Prayer", Globals.selectedVideo.getName());
    }

    @Test
    public void theHomeButtonOpensTheDrawerWhoseItemsShareAndOpenPages() {
        start();
        tap(R.id.home);
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // DrawerLayout moves a settling drawer in computeScroll, which runs during draw, so a
        // frame is drawn after each 50 ms of looper time, 1 s in all, until the drawer is open.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(new Canvas(frame));
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) home.findViewById(R.id.navigationView)).getMenu();
        // performIdentifierAction runs each item's handler as a tap would, and each resulting
        // intent is taken off the queue in turn.
        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the share string followed by the package name.
        assertEquals(home.getString(R.string.share) + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.album, 0);
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.performIdentifierAction(R.id.rateUs, 0);
        // The market: link is the one recorded, so the web fallback did not run.
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
        menu.performIdentifierAction(R.id.privacy, 0);
        assertEquals("https://privacy.example/privacy_policy.html", nextStarted().getDataString());
    }

    @Test
    public void myVideoListsTheAlbumAndPlaysATappedVideo() throws Exception {
        start();
        File album = AlbumActivity.getAlbumFolder(home);
        // b.mp4 is written before a.mp4, so the alphabetical order in the list cannot come from
        // the order of writing.
        Files.write(new File(album, "b.mp4").toPath(), new byte[]{1});
        Files.write(new File(album, "a.mp4").toPath(), new byte[]{2});
        tap(R.id.ll_my_video);
        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class, nextStarted()).setup().get();
        ListView list = albumScreen.findViewById(R.id.list_files);
        assertEquals(asList("a.mp4", "b.mp4"), asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        // Tapping position 1 plays b.mp4, the second file in sorted order.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(albumScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(new File(album, "b.mp4")), play.getData());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void saveStatusCopiesATappedStatusIntoTheAlbum() throws Exception {
        // The status file is written before start, because the status screen lists the folder when
        // it is built.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        byte[] status = "a status video".getBytes();
        Files.write(new File(statuses, "status1.mp4").toPath(), status);
        start();
        tap(R.id.save_wp);
        WhatsappActivity statusScreen = Robolectric.buildActivity(WhatsappActivity.class, nextStarted()).setup().get();
        ListView list = statusScreen.findViewById(R.id.list_files);
        assertEquals("status1.mp4", list.getItemAtPosition(0));
        // The click copies synchronously, so the album file can be read right after it.
        list.performItemClick(null, 0, 0);
        assertArrayEquals(status, Files.readAllBytes(new File(AlbumActivity.getAlbumFolder(statusScreen), "status1.mp4").toPath()));
        assertEquals("Saved to My Video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensThisAppsStorePage() {
        start();
        tap(R.id.img_more);
        // The more button opens the same market: link as rateApp.
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void homeStartsTheHomeScreenAgain() {
        start();
        tap(R.id.ll_home);
        // Home starts a new MainActivity and finishes the current one.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsCloseOrFinishAndASecondBackLeaves() {
        start();
        // The first back press only shows the exit dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // The dialog has been dismissed, yet this second back press finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A fresh home screen replaces home and grid for the positive-button case.
        start();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(home.isFinishing());
    }
}
