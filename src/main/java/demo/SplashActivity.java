/*
 * Launch screen that loads a splash ad into a container and then opens MainActivity. The ad slot
 * id and screen mode come from manifest metadata, and the ad timeout comes from the starting
 * intent. Ad errors and skips navigate at once. Dismissal goes through next(), which uses mCanJump
 * together with onPause and onResume so that navigation waits until the activity is in the
 * foreground. The permission request flow is not started anywhere in this class. When it does run,
 * it loads the ad once the two permissions in hasNecessaryPMSGranted are granted, and otherwise
 * shows a notice and moves on.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xnhd.apk.R;

import java.util.ArrayList;
import java.util.List;

import prinoRio.AdManager;

public class SplashActivity extends Activity {

    private static final String TAG = "Gamelog";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final int FETCH_TIME_OUT = 3000;
    private static final String APP_DESC = "打发时间的好游戏";

    private static String APP_TITLE = "";
    private static String AD_TAG_ID = "";

    /**
     * Filled by checkAndRequestPermissions with only the permissions not yet granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    private MMAdSplash mAdSplash;

    private boolean isLandScape=false;


    @Override
    protected void onCreate(Bundle paramBundle) {
        Log.d(TAG,"splash onCreate");
        super.onCreate(paramBundle);
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),PackageManager.GET_META_DATA);
            String screenMode = appInfo.metaData.getString("screenMode");
            if (screenMode.equals("landscape"))
                isLandScape=true;
            APP_TITLE=activityInfo.metaData.getString("appname");
            AD_TAG_ID=activityInfo.metaData.getString("splash");
            Log.d(TAG,"splash:"+AD_TAG_ID);
        } catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_splash);

        // The intent extra "timeout" sets the ad timeout in milliseconds, with 1000 when absent;
        // it replaces the field default below.
        timeout = getIntent().getIntExtra("timeout",1000);
        // Built with the slot id read above, which stays empty if the metadata lookup threw.
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        mAdSplash.onCreate();
        fetchSplashAd();
    }
    private int timeout=1000;

    /**
     * True only while the activity is in the foreground, or when a dismissal arrived while paused
     * and is waiting for the next onResume.
     */
    private boolean mCanJump = false;

    private void fetchSplashAd() {
        Log.d(TAG,"fetchSplashAd");
        try {
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight=1920;
            adConfig.imageWidth=1080;
            adConfig.viewWidth=1080;
            adConfig.viewHeight=1920;
            adConfig.splashAdTimeOut =timeout;
            adConfig.setSplashActivity(this);
            adConfig.setSplashContainer(findViewById(R.id.splash_container));
            // The slogan area's background must be a ColorDrawable; any other drawable throws a
            // ClassCastException, which the catch below turns into immediate navigation.
            adConfig.sloganColor = ((ColorDrawable) findViewById(R.id.slogan_view_group).getBackground()).getColor();
            mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onError(MMAdError error) {
                    toNextActivity();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {
                    // Goes through next() rather than navigating directly, so a dismissal while
                    // paused is deferred.
                    next();
                }

                @Override
                public void onAdSkip() {
                    toNextActivity();
                }
            });

        }catch (Exception e){
            Log.w(TAG, "EXCEPTION", e);
                mCanJump =true;
                toNextActivity();

        }
    }

    /**
     * In the foreground (mCanJump true) this navigates at once. While paused it only marks the
     * jump as pending, and onResume completes it.
     */
    private void next() {
        if (mCanJump ) {
            toNextActivity();
        } else {
            mCanJump = true;
        }
    }

    private void toNextActivity() {
        // Finishes the splash before starting MainActivity, so back from MainActivity does not
        // return here; it also flags the ad manager before the switch.
        finish();
        AdManager.setNeedShowSplash();
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending jump from a dismissal received while paused is carried out here. Otherwise the
        // flag is simply set, so the first onResume after onCreate only arms it.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes a dismissal during pause wait for the next resume.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back and home keys keeps the user on the splash screen until the ad flow ends.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAndRequestPermissions() {
        // permission READ_PHONE_STATE
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // permission WRITE_EXTERNAL_STORAGE
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // permission WRITE_CALENDAR
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        // permission ACCESS_FINE_LOCATION
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // If all four permissions are already granted, the ad loads straight away without a
        // prompt.
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        } else {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE decide this; the calendar and
            // location results are ignored.
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {
                // The notice tells the user the app lacks those two permissions and asks them to
                // open the app permission settings.
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                // Setting the flag first makes next() navigate immediately instead of waiting for
                // a resume.
                mCanJump = true;
                next();
            }
        }
    }

    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
