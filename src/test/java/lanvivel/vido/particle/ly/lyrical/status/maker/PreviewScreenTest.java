/*
 * Robolectric tests of the video preview screen, each reached the way a user gets there: the home
 * screen is launched against the local VideoServer, its first grid item is tapped, and the intent
 * that tap records is used to build VideoPreviewActivity. Private state such as the player, the
 * download dialog and the static cache is read or reset through ReflectionHelpers, so renaming
 * those fields breaks the tests. The player and the downloads post their results to the main
 * looper from worker threads. The tests therefore wait with idleUntil, or sleep and then idle,
 * rather than asserting at once.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static lanvivel.vido.particle.ly.lyrical.status.maker.TestServer.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.MainActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.VideoEditorActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.VideoPreviewActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.common.Globals;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Video;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {
    /**
     * Set by open; templateFolder, create, downloadDialog and the assertions all read it, so open
     * must run first in every test.
     */
    private VideoPreviewActivity preview;

    @Before
    public void startServer() throws Exception {
        // start builds the server only when none exists yet, so every test in this JVM shares one
        // server.
        TestServer.start();
    }

    /** Taps the first video ("Temple Bells") on the home screen and opens the preview it starts. */
    private Intent tapFirstVideo() {
        MainActivity home = TestServer.startHome();
        ((RecyclerView) home.findViewById(R.id.all_videos)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private void open(Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible before
        // it is returned.
        preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    private File templateFolder() {
        // Where the tests expect the template to land: a folder named after the video inside the
        // app's data directory, compared with the editor's filepath extra.
        return new File(preview.getDataDir(), "Temple Bells");
    }

    private Intent create() {
        preview.findViewById(R.id.img_create_video).performClick();
        // Null when the click started no activity, as when it only begins a download.
        return shadowOf(preview).getNextStartedActivity();
    }

    private Dialog downloadDialog() {
        return ReflectionHelpers.getField(preview, "downloadDialog");
    }

    /** A download cut short: nothing opens the editor once the download's time has passed. */
    private void assertNoEditorOpens() throws InterruptedException {
        // A fixed real-time wait lets the download's worker thread finish and post; the idle then
        // runs whatever it posted, and a null start shows none of it opened the editor.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void openShowsTheNameAndPlaysTheVideoThroughTheCacheWithASpinnerWhileBuffering() throws Exception {
        // Resets the static cache field of the nested CacheHolder class, which would otherwise
        // keep its value between tests run in the same JVM.
        ReflectionHelpers.setStaticField(Class.forName(VideoPreviewActivity.class.getName() + "$CacheHolder"), "cache", null);
        open(tapFirstVideo());
        assertEquals("Temple Bells", ((TextView) preview.findViewById(R.id.txt_videoname)).getText().toString());
        View spinner = preview.findViewById(R.id.progressBar_exoplayer);
        List<String> seen = new ArrayList<>();
        preview.initPlayer();
        // The player posts its state changes to the main looper, and nothing has idled it since
        // initPlayer, so a listener added now still hears the buffering state.
        ReflectionHelpers.<SimpleExoPlayer>getField(preview, "player").addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Each entry is the state number, 2 for buffering and 3 for ready, plus " spinner"
                // when the progress bar shows at that moment; buffering with the spinner up gives
                // "2 spinner".
                seen.add(playbackState + (spinner.getVisibility() == View.VISIBLE ? " spinner" : ""));
            }
        });
        idleUntil(() -> seen.size() == 2);
        // Exactly these two changes must come: the spinner up while buffering, and gone once
        // ready.
        assertEquals(asList("2 spinner", "3"), seen);
        // Names ending in .part are skipped, and the first remaining file is compared byte for
        // byte with the server's copy.
        File[] cached = new File(preview.getCacheDir(), "exoCache").listFiles((folder, name) -> !name.endsWith(".part"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/temple_bells.mp4").toPath()),
                Files.readAllBytes(cached[0].toPath()));
    }

    @Test
    public void aConnectionFailureShowsTryAgainWhichBuildsThePlayerAnew() throws Exception {
        Intent intent = tapFirstVideo();
        int closedPort;
        // Binding port 0 gets a free port and the try block closes it again, so a connection to
        // that port fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Replaced after the tap but before the activity is built, so the preview loads this
        // unreachable video; Gson reads the single-quoted JSON because it parses leniently.
        Globals.selectedVideo = new Gson().fromJson("{'name': 'Gone', 'videoUrl': 'http://127.0.0.1:" + closedPort
                + "/gone.mp4'}", Video.class);
        open(intent);
        View tryAgain = preview.findViewById(R.id.layout_try_again);
        idleUntil(() -> tryAgain.getVisibility() == View.VISIBLE);
        SimpleExoPlayer firstPlayer = ReflectionHelpers.getField(preview, "player");
        preview.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.progressBar_exoplayer).getVisibility());
        // Try again must build a new player object rather than reuse the failed one.
        assertNotSame(firstPlayer, ReflectionHelpers.getField(preview, "player"));
        // The port is still closed, so the new player fails too and the layout comes back.
        idleUntil(() -> tryAgain.getVisibility() == View.VISIBLE);
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateIntoItsFolderAndOpensTheEditor() {
        open(tapFirstVideo());
        // The click starts no activity at once; it shows the download dialog instead.
        assertNull(create());
        assertTrue(downloadDialog().isShowing());
        // peek leaves the intent on the record, so the next line can still take it.
        idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(templateFolder().getAbsolutePath(), editor.getStringExtra("filepath"));
        // Compared as sets, so the order File.list returns does not matter; the folder must hold
        // these two names and nothing else.
        assertEquals(new TreeSet<>(asList("lyrics.txt", "template.json")), new TreeSet<>(asList(templateFolder().list())));
        assertFalse(downloadDialog().isShowing());
    }

    @Test
    public void offlineCreateAsksForAConnection() {
        open(tapFirstVideo());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(create());
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(templateFolder().exists());
    }

    @Test
    public void theEditorOpensOnATemplateFolderAlreadyThereAndShowsItsFiles() throws Exception {
        open(tapFirstVideo());
        // Files already in the folder make create open the editor straight away, with no download
        // dialog.
        templateFolder().mkdirs();
        Files.write(new File(templateFolder(), "template.json").toPath(), "{}".getBytes());
        Files.write(new File(templateFolder(), "lyrics.txt").toPath(), "la".getBytes());
        Intent intent = create();
        assertFalse(downloadDialog().isShowing());
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        assertEquals("Temple Bells", ((TextView) editor.findViewById(R.id.txt_title)).getText().toString());
        ListView files = editor.findViewById(R.id.list_files);
        assertEquals(asList("lyrics.txt", "template.json"), asList(files.getItemAtPosition(0), files.getItemAtPosition(1)));
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesTheTemplateFolder() throws Exception {
        open(tapFirstVideo());
        create();
        downloadDialog().findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(downloadDialog().isShowing());
        assertFalse(templateFolder().exists());
        // The fixed wait must end with no editor started, even though the download was under way.
        assertNoEditorOpens();
    }

    @Test
    public void backClosesTheScreenAndCancelsARunningDownload() throws Exception {
        open(tapFirstVideo());
        create();
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        // Leaving mid-download must not later open the editor.
        assertNoEditorOpens();
    }

    @Test
    public void unzipStopsAtAnEntryThatLeavesTheTemplateFolder() throws Exception {
        open(tapFirstVideo());
        File folder = templateFolder();
        folder.mkdirs();
        File zip = new File(folder, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // This entry name resolves to the template folder's parent, the data directory.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
        }
        // unzip must refuse the entry with an IOException instead of writing it.
        assertThrows(IOException.class, () -> preview.unzip(zip, folder));
        assertFalse(new File(preview.getDataDir(), "outside.txt").exists());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void shareSendsAShortDynamicLink() {
        open(tapFirstVideo());
        preview.findViewById(R.id.img_share).performClick();
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the link is that intent's
        // EXTRA_TEXT.
        String link = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The link must be the share host and one path segment of word characters; passing it as
        // the message shows the actual link when the match fails.
        assertTrue(link, link.matches("https://share\\.videomaker\\.example/\\w+"));
    }

    @Test
    public void openedFromALinkReadsAndLogsIt() {
        // With no video chosen, the screen has only the link's intent to go on.
        Globals.selectedVideo = null;
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://videomaker.example/")));
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.endsWith("\nhttps://videomaker.example/")));
    }

    @Test
    public void nativeAdsAskAdMobThenFacebookAndLeaveNoAdWhenNoneComes() {
        open(tapFirstVideo());
        shadowOf(getMainLooper()).idle();
        // NativeAd here answers every load with AdError.NO_FILL, whose message is "No fill".
        assertTrue(ShadowLog.getLogsForTag("FbNativeAdLoader").stream().anyMatch(log -> log.msg.equals("No fill")));
        // With no ad, nothing may be added to the native ad container.
        assertEquals(0, ((LinearLayout) preview.findViewById(R.id.linearNativeAds)).getChildCount());
    }
}
