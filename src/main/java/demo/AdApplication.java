/*
 * Runs at process start: reads the analytics key and channel and the game-center app id and key
 * from manifest metadata, then starts game-center initialisation. Analytics pre-initialisation
 * runs only when the user-agreed counter, stored as text in a private file, is positive. startGame
 * is a gate reached from three places: game-center init completion, ad mediation success and
 * alreadyInitMainActivity. Only once all three ready flags are set does it ask the main activity
 * to initialise ads. initUmengSDK and initMiMoSDK are not called within this class.
 */
package demo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xnhd.apk.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import prinoRio.ApkManager;

public class AdApplication extends Application {
    /**
     * Display name from the app_name string resource; passed to the mediation SDK as the app name.
     */
    public static String appName = "";
    public static MiAppInfo myappInfo;
    public static boolean miSplashEnd;
    public static boolean MiCommplatformInited;
    public static boolean sdkInited;
    public static boolean userAgreed;
        
    public static String umengKey;
    public static String umengChannel;
    /**
     * Set at the start of onCreate so other classes can reach this instance.
     */
    public static  AdApplication myAdAPP;
    public boolean UmengInited=false;

    /**
     * Overwritten in onCreate from metadata; the initial values only remain if the metadata lookup
     * throws.
     */
    private static String APP_KEY = "fake_app_key";
    private static String APP_ID = "";
    private static String APP_TOKEN = "fake_app_token";
    private static String TAG = "GameLog";
    /**
     * The three readiness flags checked by startGame; none is ever reset to false.
     */
    private boolean HyDJSReady=false;
    private boolean activityReady=false;
    private boolean mimoSdkReady=false;
    @Override
    public void onCreate() {
        super.onCreate();
        myappInfo=new MiAppInfo();
        ApplicationInfo appInfo;
        try {
            myAdAPP=this;
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            umengKey=appInfo.metaData.getString("umeng1");
            umengChannel=appInfo.metaData.getString("umengChannel");
            // getKeyLong returns -1 when the file is missing or not numeric, so a first launch
            // counts as not agreed.
            userAgreed=getKeyLong(MainActivity.userAgreedKey)>0;
            Log.d(TAG,"userAgreed:"+userAgreed);
            if (userAgreed) {
                Log.d(ApkManager.TAG, "UMConfigure.preInit done");
                UMConfigure.preInit(this, umengKey, umengChannel);
            }else{
                Log.d(ApkManager.TAG, "UMConfigure.preInit undo");
            }

            // substring(1) drops the first character of the stored value, so "Xabc" becomes "abc";
            // the token keeps its full value.
            APP_KEY=appInfo.metaData.getString("bbke").substring(1);
            APP_ID=appInfo.metaData.getString("aaid").substring(1);
            APP_TOKEN=appInfo.metaData.getString("ccto");
            myappInfo.setAppId(APP_ID);
            myappInfo.setAppKey(APP_KEY);
            appName=getString(R.string.app_name);
            Log.d(ApkManager.TAG,"appName:"+appName);
            initDjSdk();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(ApkManager.TAG, "initMiCommplatform done");
        // Runs even if the metadata lookup failed, since it sits after the catch.
        initMiCommplatform();
    }

    public void initMiCommplatform(){
        Log.d(ApkManager.TAG, "initMiCommplatform:"+MiCommplatformInited);
        if(MiCommplatformInited)
            return;
        Log.d(ApkManager.TAG, "initMiCommplatform start");
        try {
            MiCommplatform.setNeedCheckPayment(false);
            MiCommplatform.Init(this, myappInfo, new OnInitProcessListener() {
                @Override
                public void finishInitProcess(List<String> loginMethods, int gameConfig) {
                    MiCommplatformInited=true;
                    Log.i(ApkManager.TAG, "initMiCommplatform success");
                    // Counts as one of the three readiness signals; login is then requested
                    // through the static main-activity reference.
                    startGame();

                    MainActivity.myMainActivity.miLogin();
                }

                @Override
                public void onMiSplashEnd() {
                    miSplashEnd=true;
                    Log.i(ApkManager.TAG, "initMiCommplatform" +" onMiSplashEnd");
                }
            });

        }catch (Throwable e){
            Log.d(ApkManager.TAG, "initMiCommplatform failed");
            e.printStackTrace();
            Log.d(ApkManager.TAG, e.toString());
        }
    }
    public void initDjSdk(){
        Log.i(ApkManager.TAG, "HyDJ.init");
        HyDJSReady=true;
    }
    public void initUmengSDK(){
        Log.d(ApkManager.TAG,"initUmengSDK");
        UMConfigure.init(this, umengKey,umengChannel,UMConfigure.DEVICE_TYPE_PHONE,null);
        UmengInited=true;
    }
    public void initMiMoSDK(){
        try {
            Log.d(ApkManager.TAG,"MiMoNewSdk.init:"+appName);

            MiMoNewSdk.init(this, APP_ID, appName, new MIMOAdSdkConfig.Builder().setDebug(false)
                            .setStaging(false).build(),
                    new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            Log.d(ApkManager.TAG,"mediation config init success");
                            // Only the success path sets the flag; on failure the startGame gate
                            // stays closed.
                            mimoSdkReady=true;
                            startGame();

                        }
                        @Override
                        public void onFailed(int error) {
                            Log.d(ApkManager.TAG,"mediation config init failed");
                        }
                    });

        }catch (Throwable e){
            Log.e(ApkManager.TAG, "Exception:"+e.toString());
            e.printStackTrace();
        }
    }
    public void alreadyInitMainActivity(){
        Log.d(ApkManager.TAG,"alreadyInitMainActivity");
        activityReady=true;
        startGame();
    }
    /**
     * Each readiness event calls this, so whichever of activity, game center and mediation
     * finishes last triggers ad initialisation.
     */
    private void startGame(){
        Log.i(ApkManager.TAG, " startGame," +"activityReady:"
                +activityReady
                +",MiCommplatformInited:"+ MiCommplatformInited
                +",mimoSdkReady:"+ mimoSdkReady);
        if(!HyDJSReady)
            initDjSdk();
        if(activityReady&&MiCommplatformInited&&mimoSdkReady) {
            ApkManager.myMainActivity.initAdSDK();
        }
    }
    public void killMyself(){
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Stores n as decimal text in a private file named by key, replacing any earlier content; for
     * example, 1 is written as "1".
     */
    public void setKeyLong(String key,long n){
        try{
            FileOutputStream output=openFileOutput(key, Context.MODE_PRIVATE);
            output.write(String.valueOf(n).getBytes());
            output.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the whole file in 1024-byte chunks and parses it as a long, so "1" gives 1. A missing
     * file, empty content or non-numeric text all give -1.
     */
    public long getKeyLong(String key){
        FileInputStream fis=null;
        try{
            fis=openFileInput(key);
            byte[] b=new byte[1024];
            StringBuilder r=new StringBuilder("");
            int n;
            while((n=fis.read(b))!=-1){
                r.append(new String(b,0,n));
            }
            fis.close();
            return  Long.parseLong(r.toString());
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }
}
