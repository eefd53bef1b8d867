// Stand-in for the Xiaomi game-centre SDK (no server, no account). As the real SDK, it finishes init
// only once the user has agreed to the privacy terms, and logs in only after that. Its state lives as
// long as the app that started it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private OnInitProcessListener initListener;
    private Context initApp;
    private Context agreedApp;

    public static void setNeedCheckPayment(boolean needCheck) {
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.initListener = listener;
        instance.initApp = context.getApplicationContext();
        instance.finishInitIfAgreed();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreedApp = activity.getApplicationContext();
        finishInitIfAgreed();
    }

    /** Tells the init listener once, when both Init and the agreement have come from the same app. */
    private void finishInitIfAgreed() {
        if (initListener != null && initApp == agreedApp) {
            OnInitProcessListener listener = initListener;
            initListener = null;
            listener.finishInitProcess(new ArrayList<String>(), 0);
        }
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        boolean agreed = agreedApp == activity.getApplicationContext();
        listener.finishLoginProcess(agreed ? OnLoginProcessListener.LOGIN_SUCCESS : OnLoginProcessListener.LOGIN_FAILED);
    }
}
