/*
 * Hosts the main screen: a toolbar, a two-tab ViewPager driven by MainPagerAdapter, and the
 * options menu. onCreate builds the tabs and asks for storage read and write permissions on
 * Android 6.0 and later. When the update flag is "1", it also opens AppConfig.updateUrl and
 * finishes. It then refreshes consent status through the User Messaging Platform, loading and
 * showing a form while consent is required, and loads a native ad whose failure falls back to an
 * adaptive banner. Back must be pressed twice within two seconds to leave.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.controller.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import dev.ObbeLia.FlowersMandalaColoringBook.MyApplication;
import dev.ObbeLia.FlowersMandalaColoringBook.R;
import dev.ObbeLia.FlowersMandalaColoringBook.base.BaseActivity;
import dev.ObbeLia.FlowersMandalaColoringBook.config.AppConfig;
import dev.ObbeLia.FlowersMandalaColoringBook.menu.MenuActions;
import dev.ObbeLia.FlowersMandalaColoringBook.util.CommentHelper;
import dev.ObbeLia.FlowersMandalaColoringBook.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private Toolbar          toolbar;
    /**
     * Handles the about and settings menu items.
     */
    MenuActions navigator;

    /**
     * Assigned in onCreate before requestConsentInfoUpdate; loadConsentForm's callback reads its
     * status, so it must exist before any form loads.
     */
    private ConsentInformation consentInformation;
    /**
     * The most recently loaded form; it is shown directly from the load callback.
     */
    private ConsentForm consentForm;

    /**
     * Created in onCreate with no size; it is sized and loaded only when the native ad fails.
     */
    private AdView bannerAd;
    private FrameLayout adContainer;

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long lastBackPressTime = 0;

    /**
     * Returns true when every listed permission is granted, and also when context or permissions
     * is null or the array is empty; it stops at the first permission that is not granted.
     */
    public static boolean hasPermissions( Context context, String... permissions )
    {
        if ( context != null && permissions != null )
        {
            for ( String permission : permissions )
            {
                if ( ContextCompat.checkSelfPermission( context, permission ) != PackageManager.PERMISSION_GRANTED )
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Converts the display's pixel width to dp by dividing by density and truncating, e.g. 1440 px
     * at density 3.5 gives 411 dp, then asks for an anchored adaptive banner of that width.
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
     * Called only from the native ad's failure listener, after onCreate has created bannerAd.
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
     * Loads asynchronously; on success the form is kept and shown only while the consent status is
     * REQUIRED.
     */
    public void loadConsentForm() {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        MainActivity.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() ==
                                ConsentInformation.ConsentStatus.REQUIRED) {
                            // Dismissal reloads the form, and each reload checks the status again,
                            // so the cycle ends once consent is no longer required.
                            consentForm.show(MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            loadConsentForm();
                                        }
                                    }
                            );
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // A failed load is ignored and no form is shown.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Press twice to exit. A press more than 2000 ms after the recorded time shows the toast and
     * records the new time. A second press within 2000 ms finishes the activity. lastBackPressTime
     * starts at 0, so the first press always shows the toast.
     */
    @Override
    public void onBackPressed()
    {
        long currentTime = System.currentTimeMillis();
        if ( currentTime - lastBackPressTime > 2000 )
        {
            Toast.makeText( this, getString( R.string.pleasepressexit ), Toast.LENGTH_SHORT ).show();
            lastBackPressTime = currentTime;
        }
        else
        {
            finish();
        }
    }


    /**
     * Requested together in onCreate; hasPermissions must report both as granted to skip the
     * request.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {

        super.onCreate( savedInstanceState );
        setTitle( R.string.app_name );
        setContentView( R.layout.activity_main );
        navigator = new MenuActions( this );
        appBarLayout = findViewById( R.id.appBarLayout );
        tabLayout = findViewById( R.id.tabs );
        viewPager = findViewById( R.id.viewpager );
        toolbar = findViewById( R.id.toolbar );

        List<String> titles = new ArrayList<String>();
        titles.add( getString( R.string.themelist ) );
        titles.add( getString( R.string.userlogin ) );

        // The two titles fix the page count; getTabAt(0) and getTabAt(1) below rely on there being
        // exactly two.
        pagerAdapter = new MainPagerAdapter( getSupportFragmentManager(), titles );
        pagerAdapter.notifyDataSetChanged();

        viewPager.setAdapter( pagerAdapter );
        viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {
            }

            @Override
            public void onPageSelected( int position )
            {

            }

            @Override
            public void onPageScrollStateChanged( int state )
            {
            }
        } );
        // Creates one tab per pager page from the adapter's titles, so tab icons can be set only
        // after this call.
        tabLayout.setupWithViewPager( viewPager );
        tabLayout.getTabAt( 0 ).setIcon( R.drawable.ic_baseline_collections_white );
        tabLayout.getTabAt( 1 ).setIcon( R.drawable.ic_baseline_face_white );

        if ( toolbar != null )
        {
            setSupportActionBar( toolbar );
        }
        // Runtime permission requests apply only from Android 6.0 onward; earlier versions grant
        // them at install.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
        {
            if ( !hasPermissions( this, permissions ) )
            {
                // Request code 10; the dialog is asynchronous and onCreate continues without
                // waiting for the answer.
                ActivityCompat.requestPermissions( this, permissions, 10 );
            }

        }

        // Check if an update is required
        if ( AppConfig.updateFlag.equals( "1" ) )
        {
            // finish() does not return from onCreate, so the consent and ad setup below still run
            // for this instance.
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( AppConfig.updateUrl ) ) );
            finish();
        }

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        // Stored in the field before the request so that loadConsentForm can read the status.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // Load the form if one is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadConsentForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        // Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The native ad fills the template view; the failure listener below falls back to
                // the banner.
                AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, AppConfig.nativeAdUnitId);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The load can complete after the activity is destroyed; the ad is then
                        // released instead of being shown.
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
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Sizes and loads the banner, then makes its container visible.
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

        // bannerAd and adContainer are set here, after the initialize call above, and the failure
        // listener uses both.
        adContainer = findViewById(R.id.adView_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(AppConfig.bannerAdUnitId);
        adContainer.addView(bannerAd);
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_main, menu );
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the banner and the native ad held by the template.
        bannerAd.destroy();
        ( (TemplateView) findViewById( R.id.my_template ) ).destroyNativeAd();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each handled item still continues to the superclass call, whose result is returned for
        // every id.
        if ( id == R.id.action_share )
        {
            ShareHelper.share( this );
        }
        else if ( id == R.id.action_comment )
        {
            CommentHelper.open( this );

        }
        else if ( id == R.id.about )
        {
            navigator.showAbout();
        }
        else if ( id == R.id.action_setting )
        {
            navigator.showSettings();
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
