// Stand-in for the Xiaomi ad SDK: why an ad failed.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_TAG_ID = -1;
    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
