/*
 * Shows the coloring pictures bundled under the SecretGarden assets folder as a two-column grid
 * and opens the chosen one in PaintActivity. onCreate reads the theme id and builds the views and
 * ad slots once. onResume and swipe-to-refresh both rerun loadThemePictures, which lists the asset
 * folder, wraps each name in a PictureItem and installs a fresh ThemeGridAdapter. A tap goes
 * through launchPaint, which first shows an interstitial when one is held and starts painting
 * after it closes. The interstitialAd field is shared by launchPaint and the load callbacks and
 * holds one ready ad or null, while the adaptive banner is loaded only when the native ad fails to
 * load.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.categorylist;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import dev.ObbeLia.FlowersMandalaColoringBook.MyApplication;
import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.base.ThemedBaseActivity;
import dev.ObbeLia.FlowersMandalaColoringBook.common.OnItemClickListener;
import dev.ObbeLia.FlowersMandalaColoringBook.common.model.PictureItem;
import dev.ObbeLia.FlowersMandalaColoringBook.config.AppConfig;
import dev.ObbeLia.FlowersMandalaColoringBook.controller.paint.PaintActivity;
import dev.ObbeLia.FlowersMandalaColoringBook.util.Logger;
import dev.ObbeLia.FlowersMandalaColoringBook.view.EmptyRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridViewActivity extends ThemedBaseActivity
{

    private TextView                       titleView;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout             swipeRefresh;

    private int themeId;

    /**
     * Filled by loadThemePictures and read by the click listener, so a tapped position indexes the
     * same list the current adapter shows.
     */
    List<PictureItem> pictures;
    ThemeGridAdapter                       adapter;
    /**
     * Holds one loaded, not yet shown interstitial, or null when none is ready; set by the
     * loadInterstitial callbacks and cleared by launchPaint.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private FrameLayout adContainer;

    /**
     * Wraps each asset file name in a PictureItem, keeping the listing order; an empty listing
     * gives an empty list and so an empty grid.
     */
    private List<PictureItem> buildPictureList( ArrayList<String> fileNames )
    {
        List<PictureItem> result = new ArrayList<>();

        for ( String fileName : fileNames )
        {
            result.add( new PictureItem( fileName ) );
        }

        return result;
    }

    private void launchPaint( String file )
    {
        //launch paint activity
        if(interstitialAd != null)
        {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback( new FullScreenContentCallback()
            {
                @Override
                public void onAdDismissedFullScreenContent()
                {
                    // Starts loading the next interstitial so a later tap can show one again.
                    requestInterstitial();
                    Intent intent = new Intent( getApplicationContext(), PaintActivity.class );
                    intent.putExtra( "bigpic", "assets://SecretGarden/" + file );
                    startActivity( intent );
                }

                @Override
                public void onAdFailedToShowFullScreenContent( AdError adError )
                {
                    // A failed show is handled like a dismissal, so the tap still opens the
                    // picture.
                    onAdDismissedFullScreenContent();
                }
            } );
            // An ad shows once, so taps before the next one loads go straight to painting.
            interstitialAd = null;
        }else
        {
            Intent intent = new Intent( this, PaintActivity.class );
            intent.putExtra( "bigpic", "assets://SecretGarden/" + file );
            startActivity( intent );
        }
    }

    private void setUpViews()
    {

        setContentView( R.layout.activity_gridview );

        titleView = findViewById( R.id.toolbar_title );
        swipeRefresh = findViewById( R.id.swiperefresh );
        recyclerView = findViewById( R.id.detail_gird );
        // Two columns; ThemeGridAdapter sizes each cell to half the screen width to match.
        LinearLayoutManager layoutManager = new GridLayoutManager( this, 2 );
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        recyclerView.setLayoutManager( layoutManager );

        // The toolbar title comes from the launching intent's theme_name extra.
        titleView.setText( getIntent().getStringExtra( "theme_name" ) );

        // swipeRefresh
        swipeRefresh.setColorSchemeResources( R.color.red, R.color.orange, R.color.green, R.color.maincolor );
        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Loading is synchronous, so the spinner can be cleared right after the adapter is
                // rebuilt.
                loadThemePictures();
                swipeRefresh.setRefreshing( false );
            }
        } );


        // Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Fetches the first interstitial so that an early tap can already show one.
        requestInterstitial();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdLoader.Builder builder = new AdLoader.Builder(GridViewActivity.this, AppConfig.nativeAdUnitId);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The load can finish after the activity is gone; the ad is then released
                        // instead of being bound to a dead view.
                        if (isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setVisibility(View.VISIBLE);

                        template.setNativeAd(nativeAd);
                    }
                });
                // The banner is the fallback: it is sized, loaded and made visible only when the
                // native ad fails to load.
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        loadBannerAd();
                        adContainer.setVisibility(View.VISIBLE);
                    }
                };
                NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                builder.withAdListener(adListener);
                builder.withNativeAdOptions(adOptions);
                AdLoader adLoader = builder.build();
                adLoader.loadAd(MyApplication.getInstance().getAdRequest());
            }
        });
        // The failure listener above reads bannerAd and adContainer, which are created here; the
        // banner is attached with no size and gets one only in loadBannerAd.
        adContainer = findViewById(R.id.adView_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(AppConfig.bannerAdUnitId);
        adContainer.addView(bannerAd);
    }

    private void loadThemePictures()
    {
        try
        {
            // Lists the file names under the SecretGarden asset folder; an IOException is only
            // logged, leaving the previous list and adapter in place.
            ArrayList<String> files = new ArrayList<>( Arrays.asList( getAssets().list( "SecretGarden" ) ) );

            pictures = buildPictureList( files );
            Logger.log( pictures.size() + "" );
            if ( pictures != null )
            {
                // true selects asset-backed items, so a click resolves to the picture's bare file
                // name and launchPaint adds the asset prefix.
                setUpAdapter( true );
            }
        }
        catch ( IOException e )
        {
            Logger.log( e.toString() );
            e.printStackTrace();
        }

    }

    private void setUpAdapter( final boolean fromAssets )
    {
        // Each call builds a new adapter over the current pictures list and replaces the one on
        // the grid.
        adapter = new ThemeGridAdapter( this, pictures, themeId, fromAssets );
        adapter.setClickListener( new OnItemClickListener()
        {

            @Override
            public void onItemClick( View view, int position )
            {

                String file = fromAssets ? pictures.get( position ).getFileName() :
                              String.format( "http://api.paintpics.example/pic/extAPI/imageres?category=%d&image=f_%d", themeId, pictures.get( position ).getId() );

                launchPaint( file );
            }
        } );
        recyclerView.setAdapter( adapter );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Bundle data = getIntent().getExtras();
        // getInt returns 0 when theme_id is absent, but the extras bundle itself must be present.
        themeId = data.getInt( "theme_id" );
        setUpViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloaded on every resume, so the grid reflects the asset listing each time the screen
        // returns.
        loadThemePictures();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the banner and whatever native ad the template holds.
        bannerAd.destroy();
        ( (TemplateView) findViewById( R.id.my_template ) ).destroyNativeAd();
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation. The width is in dp:
     * the pixel width divided by density and truncated, e.g. 1080 px at density 2.75 gives 392 dp.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called only from the native ad's failure listener, after setUpViews has created bannerAd.
     */
    public void loadBannerAd() {
        // Determine the screen width.
        AdSize adSize = getAdSize();

        // Set the ad size on the AdView.
        bannerAd.setAdSize(adSize);

        // Load the ad with a new ad request.
        bannerAd.loadAd(MyApplication.getInstance().getAdRequest());
    }

    /**
     * Loads asynchronously. On success the callback replaces interstitialAd; on failure it clears
     * it, so launchPaint then goes straight to painting.
     */
    public void loadInterstitial(AdRequest interstitialAdRequest) {
        // Load the interstitial ad.

        InterstitialAd.load(this, AppConfig.interstitialAdUnitId, interstitialAdRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                GridViewActivity.this.interstitialAd = interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                GridViewActivity.this.interstitialAd = null;

            }
        });
    }

    public void requestInterstitial() {
        loadInterstitial(MyApplication.getInstance().getAdRequest());
    }
}
