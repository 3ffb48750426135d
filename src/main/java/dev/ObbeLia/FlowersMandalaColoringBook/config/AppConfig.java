package dev.ObbeLia.FlowersMandalaColoringBook.config;

/**
 * The app's settings. Not final, so a run can set them.
 */
public class AppConfig
{
    /** "1" sends the user to updateUrl at start. */
    public static String updateFlag = "0";
    public static String updateUrl = "https://play.google.com/store/apps/details?id=dev.ObbeLia.FlowersMandalaColoringBook";

    // The ad service's published test ad units.
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
}
