// Stand-in for the Xiaomi game-centre SDK: told the result of a login.
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    int LOGIN_SUCCESS = 0;
    int LOGIN_FAILED = -102;

    void finishLoginProcess(int code);
}
