// Stand-in for the Xiaomi game-center SDK's listener (see MiCommplatform).
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void finishInitProcess(java.util.List<String> loginMethod, int gameConfig);
    void onMiSplashEnd();
}
