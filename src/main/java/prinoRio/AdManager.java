/*
 * Static bridge between the JavaScript game layer and the main activity's ad methods. Native-side
 * code sets the boolean flags through the setters. The JavaScript-facing methods read those flags
 * to decide whether to ask `ApkManager.myMainActivity` to show an ad. Results go back to
 * JavaScript through `ExportJavaFunction.CallBackToJS`, keyed by a method name. Video completion
 * is recorded by `VideoComplete` and consumed by `CheckVideoComplete`.
 */
package prinoRio;

import android.util.Log;

import layaair.game.browser.ExportJavaFunction;

public class AdManager {
    /**
     * Returned to JavaScript by `CheckNativeAdStatus`. It stays empty until `setNativeAdData` runs
     * and is reset to empty by `DestroyNativeAd`.
     */
    private static String nativeAdData = "";
    private static String nativeAdParam = "";
    public static void CheckNativeAdStatus(){
        ExportJavaFunction.CallBackToJS(AdManager.class,"CheckNativeAdStatus",nativeAdData);
    }
    public static void ShowNativeAd(String param){
        Log.d(ApkManager.TAG,"ShowNativeAd");
        // Stored before the activity is asked to show the ad, so the activity can read it back
        // through `getNativeAdParam`.
        nativeAdParam = param;
        ApkManager.myMainActivity.showNativeAd();
    }
    public static void clickNativeAd(String param){
        // Reports under the name "ShowNativeAd", so JavaScript receives clicks on the same
        // callback as native-ad display.
        ExportJavaFunction.CallBackToJS(AdManager.class,"ShowNativeAd",param);
    }
    public static void DestroyNativeAd(){
        ApkManager.myMainActivity.destroyNativeAd();
        // Clears the stored data so a later `CheckNativeAdStatus` reports an empty string.
        setNativeAdData("");
        ExportJavaFunction.CallBackToJS(AdManager.class,"DestroyNativeAd",true);
    }
    public static String getNativeAdParam(){
        return nativeAdParam;
    }


    public static void setNativeAdData(String adData) {
        nativeAdData = adData;
    }

    private static boolean interstitialShow = false;
    public static void setInterstitialShow(boolean showInter){
        interstitialShow = showInter;
    }

    private static boolean bannerAdShow = false;
    public static void setBannerAdShow(boolean bannerShow){
        bannerAdShow = bannerShow;
    }

    private static boolean floatShow = true;
    public static void setFloatShow(boolean floatS){
        floatShow = floatS;
    }

    private static boolean videoShow = false;
    public static void setVideoShow(boolean videoS){
        videoShow = videoS;
    }

    public static void ShowBannerAd()
    {
        // The banner is requested only while the flag is false, and hiding happens only while it
        // is true. The flag changes only through `setBannerAdShow`, so callers must keep it in
        // step.
        if (!bannerAdShow)
            ApkManager.myMainActivity.showBannerAd();
        else
            Log.e(ApkManager.TAG,"ShowBannerAd: ");
    }

    public static void HideBannerAd()
    {
        if (bannerAdShow)
            ApkManager.myMainActivity.hideBannerAd();
    }

    public static void ShowFloatAd(int xdirect, int ydirect){

    }


    //videoComplete为true时代表广告播放完毕
    private static boolean videoComplete = false;

    /**
     * 查看是否可播放广告
     */
    public static void CheckVideoAdStatus()
    {
        ExportJavaFunction.CallBackToJS(AdManager.class,"CheckVideoAdStatus",videoShow);
    }

    /**
     * 看完广告设置为true
     */
    public static void VideoComplete()
    {
        videoComplete = true;
    }


    /**
     * 将视频广告结果回调给JS
     */
    public static void VideoCallbackToJs(String result)
    {
        ExportJavaFunction.CallBackToJS(AdManager.class,"ShowVideoAd",result);
    }

    /**
     * 视频广告播放完毕时调用该函数
     * 如果是true代表播放完毕，否者广告异常终止
     */
    public static void CheckVideoComplete()
    {
        // Success is reported at most once per `VideoComplete`. For example, `VideoComplete`
        // followed by `CheckVideoComplete` reports "success"; a second check without a new
        // completion reports "CheckVideoComplete Failed".
        if (videoComplete)
        {
            ExportJavaFunction.CallBackToJS(AdManager.class,"ShowVideoAd","success");
            videoComplete = false;
        }
        else
        {
            ExportJavaFunction.CallBackToJS(AdManager.class,"ShowVideoAd","CheckVideoComplete Failed");
        }
    }

    /**
     * 展示视频广告
     */
    public static void ShowVideoAd()
    {
        if (videoShow)
        {
            ApkManager.myMainActivity.showVideoAd();
        }

    }


    /**
     * 展示插屏广告
     */
    public static void ShowInterstitial() {
        if (interstitialShow) {
            ApkManager.myMainActivity.showInterstitialAd();
            // The reply of 1 is sent right after asking the activity to show the ad, not when it
            // closes. Nothing is sent when the flag is false.
            ExportJavaFunction.CallBackToJS(AdManager.class,"ShowInterstitial",1);
        }
    }


    private static boolean needShowSplash = true;
    public static boolean getNeedShowSplash(){
        return needShowSplash;
    }

    public static void setNeedShowSplash() {
        // One-way switch: `needShowSplash` starts true and nothing here sets it back to true.
        needShowSplash = false;
    }
}
