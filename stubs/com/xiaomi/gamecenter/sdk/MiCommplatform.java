// Stand-in for the Xiaomi game-center SDK's platform (a sign-in and billing service, not rebuilt
// here). Each call answers at once with the code in its public static field: login succeeds with
// a made-up account, billing answers -18003 (unpaid) unless a test's own call sets another code,
// and exit answers 10001 (the player confirmed).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class MiCommplatform {

    public static int loginCode = 0;
    public static int payCode = -18003;
    public static int exitCode = 10001;

    private static MiCommplatform instance;

    /**
     * Init ignores the app info and answers during the call with an empty list and 0; getInstance
     * gives null until Init has run.
     */
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform();
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo accountInfo = loginCode == 0
                ? new MiAccountInfo(new Random().nextInt(Integer.MAX_VALUE), UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(loginCode, accountInfo);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
