// Stand-in for the Xiaomi game-centre SDK: told when init has finished.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethods, int gameConfig);

    void onMiSplashEnd();
}
