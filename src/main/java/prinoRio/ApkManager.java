/*
 * Static entry points that JavaScript calls for app info, back and exit handling, logging, loading
 * progress, and SDK or login messages. Most calls forward to the `MainActivity` held in
 * `myMainActivity`, which must be set before they run, and replies go back through `CallBackToJS`.
 * Loading progress drives a timer watchdog that hides the splash once updates stop. Hiding the
 * splash also sends a one-time Umeng event.
 */
package prinoRio;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import demo.AdApplication;
import demo.JSBridge;
import demo.MainActivity;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;

public class ApkManager {

    public static Calendar calendars;
    public static Timer ApkTimer;
    public static MainActivity myMainActivity = null;
    public static String TAG = "GameLog";

    /**
     * Fixed at 1 and only reported to JavaScript by `CheckChannel`.
     */
    private static int channelType = 1;
    private static boolean backBtnPress = false;


    /**
     * 获取渠道、包名等信息
     */
    public static void CheckChannel(){
        ExportJavaFunction.CallBackToJS(ApkManager.class,"CheckChannel",channelType);
    }

    public static void GetApplicationId(){
        ExportJavaFunction.CallBackToJS(ApkManager.class,"GetApplicationId",myMainActivity.getApplicationId());
    }

    public static void GetAppName(){
        ExportJavaFunction.CallBackToJS(ApkManager.class,"GetAppName",myMainActivity.getAppName());
    }

    public static void ExitGame(){
        myMainActivity.exitMyself();
    }

    public static void PressBack(){
        // The back press is forwarded only while `setBackBtnPress` has left the flag false.
        if (!backBtnPress)
            myMainActivity.PressBack();
    }
    public static void LogFromGame(String data){
        Log.d(TAG,data);
    }
    public static void ErrorFromGame(String data){
        Log.e(TAG,data);
    }

    public static void setBackBtnPress(boolean press){
        backBtnPress = press;
    }

    public static void ReportJSError(String data){
        myMainActivity.reportJSError(data);
    }

    private static int loadingCountDown = 5;
    private static Timer loadingTimer = new Timer();
    private static TimerTask loadWaitingTask;

    public static void setLoadingProgress(String data) {
        // `Integer.valueOf` throws `NumberFormatException` on non-numeric text, before the loading
        // UI is updated.
        int progress = Integer.valueOf(data);
        JSBridge.loading(progress);
        if (progress > 0) {
            //启动计时任务，进度一段时间未更新后隐藏加载界面
            if (loadWaitingTask == null) {
                loadWaitingTask = new TimerTask() {
                    @Override
                    public void run() {
                        checkLoadingProgress();
                    }
                };
                // The task first runs after 500 ms, then every 200 ms. The countdown of 5 needs
                // six ticks to hit the hide branch, so the splash hides about 1.2 s after the last
                // positive update once the timer is running.
                loadingTimer.schedule(loadWaitingTask, 500, 200);
            }
            // Each positive update refills the countdown, so the watchdog fires only after
            // progress stops arriving.
            loadingCountDown = 5;
        }
    }

    private static void checkLoadingProgress(){
        if (loadingCountDown > 0) {
            loadingCountDown -= 1;
        } else {
            // Nulling the field lets a later positive update schedule a fresh task on the same
            // `Timer`.
            loadWaitingTask.cancel();
            loadWaitingTask = null;
            hideLoadingView();
        }
    }

    public static void hideLoadingView() {
        if (loadWaitingTask != null)
            loadWaitingTask.cancel();
        updateUmengStat(UmengEvent.loadingComplete);

        JSBridge.hideSplash();
    }

    private static boolean updateOpenApp = false, updateLoadingComplete = false, updateStartGame = false;

    enum UmengEvent {
        openApp, startGame, loadingComplete
    }

    private static void updateUmengStat(UmengEvent event) {
        Log.d(TAG, "updateUmengStat,UmengInited:" + AdApplication.myAdAPP.UmengInited);
        // Events arriving before Umeng is initialized are dropped, not queued. Their sent-flag
        // stays unset, so a call after initialization can still send them.
        if (!AdApplication.myAdAPP.UmengInited)
            return;
        // The static flags make each event reach `MobclickAgent` at most once per process.
        switch (event) {
            case openApp:
                if (updateOpenApp) return;
                updateOpenApp = true;
                break;
            case startGame:
                if (updateStartGame) return;
                updateStartGame = true;

                break;
            case loadingComplete:
                if (updateLoadingComplete) return;
                updateLoadingComplete = true;
                break;
        }
        MobclickAgent.onEvent(AdApplication.myAdAPP, event.name());
    }

    public static void updateUmengOpenApp() {
        updateUmengStat(UmengEvent.openApp);
    }

    public static void updateUmengStartGame() {
        updateUmengStat(UmengEvent.startGame);
    }

    public static void sendMsg(String msg, String data) {
        Log.d(TAG, "=sendMsg:" + msg);
        // The user-agreement callback runs before the Umeng and other SDK initializers, in this
        // order.
        if ("initSDK".equals(msg)) {
            Log.d(TAG, "=start init sdk...");
            MainActivity.myMainActivity.onUserAgreed();
            AdApplication.myAdAPP.initUmengSDK();
            AdApplication.myAdAPP.initMiCommplatform();
            AdApplication.myAdAPP.initMiMoSDK();
            AdApplication.myAdAPP.alreadyInitMainActivity();

        }
        int loginStatus = 0;
        if ("loginStatus".equals(msg)) {
            loginStatus = MainActivity.myMainActivity.loginStatus;
            Log.d(TAG, "loginStatus=" + loginStatus);
        }
        if ("login".equals(msg)) {
            Log.d(TAG, "=login...");
            MainActivity.myMainActivity.miLogin();
        }

        // Every message, including unrecognized ones, gets a reply. The value is 0 unless the
        // message was "loginStatus".
        ExportJavaFunction.CallBackToJS(ApkManager.class, "sendMsg", loginStatus);
    }
}
