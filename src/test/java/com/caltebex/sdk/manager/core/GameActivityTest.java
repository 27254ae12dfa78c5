/*
 * Runs each test under Robolectric with the app's manifest, so GameApplication and SDKManager init
 * happen before setUp builds the activity. MiCommplatform's static loginCode, payCode and exitCode
 * choose the outcomes the channel receives, and they are reset after each test. Results bound for
 * the game are read back from the Unity log tag, where each line is SDKManager.method followed by
 * the JSON text. The log keeps every line of a test, so counts include the result sent at launch.
 */
package com.caltebex.sdk.manager.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Drives the jobs as the game does: through GameActivity's public methods. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Keys match PayParam's fields; a successful pay echoes orderNo A1 back.
     */
    private static final String ORDER = "{\"orderNo\":\"A1\",\"payId\":\"gold_1\"}";

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, which already sends one onInitResult to the game.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void resetPlatform() {
        // Restores the values the other tests assume: loginCode 0 succeeds, and payCode -18003
        // fails with that code in the message.
        MiCommplatform.loginCode = 0;
        MiCommplatform.payCode = -18003;
        MiCommplatform.exitCode = 10001;
    }

    /** Runs what the calls posted to the UI thread. */
    private static void idle() {
        // SDKManager posts the do* work to the main looper, and Robolectric holds those tasks
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's messages for method, oldest first, once the calls posted to the UI thread ran. */
    private List<String> sent(String method) {
        idle();
        // For sent("onPayResult"), a log line SDKManager.onPayResult {"code":1} yields {"code":1}.
        String prefix = "SDKManager." + method + " ";
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).map(msg -> msg.substring(prefix.length())).toList();
    }

    private JSONObject last(String method) throws Exception {
        List<String> messages = sent(method);
        // Throws when nothing was sent for that method, which fails the test.
        return new JSONObject(messages.get(messages.size() - 1));
    }

    private UnityPlayer unityView() {
        // The UnityPlayer is the content view's first child, and the splash layout sits inside it.
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startLoadsChannelAndShowsSplash() throws Exception {
        // Code 0 is the launch result, sent before any explicit doInit.
        assertEquals(0, last("onInitResult").getInt("code"));
        ImageView splash = unityView().getChildAt(0).findViewById(
                activity.getResources().getIdentifier("wmcy_img_splash", "id", activity.getPackageName()));
        assertNotNull(splash.getDrawable());
    }

    @Test
    public void hideSplashView() {
        activity.hideSplashView();
        idle();
        // Hiding is posted, so the splash is only gone after idle, leaving the player with no
        // children.
        assertEquals(0, unityView().getChildCount());
    }

    @Test
    public void lifecycleAndInput() {
        Intent intent = new Intent("next");
        controller.newIntent(intent).pause().resume();
        // onNewIntent replaced the activity's intent with the new one.
        assertEquals(intent, activity.getIntent());
        // An unhandled key is not consumed, and back does not finish the activity.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(0, "x", 0, 0)));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void doInit() {
        activity.doInit();
        // Two results: one from launch and one from this call.
        assertEquals(2, sent("onInitResult").size());
    }

    @Test
    public void doLoginSucceedsWithAccount() throws Exception {
        activity.doLogin();
        JSONObject result = last("onLoginResult");
        assertEquals(0, result.getInt("code"));
        // On success the result's userId and token mirror the uid and session the channel put in
        // extraInfo, and the token is not empty.
        assertEquals(result.getString("userId"), result.getJSONObject("extraInfo").getString("uid"));
        assertEquals(result.getString("token"), result.getJSONObject("extraInfo").getString("session"));
        assertFalse(result.getString("token").isEmpty());
    }

    @Test
    public void loginCancelAndFailureCodes() throws Exception {
        // -12 maps to cancel (2). -18006, -102 and an arbitrary 7 all map to failure (1) with the
        // same message, so unlisted codes land there too.
        MiCommplatform.loginCode = -12;
        activity.doLogin();
        assertEquals(2, last("onLoginResult").getInt("code"));
        for (int code : new int[] {-18006, -102, 7}) {
            MiCommplatform.loginCode = code;
            activity.doLogin();
            JSONObject result = last("onLoginResult");
            assertEquals(1, result.getInt("code"));
            assertEquals("登录失败", result.getString("msg"));
        }
    }

    @Test
    public void doLoginExAndBadJson() throws Exception {
        // Extra JSON keys still log in with code 0, while text that is not JSON ends as failure 1
        // without reaching the channel.
        activity.doLoginEx("{\"server\":1}");
        assertEquals(0, last("onLoginResult").getInt("code"));
        activity.doLoginEx("not json");
        assertEquals(1, last("onLoginResult").getInt("code"));
    }

    @Test
    public void doGetVerifiedInfoFailsAndStops() throws Exception {
        activity.doGetVerifiedInfo();
        // The channel answers with code 2, a failure that stops the game.
        assertEquals(2, last("onGetVerifiedInfoResult").getInt("code"));
    }

    @Test
    public void doPayUnpaidFailsWithCode() throws Exception {
        activity.doPay(ORDER);
        JSONObject result = last("onPayResult");
        assertEquals(1, result.getInt("code"));
        // The failure message embeds the platform code in parentheses.
        assertEquals("支付失败，错误信息：错误码(-18003)", result.getString("msg"));
    }

    @Test
    public void payCodes() throws Exception {
        // Code 0 succeeds and echoes the order number; -18004 gives the cancel message.
        MiCommplatform.payCode = 0;
        activity.doPay(ORDER);
        JSONObject result = last("onPayResult");
        assertEquals(0, result.getInt("code"));
        assertEquals("A1", result.getString("orderNo"));

        MiCommplatform.payCode = -18004;
        activity.doPay(ORDER);
        assertEquals("支付取消", last("onPayResult").getString("msg"));

        // -18005 and -18006 each show a toast instead of sending a result, so after four pays only
        // the success and the cancel are counted.
        MiCommplatform.payCode = -18005;
        activity.doPay(ORDER);
        idle();
        assertEquals("已购买过,无需购买,可直接使用", ShadowToast.getTextOfLatestToast());
        MiCommplatform.payCode = -18006;
        activity.doPay(ORDER);
        idle();
        assertEquals("正在支付中", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sent("onPayResult").size());

        // A body that is not valid JSON gets the plain failure message.
        activity.doPay("{");
        assertEquals("支付失败", last("onPayResult").getString("msg"));
    }

    @Test
    public void doReportSendsNoResult() {
        activity.doReport("{\"level\":3}");
        idle();
        // The only Unity line is the launch's init result, so doReport sends nothing back.
        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void doLogout() throws Exception {
        activity.doLogout();
        assertEquals("注销成功", last("onLogoutResult").getString("msg"));
    }

    @Test
    public void doExitNotConfirmedKeepsRunning() {
        // With exitCode 10002 the activity is not finishing after the posted exit has run.
        MiCommplatform.exitCode = 10002;
        activity.doExit();
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void doNotiferSend() {
        // No idle is needed because doNotiferSend posts the notification on the calling thread.
        activity.doNotiferSend("{\"title\":\"T\",\"content\":\"C\"}");
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("T", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void getMetaDataWithDefaults() {
        // Manifest values come back typed, and for an absent key each overload returns its own
        // default.
        assertEquals("xiaomi", activity.getMetaData("SDK_CHANNEL_TAG", "none"));
        assertEquals(1002, activity.getMetaData("SDK_CHANNEL_ID", 0));
        assertTrue(activity.getMetaData("SDK_ONLINE", false));
        assertEquals("none", activity.getMetaData("MISSING", "none"));
        assertEquals(7, activity.getMetaData("MISSING", 7));
        assertTrue(activity.getMetaData("MISSING", true));
    }

    @Test
    public void versionAndAppName() {
        assertEquals("1.0", activity.getVersionName());
        assertEquals(1, activity.getVersionCode());
        assertEquals("Caltebex Game", activity.getAppName());
    }

    @Test
    public void doCopy() {
        activity.doCopy("abc");
        // The copy is posted, so idle comes before the clipboard is read.
        idle();
        assertEquals("abc", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void doShake() {
        activity.doShake();
        // Vibration starts synchronously, so there is no idle here.
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void doToast() {
        activity.doToast("hi");
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doShare() {
        activity.doShare("hello");
        // Sharing starts synchronously: the started intent is the chooser, which holds the
        // text/plain send intent as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deviceInfo() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4096;
        // Fake device values are set first: the ANDROID_ID, 4096 bytes of total memory and an
        // IMEI.
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setDeviceId("860000000000001");
        assertEquals(Build.MANUFACTURER, activity.getManufacturer());
        assertEquals(Build.MODEL, activity.getModel());
        // The MAC address is only checked to be non-null.
        assertNotNull(activity.getMacAddress());
        assertEquals("a1b2", activity.getDeviceId_2());
        assertEquals(4096, activity.getTotalMemory());
        assertEquals("860000000000001", activity.getIMEI());
        // Taking away the phone-state permission makes getIMEI catch SecurityException and return
        // empty text.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", activity.getIMEI());
    }

    @Test
    public void screenShotDataReachesChannel() {
        byte[] data = {1, 2, 3};
        activity.setScreenShotData(data);
        // A fresh SDKChannel sees the same array, so the data lives in the shared manager rather
        // than in a channel instance.
        assertArrayEquals(data, new SDKChannel().getScreenShotData());
    }

    @Test
    public void channelSettings() {
        SDKChannel channel = new SDKChannel();
        // A new SDKChannel reads the activity and the manifest settings through the shared
        // manager. The timestamp must be within a minute of now, and the splash drawable must
        // resolve to a non-zero id.
        assertEquals(activity, channel.getActivity());
        assertEquals("xiaomi", channel.getChannelTag());
        assertEquals(1002, channel.getChannelId());
        assertTrue(channel.isOnLine());
        assertFalse(channel.isDebug());
        assertEquals("Caltebex", channel.getCompanyName());
        assertEquals("mi_app_id", channel.getAppId());
        assertEquals("mi_app_key", channel.getAppKey());
        assertEquals("mi_app_secret", channel.getAppSecret());
        assertEquals("", channel.getAppExtra());
        assertEquals("http://localhost:8080/", channel.getAppServer());
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(channel.getTimeStamp())) < 60000);
        assertTrue(channel.getDrawableId("wmcy_img_splash") != 0);
    }

    @Test
    public void unknownChannelFallsBackToSDKChannel() throws Exception {
        // Rewrites the installed meta-data to tag none. Because getMetaData reads it again on each
        // call, init then fails to load a channel class and falls back to SDKChannel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SDK_CHANNEL_TAG", "none");
        SDKManager.getInstance().init(app);
        // Still one init result, so the fallback's onInit sends none; its login result then
        // carries an empty userId.
        assertEquals(1, sent("onInitResult").size());
        activity.doLogin();
        assertEquals("", last("onLoginResult").getString("userId"));
    }

    @Test
    public void onTerminateReachesChannel() {
        // Passes as long as the forwarded onTerminate throws nothing.
        app.onTerminate();
    }
}
