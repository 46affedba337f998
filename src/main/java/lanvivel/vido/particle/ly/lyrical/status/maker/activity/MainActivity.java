/*
 * Runs the home screen: onCreate wires the views, sets up banner and interstitial ads, and uses
 * Retrofit calls to load a category strip and the first page of videos. Video pages are appended
 * to one shared videoList, with null entries spaced between the videos. pageNumber and loadMore
 * are shared between the scroll listener and the reply callbacks, and they keep the scroll path to
 * one next-page request at a time. The first page and refreshes go through loadVideosPage, which
 * rebuilds the adapter, while later pages go through loadVideosByCategory, which updates the
 * existing one. Back opens an exit dialog, after an exit interstitial when one is loaded.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import lanvivel.vido.particle.ly.lyrical.status.maker.MyApplication;
import lanvivel.vido.particle.ly.lyrical.status.maker.R;
import lanvivel.vido.particle.ly.lyrical.status.maker.adapter.CategoryAdapter;
import lanvivel.vido.particle.ly.lyrical.status.maker.adapter.VideoAdapter;
import lanvivel.vido.particle.ly.lyrical.status.maker.api.ApiClient;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Category;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.CategoryResponse;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Video;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.VideoResponse;
import lanvivel.vido.particle.ly.lyrical.status.maker.utils.NetworkUtils;
import lanvivel.vido.particle.ly.lyrical.status.maker.utils.PreferenceManager;

/**
 * Home screen: a category strip, a two-column video grid that loads more pages on scroll, drawer
 * navigation, and interstitials shown before opening the album or WhatsApp screens. Each page is
 * appended to videoList; a refresh clears it and starts again from page 1.
 */
public class MainActivity extends AppCompatActivity {

    ImageView moreButton;
    LinearLayout homeLayout;
    LinearLayout myVideoLayout;
    private ImageView homeButton;
    AdView bannerAdView;
    LinearLayout adsContainer;
    private Activity activity;
    androidx.appcompat.app.ActionBarDrawerToggle toggle;
    private DrawerLayout drawerLayout;
    private LinearLayout progressLayout;
    private LinearLayout saveWpLayout;
    private LinearLayout noDataLayout;
    private RecyclerView allCategory;
    private RecyclerView allVideos;
    private EditText searchBar;
    private NavigationView navigationView;
    private LottieAnimationView animationView;
    private LottieAnimationView lottiAnimationNodata;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scroll bookkeeping that onScrolled fills from the staggered layout manager: the attached
     * children, the items in the adapter, and the first visible position of the first span.
     */
    private int totalItemCount;
    private int firstVisiblePosition;
    private int visibleItemCount;
    private VideoAdapter videoAdapter;
    /**
     * Backing list for the grid; both load paths append to it and refreshData clears it. It holds
     * videos plus the null entries the load loops insert, so its size is larger than the number of
     * videos received.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Nothing in this class assigns it after this initializer, so every refresh and every
     * scroll-triggered page asks for the same category as the first load.
     */
    private String homeCategory = "Latest";
    /**
     * The page to request, starting at 1. It is incremented before a scroll-triggered request and
     * decremented when that request fails, so after a failure it points at the last page that was
     * appended.
     */
    private int pageNumber = 1;
    /**
     * True while a scroll-triggered page is pending; onScrolled sets it, and
     * loadVideosByCategory's callbacks clear it.
     */
    private boolean loadMore;
    private com.google.android.gms.ads.InterstitialAd interstitialAdAdmob;
    /**
     * A separate AdMob interstitial used only by onBackPressed, created and loaded in onCreate
     * with the exit unit id from MyApplication.
     */
    com.google.android.gms.ads.InterstitialAd exitAdMob;
    private InterstitialAd interstitialAdFB;
    /**
     * Set on the first back press and cleared 2 seconds later by resetBackPressed; a second press
     * inside that window leaves the activity without the dialog.
     */
    private boolean isBackPressed = false;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        // initAds and init assign the ad and view fields that the rest of onCreate and later
        // callbacks dereference, so they run first.
        initAds();
        init();

        exitAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        exitAdMob.setAdUnitId(MyApplication.exitInterstitialId);
        exitAdMob.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        // The banner is built in code, added to the adsContainer from the layout, and then
        // requested; its unit id comes from NetworkUtils.
        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(NetworkUtils.bannerAdUnitId);
        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder()
                        .build();
        adsContainer.addView(bannerAdView);
        bannerAdView.loadAd(adRequest);

        /**
         * OnClickListener for Menu icon to open Drawer
         */
        homeButton.setOnClickListener(this::openNavigationDrawer);
        // The toggle is registered as a drawer listener so it follows open and close events;
        // syncState matches its indicator to the drawer's current state.
        toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this::handleNavigationItem);
        lottiAnimationNodata.playAnimation();
        NetworkUtils.initialize(this);
        saveWpLayout.setOnClickListener(this::showAdThenOpenWhatsapp);
        // The new instance is not stored; the static PreferenceManager.init() runs right after it
        // is constructed with this activity.
        new PreferenceManager(activity);
        PreferenceManager.init();
        // A VmPolicy built with no detect or penalty calls replaces any earlier VM policy with one
        // that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Writes the bundled asset to getCacheDir()/blankimage.jpg each time the activity is
        // created, overwriting any earlier copy.
        copyAssetToCache("blankimage.jpg");

        // Pull-to-refresh runs refreshData, which restarts at page 1.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        // Builds the grid and its paging listener, then starts the first loads when a network is
        // available.
        setupVideoList();
        searchBar.setOnEditorActionListener(this::onSearchAction);

        /**
         * Go to Main Home Screen
         */
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relaunches this activity with its own intent and finishes the current instance,
                // so the grid, pageNumber and ads start over from a fresh onCreate.
                startActivity(getIntent());
                finish();
            }
        });
        myVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the networks in a fixed order (Facebook, then AdMob, then Unity) and takes
                // the first one with an interstitial ready. AlbumActivity is started from that
                // network's dismiss, close or finish callback, or directly when none is ready.
                if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
                    interstitialAdFB.show();
                    interstitialAdFB.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            startActivity(new Intent(activity, AlbumActivity.class));
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else if (interstitialAdAdmob.isLoaded()) {
                    interstitialAdAdmob.show();
                    interstitialAdAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(new Intent(activity, AlbumActivity.class));
                        }
                    });
                } else if (UnityAds.isReady(activity.getString(R.string.unity_inter))) {
                    UnityAds.show(activity, activity.getString(R.string.unity_inter));
                    // onUnityAdsFinish starts AlbumActivity for any finish state, including a
                    // skipped ad.
                    UnityAds.addListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String s) {
                        }

                        @Override
                        public void onUnityAdsStart(String s) {
                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            startActivity(new Intent(activity, AlbumActivity.class));
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        }
                    });
                } else {
                    // No network has an interstitial ready, so the album opens without an ad.
                    startActivity(new Intent(activity, AlbumActivity.class));
                }
            }
        });

        /**
         * Open this app's page on the Play Store
         */
        moreButton.setOnClickListener(v -> NetworkUtils.rateApp(activity));
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns -1, writing only the bytes read
     * each time so a short final chunk is not padded. Any exception, such as a missing asset, is
     * caught, so onCreate carries on.
     */
    private void copyAssetToCache(String fileName) {
        try {
            InputStream inputStream = getAssets().open(fileName);
            String cacheFilePath = String.valueOf(getCacheDir());
            FileOutputStream outputStream = new FileOutputStream(cacheFilePath + "/" + fileName);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Load Categories using API
     */
    private void loadCategories() {
        // The request body names this app's package and the fixed category "Latest"; it does not
        // read homeCategory.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "lanvivel.vido.particle.ly.lyrical.status.maker");
        jsonObject.addProperty("cat", "Latest");

        Call<CategoryResponse> call = ApiClient
                .getService()
                .fetchCategories(jsonObject);

        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call,
                                   Response<CategoryResponse> response) {
                CategoryResponse categoryResponse = response.body();
                // A null body, a missing list or an empty list shows the no-data view. A transport
                // failure goes to onFailure, which leaves the views as they are.
                if (categoryResponse == null || categoryResponse.getCategories() == null || categoryResponse.getCategories().isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categoryResponse.getCategories());
                    // A grid manager with one row that scrolls horizontally makes the categories a
                    // single scrolling strip.
                    allCategory.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
                    allCategory.setAdapter(categoryAdapter);
                    categoryAdapter.setOnItemClickListener((position, list) -> {
                        // The chosen name goes to SearchActivity only; the home grid keeps its own
                        // category.
                        String categoryName = ((Category) list.get(position)).getName();
                        startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", categoryName));
                    });
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable throwable) {
            }
        });

    }

    /**
     * When NetworkUtils reports no network, only the offline animation is shown, and nothing is
     * requested until a pull-to-refresh.
     */
    private void setupVideoList() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        allVideos.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // resizing itself on them.
        allVideos.setHasFixedSize(true);
        allVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // findFirstVisibleItemPositions returns one position per span; only the first
                // span's value is used.
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                // When the returned array is empty, firstVisiblePosition keeps its previous value.
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstVisiblePosition = firstVisibleItems[0];
                }
                if (!loadMore) {
                    // With 4 attached children, a first visible position of 16 and 20 items in
                    // total, 4 + 16 >= 20, so the next page is requested.
                    if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                        // loadMore is set before pageNumber advances, so further scroll events do
                        // not request the same page again. It returns to false once
                        // loadVideosByCategory gets its reply or failure.
                        loadMore = true;
                        pageNumber++;
                        progressLayout.setVisibility(View.VISIBLE);
                        // The request is posted to the main thread 100 ms later instead of being
                        // made inside the scroll callback.
                        new Handler(getMainLooper()).postDelayed(this::loadNextPage, 100);
                    }
                }

            }

            // Enqueues the request and hides the progress view at once; the call is asynchronous,
            // so the view is hidden before the reply arrives.
            private void loadNextPage() {
                loadVideosByCategory(homeCategory);
                progressLayout.setVisibility(View.GONE);
            }
        });

        if (NetworkUtils.isNetworkAvailable(activity)) {
            animationView.setVisibility(View.GONE);
            animationView.pauseAnimation();

            // Categories and the first page load in parallel; "Latest" is passed here as a
            // literal, matching homeCategory's initial value.
            loadCategories();
            loadVideosPage("Latest");
        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }
    }

    /**
     * Appends the page numbered pageNumber of the given category. A reply that fails its check or
     * has no body shows a toast, and a failed call shows nothing; both step pageNumber back and
     * clear loadMore, so the next scroll to the end requests that page again.
     */
    private void loadVideosByCategory(String category) {
        // Same request shape as loadVideosPage, carrying the pageNumber that onScrolled has
        // already advanced.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "lanvivel.vido.particle.ly.lyrical.status.maker");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", pageNumber);
        try {
            Call<VideoResponse> call = ApiClient
                    .getService()
                    .fetchVideos(jsonObject);
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                        pageNumber--;
                        loadMore = false;
                        return;
                    }
                    VideoResponse videoListResponse = response.body();
                    // On success the no-data and progress views are hidden and the grid is shown
                    // before the new items are added.
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    allVideos.setVisibility(View.VISIBLE);
                    // A null entry goes in before the video at each index i where i % 5 == 2.
                    // Example: a 10-video page gets nulls before videos 2 and 7 and appends 12
                    // entries: v0, v1, null, v2 to v6, null, v7, v8, v9.
                    for (int i = 0; i < videoListResponse.getVideos().size(); i++) {
                        if (i % 5 == 2) {
                            videoList.add(null);
                        }
                        videoList.add(videoListResponse.getVideos().get(i));
                    }
                    // Updates the adapter that showVideoAdapter built instead of building a new
                    // one, then clears loadMore so the next scroll to the end can ask for another
                    // page.
                    videoAdapter.setVideos(videoList);
                    videoAdapter.notifyDataSetChanged();
                    loadMore = false;
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                    pageNumber--;
                    loadMore = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field from activity_main; it has to run after setContentView, as it does in
     * onCreate, because findViewById returns null before the layout is set.
     */
    private void init() {
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        saveWpLayout = findViewById(R.id.save_wp);
        animationView = findViewById(R.id.animationView);
        progressLayout = findViewById(R.id.progreee);
        noDataLayout = findViewById(R.id.no_data);
        allVideos = findViewById(R.id.all_videos);
        allCategory = findViewById(R.id.all_category);
        adsContainer = findViewById(R.id.linearAds);
        lottiAnimationNodata = findViewById(R.id.lottiAnimationNodata);
        drawerLayout = findViewById(R.id.drawer_layout);
        homeButton = findViewById(R.id.home);
        navigationView = findViewById(R.id.navigationView);
        searchBar = findViewById(R.id.search_bar_edit_text);
        homeLayout = findViewById(R.id.ll_home);
        myVideoLayout = findViewById(R.id.ll_my_video);
        moreButton = findViewById(R.id.img_more);
    }

    /**
     * A Facebook interstitial is requested only when none is loaded. The AdMob one is requested
     * only when none is loaded.
     */
    public void loadAds() {
        if (!interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.loadAd();
        }
        if (!interstitialAdAdmob.isLoaded()) {
            interstitialAdAdmob.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    /**
     * Unlike loadVideosByCategory, this method never changes pageNumber or loadMore on any
     * outcome, and its onFailure changes nothing. The new items reach the grid through a rebuilt
     * adapter.
     */
    public void loadVideosPage(String category) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "lanvivel.vido.particle.ly.lyrical.status.maker");
        jsonObject.addProperty("cat", category);
        jsonObject.addProperty("page", pageNumber);
        try {
            Call<VideoResponse> call = ApiClient
                    .getService()
                    .fetchVideos(jsonObject);
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // An unsuccessful reply or an empty body shows a toast and returns before any
                    // list or view change.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    VideoResponse videoListResponse = response.body();
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    allVideos.setVisibility(View.VISIBLE);
                    // A null entry goes in before the video at each index where i % 6 == 2, so a
                    // 10-video page gets nulls before videos 2 and 8 and appends 12 entries.
                    for (int i = 0; i < videoListResponse.getVideos().size(); i++) {
                        if (i % 6 == 2) {
                            videoList.add(null);
                        }
                        videoList.add(videoListResponse.getVideos().get(i));
                    }
                    // Builds a new adapter over the whole list rather than notifying the old one.
                    showVideoAdapter();
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the ad-showing flag kept in MyApplication each time this screen returns to the
        // foreground, then asks for any interstitial that is not loaded.
        MyApplication.isAdShowing = false;
        loadAds();
    }

    private void openNavigationDrawer(View v) {
        drawerLayout.openDrawer(GravityCompat.START, true);
    }

    /**
     * Returns true for the four handled menu ids so NavigationView treats the item as handled; any
     * other id returns false.
     */
    private boolean handleNavigationItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                Intent intent;
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The share text is the string resource followed directly by the package name,
                // with no separator added here.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
                startActivity(Intent.createChooser(intent, "Share App..."));
                return true;
            case R.id.album:
                startActivity(new Intent(activity, AlbumActivity.class));
                return true;
            case R.id.rateUs:
                NetworkUtils.rateApp(activity);
                return true;
            case R.id.privacy:
                // Opens the privacy page with ACTION_VIEW; because the type text/plain is set
                // along with the data, the type also decides which installed apps can handle it.
                startActivity(
                        new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(
                                        Uri.parse("https://privacy.example/privacy_policy.html"),
                                        "text/plain"));
                return true;
        }
        return false;
    }

    /**
     * Uses the same fallback chain as the myVideoLayout click (Facebook, AdMob, Unity, then no
     * ad), but the target is WhatsappActivity and the intents are built with the application
     * context.
     */
    private void showAdThenOpenWhatsapp(View v) {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
            interstitialAdFB.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else if (interstitialAdAdmob.isLoaded()) {
            interstitialAdAdmob.show();
            interstitialAdAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
                }
            });
        } else if (UnityAds.isReady(activity.getString(R.string.unity_inter))) {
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
                    startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                }
            });
        } else {
            startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
        }
    }

    /**
     * Replaces both the adapter and the layout manager each time it is called. The scroll listener
     * reads the layoutManager field on every event, so it queries the new manager.
     */
    public void showVideoAdapter() {
        videoAdapter = new VideoAdapter(activity, videoList);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        allVideos.setLayoutManager(layoutManager);
        allVideos.setAdapter(videoAdapter);
    }

    @Override
    public void onBackPressed() {
        // A second press within the 2-second window: the default back handling finishes the
        // activity.
        if (isBackPressed) {
            super.onBackPressed();
            return;
        }
        this.isBackPressed = true;
        // The flag clears itself 2000 ms later, so a slower second press opens the exit flow
        // again.
        new Handler(getMainLooper()).postDelayed(this::resetBackPressed, 2000);

        // When the exit ad exists and is loaded, the dialog opens from that ad's
        // listener instead of at once.
        if (exitAdMob != null && exitAdMob.isLoaded()) {
            exitAdMob.show();
            exitAdMob.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showExitDialog();
                }
            });
        } else {
            showExitDialog();
        }
    }

    private void resetBackPressed() {
        isBackPressed = false;
    }

    public void showExitDialog() {
        // The dialog is not cancelable, so back presses and taps outside do not close it; only the
        // two buttons do.
        Dialog dialog = new Dialog(MainActivity.this, R.style.AdsDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout layoutAds = dialog.findViewById(R.id.medium_adView);
        // A medium-rectangle AdMob view is added to the dialog's container and loaded with the
        // same unit id as the home banner.
        AdView mediumAdView = new AdView(this);
        mediumAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mediumAdView.setAdUnitId(NetworkUtils.bannerAdUnitId);
        layoutAds.addView(mediumAdView);
        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder()
                        .build();
        mediumAdView.loadAd(adRequest);

        // The title, message and buttons are looked up on the dialog after setContentView, and
        // their texts are set in code.
        TextView txt_title = dialog.findViewById(R.id.txtTileDialog);
        TextView txt_message = dialog.findViewById(R.id.txtMessageDialog);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);

        txt_title.setText("Exit");
        txt_message.setText("Are you sure want to exit from app?");
        btnPositive.setText("Yes");
        btnNegative.setText("No");

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Yes dismisses the dialog before finishing the activity.
                finish();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the IME search action is handled. A non-empty query opens SearchActivity with it under
     * "tag_search", the same extra the category strip uses. Returning false leaves the action
     * unconsumed, so the editor's default handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = searchBar.getText().toString();
            if (!query.isEmpty()) {
                startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", query));
            } else {
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Reloads the grid: videoList is cleared and page 1 of homeCategory is requested again.
     */
    private void refreshData() {
        // The adapter is rebuilt at once over the emptied list and rebuilt again when
        // loadVideosPage's reply arrives. The spinner and progress view are cleared straight away,
        // not after that reply.
        pageNumber = 1;
        videoList.clear();
        loadVideosPage(homeCategory);
        showVideoAdapter();

        swipeRefreshLayout.setRefreshing(false);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Creates the Facebook and AdMob interstitials, starts loading both, and initializes Unity Ads
     * with test mode off (the false argument). These three are the networks that the album and
     * WhatsappActivity taps try in turn.
     */
    public void initAds() {
        interstitialAdFB = new InterstitialAd(activity, getString(R.string.fb_interstitial));
        interstitialAdFB.loadAd();

        interstitialAdAdmob = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAdAdmob.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitialAdAdmob.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", false);
    }
}
