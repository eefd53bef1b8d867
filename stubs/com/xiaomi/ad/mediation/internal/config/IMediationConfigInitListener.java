// Stand-in for the Xiaomi ad SDK: told whether the SDK has started.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int error);
}
