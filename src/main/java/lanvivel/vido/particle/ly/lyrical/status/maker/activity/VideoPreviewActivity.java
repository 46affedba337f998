/*
 * Plays a looping preview of the video held in Globals.selectedVideo and, on request, fetches that
 * video's zip into a per-video folder under the app data directory, extracts it there and opens
 * VideoEditorActivity with the folder path. The create and back buttons first show whichever
 * interstitial is ready, checking Facebook, then AdMob, then Unity, and carry on when it closes,
 * or at once if none is ready. Download progress appears in a full-screen dialog that also hosts a
 * native ad and offers a cancel card that stops the transfer and deletes the folder. The player is
 * built in onStart, paused in onPause and released in onStop, while the downloader is created
 * lazily in onResume. A share button builds a Firebase short dynamic link and offers it through
 * the system chooser.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.tasks.Task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;
import lanvivel.vido.particle.ly.lyrical.status.maker.common.Globals;
import lanvivel.vido.particle.ly.lyrical.status.maker.utils.FbNativeAdLoader;
import lanvivel.vido.particle.ly.lyrical.status.maker.utils.NetworkUtils;
import lanvivel.vido.particle.ly.lyrical.status.maker.utils.NativeAdManager;

public class VideoPreviewActivity extends AppCompatActivity
{
    /**
     * Same object as this, set in onCreate; listeners, ad calls and intents use it as the Context.
     */
    private Activity activity;
    /**
     * Read from the launching intent in onCreate, where it defaults to 0 when the extra is absent.
     */
    int position;
    /**
     * Becomes the title text in onCreate.
     */
    String videoName;
    Button createVideoButton;
    ImageView backButton, tryAgainButton,shareButton;
    /**
     * Retry panel, shown by the player listener on a connection error and hidden again by the
     * try-again button.
     */
    LinearLayout tryAgainLayout;
    PlayerView playerView;
    TextView titleText;
    /**
     * Fills linearNativeAds once in onCreate and is resumed on every onResume.
     */
    private NativeAdManager nativeAdsLoader;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Replaced by a new instance each time initPlayer runs, which happens in onStart and from the
     * try-again button.
     */
    private SimpleExoPlayer player;


    /**
     * Spinner over the player, made visible only while the player reports STATE_BUFFERING.
     */
    private ProgressBar exoProgressBar;
    private InterstitialAd interstitialAd;
    /**
     * Stays null until the first onResume in which the download dialog exists and is not showing.
     */
    private DownloadManager downloader;
    /**
     * Id returned by the most recent downloader.add, used by the cancel card and by back to stop
     * that request.
     */
    private int downloadId = 0;
    /**
     * Built only in showDownloadDialog and only when a video is selected; onResume and
     * onBackPressed check it for null before use.
     */
    Dialog downloadDialog;
    /**
     * Lives inside downloadDialog and is driven by DownloadCallback.onProgress.
     */
    ProgressBar downloadProgressBar;
    /**
     * The AdMob native ad now on screen, kept so it can be destroyed when a newer ad replaces it.
     */
    UnifiedNativeAd nativeAd;
    /**
     * Container handed to nativeAdsLoader in onCreate.
     */
    LinearLayout nativeAdsContainer;



    /**
     * Must run after setContentView and before the click wiring in onCreate, since that wiring and
     * the player methods read these fields.
     */
    private void initViews() {
        backButton = findViewById(R.id.backbtn);
        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        exoProgressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton=findViewById(R.id.btn_try_again);


        createVideoButton = findViewById(R.id.img_create_video);
        shareButton = findViewById(R.id.img_share);
        titleText = findViewById(R.id.txt_videoname);
    }

    /**
     * Called from the AdLoader success callback in loadNativeAd. Each call inflates a fresh
     * ad_creation layout, binds the ad to its UnifiedNativeAdView through populateNativeAdView and
     * then swaps that layout into nativeAdLayout.
     */
    private void showNativeAd(FrameLayout nativeAdLayout, UnifiedNativeAd nativeAd) {
        // The previous native ad is destroyed before it is replaced. The container is cleared
        // below so it holds only the newest ad.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the view is not attached until the addView below.
        RelativeLayout adView = (RelativeLayout) inflater
                .inflate(R.layout.ad_creation, null);

        UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.unified);
        populateNativeAdView(nativeAd,nativeAdView);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
    }
    /**
     * The per-video folder, reassigned each time the create flow reaches its open-or-download
     * step.
     */
    File videoFile;

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Hides the retry panel, shows the spinner and builds a new player, which prepares the
     * selected video's URL again from the start.
     */
    private void onTryAgainClicked(View v) {
        try
        {
            tryAgainLayout.setVisibility(View.GONE);
            exoProgressBar.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        initPlayer();
    }

    /**
     * Offline, this only shows a message. Online, the first ready interstitial among Facebook,
     * AdMob and Unity is shown and the open-or-download step runs once it closes; with none ready
     * the step runs at once. That step is identical in all four branches, so a change to it must
     * be made in each.
     */
    private void onCreateVideoClicked(View v) {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The folder is getDataDir()/name: for a video named Sunset it is
                        // <dataDir>/Sunset and the zip is written to <dataDir>/Sunset/Sunset.zip.
                        // Whether the folder exists is the only test that decides between opening
                        // the editor directly and downloading.
                        videoFile = new File(getDataDir(), Globals.selectedVideo.getName());
                        String url = Globals.selectedVideo.getZipUrl();
                        Log.e("Result", Globals.selectedVideo.getInfo());
                        if (videoFile.exists()) {
                            Intent i = new Intent(activity, VideoEditorActivity.class);
                            i.putExtra("filepath", videoFile.getAbsolutePath());
                            startActivity(i);
                        }
                        else {
                            // Created before the download because the destination file lies inside
                            // this folder.
                            videoFile.mkdirs();
                            startDownload(url, videoFile.getAbsolutePath() + "/" + Globals.selectedVideo.getName() + ".zip");
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }
            else if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                // The listener set here runs the same step when the AdMob interstitial is closed.
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        videoFile = new File(getDataDir(), Globals.selectedVideo.getName());
                        String url = Globals.selectedVideo.getZipUrl();
                        Log.e("Result", Globals.selectedVideo.getInfo());
                        if (videoFile.exists()) {
                            Intent i = new Intent(activity, VideoEditorActivity.class);
                            i.putExtra("filepath", videoFile.getAbsolutePath());
                            startActivity(i);
                        }
                        else {
                            videoFile.mkdirs();
                            startDownload(url, videoFile.getAbsolutePath() + "/" + Globals.selectedVideo.getName() + ".zip");
                        }
                    }

                });
            }
            else if (UnityAds.isReady(activity.getString(R.string.unity_inter))) {
                UnityAds.show(this, activity.getString(R.string.unity_inter));
                // The step runs on finish whatever the FinishState is, so a skipped ad continues
                // the same way as a completed one.
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {}

                    @Override
                    public void onUnityAdsStart(String s) {}

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        videoFile = new File(getDataDir(), Globals.selectedVideo.getName());
                        String url = Globals.selectedVideo.getZipUrl();
                        Log.e("Result", Globals.selectedVideo.getInfo());
                        if (videoFile.exists()) {
                            Intent i = new Intent(activity, VideoEditorActivity.class);
                            i.putExtra("filepath", videoFile.getAbsolutePath());
                            startActivity(i);
                        }
                        else {
                            videoFile.mkdirs();
                            startDownload(url, videoFile.getAbsolutePath() + "/" + Globals.selectedVideo.getName() + ".zip");
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
                });
            }
            else {
                // No interstitial is ready, so the step runs without waiting.
                videoFile = new File(getDataDir(), Globals.selectedVideo.getName());
                String url = Globals.selectedVideo.getZipUrl();
                Log.e("Result", Globals.selectedVideo.getInfo());
                if (videoFile.exists()) {
                    Intent i = new Intent(activity, VideoEditorActivity.class);
                    i.putExtra("filepath", videoFile.getAbsolutePath());
                    startActivity(i);
                }
                else {
                    videoFile.mkdirs();
                    startDownload(url, videoFile.getAbsolutePath() + "/" + Globals.selectedVideo.getName() + ".zip");
                }
            }
        }
        else
        {
            NetworkUtils.showMessage(activity,"Please Connect to Internet.");
        }
    }

    /**
     * Also called with a null view from DownloadCallback after a failed download or a failed
     * extraction. It closes the dialog, cancels the request named by downloadId and then deletes
     * the whole per-video folder, including a partial zip or any files already extracted, so the
     * next create click starts a fresh download.
     */
    private void onCancelDownloadClicked(View v) {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (downloader != null) {
            downloader.cancel(downloadId);
        }
        deleteRecursively(new File(getDataDir(), Globals.selectedVideo.getName()));
    }

    /**
     * Depth first: children are removed before their directory, because File.delete fails on a
     * directory that still has entries. The results of delete are not checked.
     */
    public void deleteRecursively(final File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) deleteRecursively(child);
        }
        file.delete();
    }

    /**
     * Progress, completion and failure are acted on; a failure closes the dialog and deletes the
     * per-video folder as the cancel button does. The other events are ignored.
     */
    class DownloadCallback extends com.coolerfall.download.DownloadCallback {

        /**
         * Integer division gives the percent: 512000 of 2048000 bytes gives 51200000 / 2048000 =
         * 25. A value of 100 is not drawn; the dialog is closed after extraction in unzip.
         */
        @Override
        public void onProgress(int downloadId, final long bytesWritten, final long totalBytes) {
            final long percent = bytesWritten * 100 / totalBytes;
            if (percent != 100)
                downloadProgressBar.setProgress((int) percent);
        }

        /**
         * filePath is the destination given to startDownload, so its parent is the per-video
         * folder created before the download began.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onSuccess(int downloadId, String filePath) {
            try {
                // The zip is extracted into its own folder. On IOException the dismiss in unzip
                // has not run, so the dialog is closed and the partial folder deleted here.
                unzip(new File(filePath), new File(filePath).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                onCancelDownloadClicked(null);
            }
        }

        @Override
        public void onRetry(int downloadId) {
        }

        /**
         * Any failure status cleans up exactly as the cancel card does, so the folder is gone and
         * a later create click downloads again.
         */
        @Override
        public void onFailure(int downloadId, int statusCode, String errMsg) {
            onCancelDownloadClicked(null);
        }

        @Override
        public void onStart(int downloadId, long totalBytes) {
        }
    }

    /**
     * Shows the dialog if hidden, then queues one request with up to 5 retries 2 seconds apart,
     * progress reported every second, high priority and the given destination path. Exceptions
     * while building or queuing the request are caught and dropped without feedback.
     */
    public void startDownload(String url, String filename) {
        try {

            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
            requestBuilder.url(url);
            requestBuilder.retryTime(5);
            requestBuilder.retryInterval(2, TimeUnit.SECONDS);
            requestBuilder.progressInterval(1, TimeUnit.SECONDS);
            requestBuilder.priority(Priority.HIGH);
            requestBuilder.allowedNetworkTypes(1);
            requestBuilder.destinationFilePath(filename);
            requestBuilder.downloadCallback(new DownloadCallback());
            // Stored so the cancel card and back can target this request.
            downloadId = downloader.add(requestBuilder.build());
        }
        catch (Exception e){

        }
    }

    /**
     * Streams every entry into targetDirectory through an 8 KB buffer, creating folders as needed.
     * It throws IOException for an entry that resolves outside the folder or a folder it cannot
     * create, leaving files already written in place. After the last entry it closes the dialog,
     * deletes the zip and opens the editor on the folder; the outer finally closes the zip stream
     * on both the normal and the exception path.
     */
    public void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // Entries are resolved against targetDirectory, which is also the bound checked below.
            File baseDir = targetDirectory;
            String basePath = baseDir.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                // Canonical paths resolve .. and links. With base /d/Sunset, an entry ../x
                // resolves to /d/x and fails the test; appending File.separator to the prefix also
                // rejects a sibling such as /d/Sunset2/a.
                File file = new File(baseDir, ze.getName());
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator))
                    throw new IOException("Entry is outside of the target directory: " +
                            ze.getName());
                // A file entry needs its parent folder; a directory entry needs only itself.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                // An existing file with the same name is overwritten.
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so this loop copies exactly one entry.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }

            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }

            // The zip is removed only after every entry has been written; the result of delete is
            // ignored.
            zipFile.delete();
            Intent i = new Intent(this, VideoEditorActivity.class);
            i.putExtra("filepath", targetDirectory.getAbsolutePath());
            startActivity(i);
        } finally {
            zis.close();
        }
    }

    /**
     * Starts loading the Facebook and AdMob interstitials that the create and back buttons check
     * with isAdLoaded and isLoaded. Unity is not loaded here; it is only queried with isReady when
     * a button is pressed.
     */
    public void initAds() {
        interstitialAd = new InterstitialAd(activity, getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("test");
        admobInterstitial.loadAd(builder.build());
    }

    /**
     * Builds a new SimpleExoPlayer and attaches it to playerView. When a selected video with a
     * non-empty URL exists, that URL is prepared as a progressive source read through the shared
     * disk cache, starts playing at once and loops; otherwise the player stays attached but idle.
     * The listener added afterwards drives the spinner and the retry panel.
     */
    public void initPlayer() {

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(getApplicationContext()), new DefaultTrackSelector());
        playerView.setPlayer(player);

        // Reads are served from the shared cache first and otherwise from the default source,
        // which is given the string as its user agent.
        final CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(CacheHolder.getCache(this), new DefaultDataSourceFactory(this, "MyVideoMakerApplication"));

        try
        {
            if (Globals.selectedVideo != null && !TextUtils.isEmpty(Globals.selectedVideo.getVideoUrl())) {
                player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(Globals.selectedVideo.getVideoUrl())));
                player.setPlayWhenReady(true);
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                // Controls start hidden so playback begins without an overlay.
                playerView.hideController();

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner shows only while the player is buffering. INVISIBLE, rather than
                // GONE, keeps its layout space otherwise.
                exoProgressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onPositionDiscontinuity(int i) {
            }

            // Only errors whose message contains "Unable to connect" show the retry panel; any
            // other error leaves the screen unchanged.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (error != null && error.getMessage() != null) {
                    if (error.getMessage().contains("Unable to connect")) {
                        playerView.hideController();
                        try
                        {
                            tryAgainLayout.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

            }


                @Override
                public void onLoadingChanged(boolean b) {

                }

            @Override
            public void onShuffleModeEnabledChanged(boolean b) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }
        });
    }





    /**
     * Holds one SimpleCache for the whole process, created lazily on first use, because ExoPlayer
     * refuses a second SimpleCache on a folder that is already in use. Every new player reuses it.
     * The evictor caps the folder at 1024 * 1024 * 1024 = 1,073,741,824 bytes and drops the least
     * recently used data first.
     */
    static class CacheHolder {
        static SimpleCache cache;
        /**
         * The context is used only on the first call, for its cache directory.
         */
        static SimpleCache getCache(Context context) {
            if (cache == null) {
                cache = new SimpleCache(new File(context.getCacheDir(), "exoCache"), new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024));
            }
            return cache;
        }
    }

    /**
     * With an interstitial shown, finish waits until it closes; with none ready, the activity
     * finishes at once.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }
        else if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        }
        else if (UnityAds.isReady(activity.getString(R.string.unity_inter))) {
            UnityAds.show(this, activity.getString(R.string.unity_inter));
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                }

                @Override
                public void onUnityAdsStart(String s) {
                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                    finish();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                }
            });
        }
        else {
            finish();
        }

        // Runs straight after the ad branch, so a download in progress is cancelled immediately
        // even when finish is still waiting for the ad.
        try {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                if (downloader != null)
                    downloader.cancel(downloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Order matters here: views are looked up before ads and listeners use them, and
     * showDownloadDialog runs before the first onResume, which needs the dialog to decide whether
     * to create the downloader.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        activity = this;
        initViews();
        initAds();
        nativeAdsContainer = findViewById(R.id.linearNativeAds);
        nativeAdsLoader = new NativeAdManager(this, null, nativeAdsContainer);
        // Native ads for the main screen load once here; onResume only resumes the loader.
        nativeAdsLoader.load();


        // Reads any Firebase dynamic link that opened the activity and only logs it; no other code
        // here uses the result.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Log.i("MainActivity", "We have a dynamic link!");
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        // Log Uri
                        if (deepLink != null) {
                            Log.i("MainActivity", "Here's the deep link URL\n" + deepLink.toString());

                        }


                    }
                })
                .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("MainActivity", "Oops, couldn't retrieve dynamic link data.");
                    }
                });

        Intent i = getIntent();
        // A missing videoname extra gives null, which leaves the title empty.
        position = i.getIntExtra("position", 0);
        videoName = i.getStringExtra("videoname");

        titleText.setText(videoName);

        backButton.setOnClickListener(this::onBackClicked);
        showDownloadDialog();

        tryAgainButton.setOnClickListener(this::onTryAgainClicked);

        createVideoButton.setOnClickListener(this::onCreateVideoClicked);

        // Builds a short dynamic link for the fixed app link and domain prefix, logs it with its
        // preview link and sends the short link as plain text through a chooser. A failed build is
        // only logged.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                linkBuilder.setLink(Uri.parse("https://videomaker.example/"));
                linkBuilder.setDomainUriPrefix("https://share.videomaker.example/");
                // Open links with this app on Android
                linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
                linkBuilder.buildShortDynamicLink()
                        .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(Task<ShortDynamicLink> task) {
                                if (task.isSuccessful()) {
                                    Uri shortLink = task.getResult().getShortLink();
                                    Uri flowchartLink = task.getResult().getPreviewLink();
                                    Log.i("Generated Dynamic Link!", "shortlink:\n"+shortLink.toString());
                                    Log.i("Generated Dynamic Link!", "Flowchart link:\n"+flowchartLink.toString());

                                    Intent sharingIntent = new Intent();
                                    sharingIntent.setAction(Intent.ACTION_SEND);
                                    // Concatenating with an empty string gives the Uri in its
                                    // string form.
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + shortLink);
                                    sharingIntent.setType("text/plain");

                                    startActivity(Intent.createChooser(sharingIntent, "Share lesson via..."));


                                }
                                else
                                {
                                    Log.e("Failure","Oh no we failed to create a Dynamic Link shortlink!");

                                }

                            }
                        });
            }
        });
    }
    public void setScreenOn(boolean on) {
    }

    /**
     * Runs on every onResume so an interstitial used up by show is requested again. The AdMob
     * request here carries no test device, unlike the one built in initAds.
     */
    public void reloadAds() {

        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
        if (!admobInterstitial.isLoaded()) {
            admobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

   /**
    * Requests one AdMob unified native ad whose video assets start muted. When called from
    * showDownloadDialog, both targets are placeholders inside the download dialog.
    */
   public void loadNativeAd(FrameLayout nativeAddContainer,NativeAdLayout nativeAdLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, NetworkUtils.admobNativeId);
        // The AdMob native ad is tried first. If it fails to load, onAdFailedToLoad loads a Facebook
        // native ad into nativeAdLayout instead.
        builder.forUnifiedNativeAd(unifiedNativeAd ->
        {
            showNativeAd(nativeAddContainer,unifiedNativeAd);

        });

        NativeAdOptions.Builder nativeAdOptions = new NativeAdOptions.Builder();
        VideoOptions.Builder videoOptions = new VideoOptions.Builder();
        videoOptions.setStartMuted(true);
         nativeAdOptions.setVideoOptions(videoOptions.build());
        builder.withNativeAdOptions(nativeAdOptions.build());
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Fall back to a Facebook native ad
                FbNativeAdLoader.load(VideoPreviewActivity.this, nativeAdLayout);
            }
        };

        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();

        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        adRequestBuilder.addTestDevice("test");
        adLoader.loadAd(adRequestBuilder.build());
    }

    /**
     * Adds nothing to the default; the player is already released by onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Releases the current player. setIntent is not called, so getIntent still returns the
     * original intent afterwards.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.release();
    }

    /**
     * Pauses only; the player itself is freed in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    /**
     * A fresh player is built on every start, pairing with the release in onStop. The dynamic link
     * lookup repeats here and its link is not kept.
     */
    @Override
    public void onStart() {
        super.onStart();

        initPlayer();

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            pendingDynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });

    }

    /**
     * Pauses by clearing play-when-ready; the instance and its loaded media stay in place for
     * resumePlayer.
     */
    public void releasePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    /**
     * Playback continues from the current position once the player is ready.
     */
    public void resumePlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    /**
     * Frees the player; the field keeps the released object until onStart builds a replacement.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.release();
        }
    }

    /**
     * The downloader is built and playback resumed only inside the try; reloadAds and the native
     * loader resume still run if that block throws.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            setScreenOn(true);
            // The downloader is created once and playback resumed only when the dialog exists and
            // is not on screen. While the dialog is showing, both are left as they are.
            if (downloadDialog!=null&&!downloadDialog.isShowing()){

                if (downloader == null) {
                    DownloadManager.Builder downloaderBuilder = new DownloadManager.Builder();
                    downloaderBuilder.context(this);
                    downloaderBuilder.downloader(OkHttpDownloader.create(new okhttp3.OkHttpClient.Builder().build()));
                    downloaderBuilder.threadPoolSize(3);
                    downloader = downloaderBuilder.build();
                }

                resumePlayer();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        reloadAds();
        nativeAdsLoader.resume();
    }

    /**
     * Wires each asset view by id, then fills it or hides it: a missing body, call to action,
     * rating or advertiser becomes INVISIBLE and keeps its space, while a missing icon, price or
     * store becomes GONE. setNativeAd is called only after all views are set and filled, tying
     * this view to the ad.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is set without a null check.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets are optional, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with the native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Only ads that carry video get the lifecycle callback, which adds nothing beyond the
        // default behaviour.
        if (vc.hasVideoContent()) {

            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Builds the dialog but does not show it; startDownload shows it. With no selected video
     * nothing is built and downloadDialog stays null. Back and outside touches cannot dismiss it,
     * so the cancel card is the only way for the user to close it.
     */
    public void showDownloadDialog() {
        if (Globals.selectedVideo != null) {
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.dialog_download_file);
            // A transparent window background lets the layout's own shape show at full screen.
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);

            downloadProgressBar = downloadDialog.findViewById(R.id.progress_download_video);
            downloadProgressBar.setProgress(0);

            // The dialog fills the screen in both directions.
            downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            FrameLayout frameLayout = downloadDialog.findViewById(R.id.fl_adplaceholder);
            NativeAdLayout nativeAdLayout=downloadDialog.findViewById(R.id.fb_native_ad_container);
            // The native ad is requested now, when the dialog is built, so it can already be in
            // place by the time a download shows the dialog.
            loadNativeAd(frameLayout,nativeAdLayout);

            CardView cancelDownloadButton = downloadDialog.findViewById(R.id.ll_cancel_download);
            // Wired to the same handler that download failures use, so user cancel and failure
            // clean up identically.
            cancelDownloadButton.setOnClickListener(this::onCancelDownloadClicked);
        }
    }
}
