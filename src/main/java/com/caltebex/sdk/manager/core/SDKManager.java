/*
 * A singleton sits between the Unity game, the Android activity and one channel object. init,
 * called from the application, picks the channel, and the activity then forwards each lifecycle
 * callback straight through. The game's do* calls are parsed from JSON and posted to the main
 * looper before they reach the channel, and results go back to the game as UnitySendMessage calls.
 * It also reads manifest meta-data and package info afresh on each call, and offers device queries
 * and small UI helpers. init must set application before any other member is used, and doShare
 * needs the activity that onCreate stores.
 */
package com.caltebex.sdk.manager.core;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.utils.JsonUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>
 * <b>功能：SDK管理类</b><br>
 * Loads the channel named by the manifest's SDK_CHANNEL_TAG, passes the game's calls and the
 * activity's lifecycle on to it, and sends the channel's results to the Unity game object
 * "SDKManager".
 */
public class SDKManager {

    /**
     * Built when the class loads, but its fields stay null until init and onCreate fill them, so
     * every member that touches application or channel depends on init having run.
     */
    private static final SDKManager instance = new SDKManager();
    /**
     * Notification channel id; doNotiferSend creates the channel again on every send, which the
     * platform accepts for an id that already exists.
     */
    private static final String NOTIFY_CHANNEL = "sdk_notify";

    private Application application;
    /**
     * Null until onCreate; doShare starts its chooser through it.
     */
    private GameActivity activity;
    /**
     * Set once per init, to either the loaded class or the SDKChannel fallback; every forwarding
     * method dereferences it.
     */
    private SDKChannel channel;
    /**
     * The caller's array is kept by reference, so later writes to it show through
     * getScreenShotData.
     */
    private byte[] screenShotData;
    /**
     * Incremented before each post, so ids run 1, 2, 3 and each notification is added rather than
     * replacing an earlier one.
     */
    private int notifyId;

    public static SDKManager getInstance() {
        return instance;
    }

    /**
     * Called once by GameApplication: the channel class is com.caltebex.channel.[tag].Core; where
     * there is none, SDKChannel itself is used.
     */
    public void init(Application application) {
        // Stored first because getChannelTag reads manifest meta-data through application.
        this.application = application;
        String tag = getChannelTag();
        try {
            // With tag abc this loads the prefix plus abc.Core. A missing class, a class that does
            // not extend SDKChannel (ClassCastException), a class without a public no-argument
            // constructor, or a constructor that throws all land in the catch.
            channel = (SDKChannel) Class.forName("com.caltebex.channel." + tag + ".Core").newInstance();
        } catch (Exception e) {
            SDKLogger.e("channel " + tag + " not found, using SDKChannel: " + e);
            channel = new SDKChannel();
        }
        // Runs on whichever channel was chosen, on the thread that called init.
        channel.onInit();
    }

    public void onTerminate() {
        channel.onTerminate();
    }

    public void onCreate(GameActivity activity) {
        // Stored before forwarding so the channel's onCreate can already reach the activity
        // through getActivity.
        this.activity = activity;
        channel.onCreate();
    }

    public void onNewIntent(Intent intent) {
        channel.onNewIntent(intent);
    }

    public void onRestart() {
        channel.onRestart();
    }

    public void onStart() {
        channel.onStart();
    }

    public void onResume() {
        channel.onResume();
    }

    public void onPause() {
        channel.onPause();
    }

    public void onStop() {
        channel.onStop();
    }

    public void onDestroy() {
        channel.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        channel.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        channel.onBackPressed();
    }

    /** Unity calls from its own thread: the channel calls run on the UI thread. */
    public void doInit() {
        runOnUiThread(() -> channel.doInit());
    }

    public void doLogin() {
        runOnUiThread(() -> channel.doLogin());
    }

    public void doLoginEx(String jsUserData) {
        runOnUiThread(() -> {
            // Parsing happens inside the posted task, so malformed text is only noticed once the
            // main looper runs it. A null result never reaches the channel, and the game gets a
            // login failure instead.
            LoginParam loginParam = (LoginParam) JsonUtil.JsToObj(LoginParam.class, jsUserData);
            if (loginParam == null) {
                SDKChannel.onLoginResultFailure();
            } else {
                channel.doLoginEx(loginParam);
            }
        });
    }

    public void doGetVerifiedInfo() {
        runOnUiThread(() -> channel.doGetVerifiedInfo());
    }

    public void doPay(String jsGoodData) {
        runOnUiThread(() -> {
            PayParam payParam = (PayParam) JsonUtil.JsToObj(PayParam.class, jsGoodData);
            if (payParam == null) {
                // Same rule as doLoginEx: a null parse result is answered with a pay failure and
                // the channel's doPay is skipped.
                SDKChannel.onPayResultFailure();
            } else {
                channel.doPay(payParam);
            }
        });
    }

    public void doReport(String jsReportData) {
        // No null check here, so the channel's doReport receives whatever JsToObj returns.
        runOnUiThread(() -> channel.doReport((ComData) JsonUtil.JsToObj(ComData.class, jsReportData)));
    }

    public void doLogout() {
        runOnUiThread(() -> channel.doLogout());
    }

    public void doExit() {
        runOnUiThread(() -> channel.doExit());
    }

    /** 发送本地通知：JSON 中的 title 与 content */
    public void doNotiferSend(String jsNotifyData) {
        try {
            // Runs on the caller's thread, unlike the do* calls. Only a JSONException from parsing
            // is caught, and in that case nothing is posted and the input is logged.
            JSONObject joNotify = new JSONObject(jsNotifyData);
            NotificationManager manager = application.getSystemService(NotificationManager.class);
            // The app's label names the channel as the user sees it in the system's notification
            // settings.
            manager.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new Notification.Builder(application, NOTIFY_CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(joNotify.optString("title"))
                    .setContentText(joNotify.optString("content"))
                    .setAutoCancel(true)
                    .build();
            manager.notify(++notifyId, notification);
        } catch (JSONException e) {
            SDKLogger.e("doNotiferSend analysis fail: " + jsNotifyData);
        }
    }

    public void onInitResult(String jsResult) {
        // Every result goes to the Unity object SDKManager, with the callback's name as the method
        // and the JSON text as its one argument. The game's object needs a method of each of these
        // names to receive them.
        UnityPlayer.UnitySendMessage("SDKManager", "onInitResult", jsResult);
    }

    public void onLoginResult(String jsResult) {
        UnityPlayer.UnitySendMessage("SDKManager", "onLoginResult", jsResult);
    }

    public void onPayResult(String jsResult) {
        UnityPlayer.UnitySendMessage("SDKManager", "onPayResult", jsResult);
    }

    public void onLogoutResult(String jsResult) {
        UnityPlayer.UnitySendMessage("SDKManager", "onLogoutResult", jsResult);
    }

    public void onGetVerifiedInfoResult(String jsResult) {
        UnityPlayer.UnitySendMessage("SDKManager", "onGetVerifiedInfoResult", jsResult);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        // Returns the application, not the activity, so it works before onCreate and outlives the
        // activity.
        return application;
    }

    public GameActivity getActivity() {
        return activity;
    }

    /**
     * Each meta-data getter below reads the manifest again; an absent key gives the empty string,
     * 0 or false.
     */
    public String getChannelTag() {
        return getMetaData("SDK_CHANNEL_TAG", "");
    }

    public int getChannelId() {
        return getMetaData("SDK_CHANNEL_ID", 0);
    }

    public boolean isOnLine() {
        return getMetaData("SDK_ONLINE", false);
    }

    public boolean isDebug() {
        return getMetaData("SDK_DEBUG", false);
    }

    public boolean isNeedSplash() {
        return getMetaData("SDK_NEED_SPLASH", false);
    }

    public String getCompanyName() {
        return getMetaData("SDK_COMPANY_NAME", "");
    }

    public String getAppId() {
        return getMetaData("SDK_APP_ID", "");
    }

    public String getAppKey() {
        return getMetaData("SDK_APP_KEY", "");
    }

    public String getAppSecret() {
        return getMetaData("SDK_APP_SECRET", "");
    }

    public String getAppExtra() {
        return getMetaData("SDK_APP_EXTRA", "");
    }

    public String getAppServer() {
        return getMetaData("SDK_APP_SERVER", "");
    }

    public String getTimeStamp() {
        // Milliseconds since the epoch as a decimal string, taken fresh on each call.
        return String.valueOf(System.currentTimeMillis());
    }

    public Resources getResources() {
        return application.getResources();
    }

    public int getDrawableId(String name) {
        // getIdentifier reports zero when the package has no drawable of that name.
        return getResources().getIdentifier(name, "drawable", application.getPackageName());
    }

    /**
     * Meta-data is read from the manifest at each call. A value of another type than the
     * default's counts as missing for the int and boolean forms.
     */
    public String getMetaData(String key, String defVal) {
        Object value = getMetaValue(key);
        // Any stored type is turned into text. An integer entry of 1002 read here gives "1002",
        // while the int form gives 1002 and the boolean form falls back to its default.
        return value == null ? defVal : String.valueOf(value);
    }

    public int getMetaData(String key, int defVal) {
        Object value = getMetaValue(key);
        return value instanceof Integer ? (Integer) value : defVal;
    }

    public boolean getMetaData(String key, boolean defVal) {
        Object value = getMetaValue(key);
        return value instanceof Boolean ? (Boolean) value : defVal;
    }

    private Object getMetaValue(String key) {
        // metaData is null when the manifest declares no meta-data at all, and every getter then
        // returns its default.
        Bundle metaData = getPackageInfo().applicationInfo.metaData;
        return metaData == null ? null : metaData.get(key);
    }

    private PackageInfo getPackageInfo() {
        try {
            // GET_META_DATA is what fills applicationInfo.metaData. The package info is fetched
            // again on every call, so nothing is cached and changes to it are seen at once.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the app's own package is looked up here; the checked exception is wrapped so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public String getAppName() {
        // The manifest label, also used as the notification channel's name.
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    /** 复制内容到剪贴板 */
    public void copy(String content) {
        // Posted to the UI thread, so the clip is set only once the main looper runs the task.
        runOnUiThread(() -> application.getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("content", content)));
    }

    public void shake() {
        // Vibrates for 500 milliseconds, directly on the calling thread.
        application.getSystemService(Vibrator.class).vibrate(500);
    }

    public void toast(String content) {
        // A Toast needs a looper thread, hence the post; it shows for the short duration.
        runOnUiThread(() -> Toast.makeText(application, content, Toast.LENGTH_SHORT).show());
    }

    /** 分享文本：ACTION_SEND text/plain 选择器 */
    public void doShare(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // Runs on the calling thread and needs the activity from onCreate; the chooser has no
        // title and wraps the text/plain send intent.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getMacAddress() {
        return application.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress();
    }

    public String getDeviceId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        application.getSystemService(ActivityManager.class).getMemoryInfo(memoryInfo);
        // totalMem is in bytes.
        return memoryInfo.totalMem;
    }

    /** IMEI; "" where Android refuses it to the app. */
    public String getIMEI() {
        try {
            // Without the phone-state permission the platform throws SecurityException, which
            // becomes the empty result.
            return application.getSystemService(TelephonyManager.class).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public void setScreenShotData(byte[] data) {
        screenShotData = data;
    }

    public byte[] getScreenShotData() {
        return screenShotData;
    }

    private void runOnUiThread(Runnable task) {
        // Each call makes a new Handler on the main looper. Tasks still run in the order posted,
        // so two do* calls reach the channel in call order.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
