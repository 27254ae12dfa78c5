/*
 * Serves as the base class for channel adapters. Its lifecycle hooks are empty, and most do*
 * methods immediately report a default result, so a subclass overrides only what its SDK needs.
 * Environment getters delegate to the SDKManager singleton on each call and cache nothing. The
 * static result helpers build InitResult, LoginResult, PayResult, LogoutResult or
 * GetVerifiedInfoResult objects, turn them into strings with toJOString, and pass them to the
 * matching SDKManager callback. Because the helpers are static, listener classes can report
 * results without holding a channel reference.
 */
package com.caltebex.sdk.manager.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.GetVerifiedInfoResult;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.LoginResult;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;

import org.json.JSONObject;

/**
 * <br>
 * <b>功能：渠道核心类</b><br>
 */
public class SDKChannel {

    /**
     * 功 能 : SDK初始化
     */
    public void onInit() {
    }

    /**
     * 功 能 : 程序终止时执行该方法。
     */
    public void onTerminate() {
    }

    /**
     * These lifecycle hooks have empty bodies, so an override that calls super gains nothing but
     * loses nothing either.
     */
    public void onCreate() {
    }

    public void onNewIntent(Intent intent) {

    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

    /**
     * 功 能 : SDK初始化
     */
    public void doInit() {
        // The base doInit reports success right away and does not call onInit.
        onInitResultSuccess();
    }

    /**
     * 功 能 : SDK登录； 备 注 : 请在doLogin()方法中主动回调结果（onLoginResultSuccess(); 或
     * onLoginResult(..)）
     */
    public void doLogin() {
        // The default login reports success with no user id, token or extras.
        onLoginResultSuccess();
    }

    /**
     * @param loginParam 登录参数
     *                   <p>
     *                   功 能 : SDK登录； 备 注 : 请在doLoginEx()方法中主动回调结果（onLoginResultSuccess(); 或
     *                   onLoginResult(..)）
     */
    public void doLoginEx(LoginParam loginParam) {
        // loginParam is ignored, and the call reports the same bare success as doLogin.
        onLoginResultSuccess();
    }

    /**
     * 功 能 : 获取防沉迷信息
     */
    public void doGetVerifiedInfo() {
        // A channel that does not override this reports failure-and-stop as the verification
        // result.
        onGetVerifiedInfoResultFailtureAndStop();
    }

    /**
     * 功 能 : SDK注销
     */
    public void doLogout() {
        // The default logout reports success right away with the message "注销成功".
        onLogoutResultSuccess();
    }

    /**
     * @param payParam 支付参数
     *                 <p>
     *                 功 能 : SDK支付， 若支持成功/ 失败/取消， 请在doPay()方法中主动回调结果（onPayResultSuccess();
     *                 /onPayResultFailure(); /onPayResultCancel()）
     */
    public void doPay(final PayParam payParam) {

    }

    /**
     * @param reportData 上报数据
     *                   <p>
     *                   功 能 : SDK数据上报
     */
    public void doReport(ComData reportData) {
    }

    /**
     * 功 能 : 退出SDK； 备 注 : SDK退出后，继续执行Activity退出操作。
     */
    public void doExit() {
        // With no channel exit dialog, exiting goes straight to finalExit.
        finalExit();
    }

    public Application getApplication() {
        // Each getter looks up SDKManager.getInstance() on every call, so it reflects the
        // manager's current state.
        return SDKManager.getInstance().getApplication();
    }

    public Context getContext() {
        return SDKManager.getInstance().getContext();
    }

    public GameActivity getActivity() {
        // The returned activity is used by finalExit and by subclasses that pass it to their SDK.
        return SDKManager.getInstance().getActivity();
    }

    protected String getChannelTag() {
        return SDKManager.getInstance().getChannelTag();
    }

    protected int getChannelId() {
        return SDKManager.getInstance().getChannelId();
    }

    protected boolean isOnLine() {
        return SDKManager.getInstance().isOnLine();
    }

    protected boolean isDebug() {
        return SDKManager.getInstance().isDebug();
    }

    protected String getAppName() {
        return SDKManager.getInstance().getAppName();
    }

    protected String getCompanyName() {
        return SDKManager.getInstance().getCompanyName();
    }

    protected String getAppId() {
        return SDKManager.getInstance().getAppId();
    }

    protected String getAppKey() {
        return SDKManager.getInstance().getAppKey();
    }

    protected String getAppSecret() {
        return SDKManager.getInstance().getAppSecret();
    }

    protected String getAppExtra() {
        return SDKManager.getInstance().getAppExtra();
    }

    protected String getAppServer() {
        return SDKManager.getInstance().getAppServer();
    }

    protected String getTimeStamp() {
        return SDKManager.getInstance().getTimeStamp();
    }

    protected Resources getResources() {
        return SDKManager.getInstance().getResources();
    }

    protected int getDrawableId(String name) {
        return SDKManager.getInstance().getDrawableId(name);
    }

    protected void toast(String content) {
        // Subclasses use this for messages that send no result callback, such as Core's
        // in-progress payment notice.
        SDKManager.getInstance().toast(content);
    }

    /**
     * @return byte数组 <p>
     * 功 能 : 获取截屏信息
     */
    protected byte[] getScreenShotData() {
        return SDKManager.getInstance().getScreenShotData();
    }

    /**
     * 功 能 : 退出游戏
     */
    public void finalExit() {
        // finish() only requests that the activity close, and System.exit(0) then ends the
        // process. Code after finalExit does not run, and later lifecycle callbacks are not
        // guaranteed to run.
        getActivity().finish();
        System.exit(0);
    }

    /** ####################################################################################### */
    /** # 【渠道接口回调接口总入口，渠道不可重写本方法】 */
    /** ####################################################################################### */
    /**
     * @param initResult 初始化JSON数据
     *                   <p>
     *                   初始化回调
     */
    public static void onInitResult(InitResult initResult) {
        // Every init helper goes through here. The result reaches SDKManager as a JSON string from
        // toJOString, and a null initResult throws NullPointerException.
        SDKManager.getInstance().onInitResult(initResult.toJOString());
    }

    /** ####################################################################################### */
    /** # 【渠道接口回调方法】 */
    /** ####################################################################################### */

    /**
     * 初始化回调
     */
    public static void onInitResultSuccess() {
        onInitResult(InitResult.getSuccess());
    }

    /**
     * 初始化回调
     */
    public static void onInitResultFailure() {
        onInitResult(InitResult.getFailure());
    }

    /**
     * @param msg 消息
     *            <p>
     *            初始化回调
     */
    public static void onInitResultFailure(String msg) {
        // A failure given only a message uses the fixed code 9.
        onInitResult(InitResult.getFailure(9, msg));
    }

    /**
     * @param code 错误码
     *             <p>
     *             初始化回调
     */
    public static void onInitResultFailure(int code) {
        // A failure given only a code uses an empty message.
        onInitResult(InitResult.getFailure(code, ""));
    }

    /**
     * @param msg  消息
     * @param code 错误码
     *             <p>
     *             初始化回调
     */
    public static void onInitResultFailure(String msg, int code) {
        // The parameters come as message then code, but getFailure takes the code first.
        onInitResult(InitResult.getFailure(code, msg));
    }

    /**
     * @param loginResult 登录JSON数据
     *                    <p>
     *                    登录回调
     */
    public static void onLoginResult(LoginResult loginResult) {
        SDKManager.getInstance().onLoginResult(loginResult.toJOString());
    }

    /**
     * 登录回调
     */
    public static void onLoginResultSuccess() {
        onLoginResult(LoginResult.getSuccess());
    }

    /**
     * @param joExtra 扩展字段
     *                <p>
     *                登录回调
     */
    public static void onLoginResultSuccess(JSONObject joExtra) {
        // joExtra is set even when null, unlike the three-argument overload, which skips a null.
        LoginResult loginResult = LoginResult.getSuccess();
        loginResult.setExtraInfo(joExtra);
        onLoginResult(loginResult);
    }

    /**
     * @param uid   用户ID
     * @param token 渠道ticket
     * @param joExtra  扩展字段
     *                 <p>
     *                 登录回调
     */
    @Deprecated
    public static void onLoginResultSuccess(String uid, String token, JSONObject joExtra) {
        LoginResult loginResult = LoginResult.getSuccess();
        loginResult.setUserId(uid);
        loginResult.setToken(token);
        if (null != joExtra) {
            loginResult.setExtraInfo(joExtra);
        }
        onLoginResult(loginResult);
    }

    /**
     * 登录回调
     */
    public static void onLoginResultFailure() {
        onLoginResult(LoginResult.getFailure());
    }

    /**
     * @param msg 消息
     *            <p>
     *            登录回调
     */
    public static void onLoginResultFailure(String msg) {
        // A login failure given only a message also uses the fixed code 9.
        onLoginResult(LoginResult.getFailure(9, msg));
    }

    /**
     * @param code 错误码
     *             <p>
     *             登录回调
     */
    public static void onLoginResultFailure(int code) {
        onLoginResult(LoginResult.getFailure(code, ""));
    }

    /**
     * @param msg  消息
     * @param code 错误码
     *             <p>
     *             登录回调
     */
    public static void onLoginResultFailure(String msg, int code) {
        onLoginResult(LoginResult.getFailure(code, msg));
    }

    /**
     * @param msg  消息
     * @param code 错误码
     *             登录回调
     */
    public static void onLoginResultFailureAndStopLogin(String msg, int code) {
        // Differs from onLoginResultFailure(String, int) only in building the result with
        // getFailureAndStopLogin.
        onLoginResult(LoginResult.getFailureAndStopLogin(code, msg));
    }

    /**
     * 登录回调(用户取消登录则调用该方法)
     */
    public static void onLoginResultCancel() {
        // The login helpers above and below all end in onLoginResult, which serializes and
        // forwards the result.
        onLoginResult(LoginResult.getCancel());
    }

    /**
     * @param payResult 支付JSON数据
     *                  <p>
     *                  支付回调
     */
    public static void onPayResult(PayResult payResult) {
        SDKManager.getInstance().onPayResult(payResult.toJOString());
    }

    /**
     * @param code 结果码
     *             <p>
     *             0:成功 1:失败 2:取消
     *             <p>
     *             支付回调
     */
    public static void onPayResult(int code, String msg) {
        // Every pay helper funnels through here using code 0 for success, 1 for failure and 2 for
        // cancel.
        onPayResult(new PayResult(code, msg));
    }

    /**
     * @param orderNo 订单号
     *                <p>
     *                支付回调
     */
    public static void onPayResultSuccess(String orderNo, JSONObject joExtra) {
        // The message is fixed, and extras are attached only when joExtra is non-null.
        PayResult payResult = new PayResult(0, "支付成功");
        payResult.setOrderNo(orderNo);
        if (null != joExtra) {
            payResult.setExtraInfo(joExtra);
        }
        onPayResult(payResult);
    }

    /**
     * @param orderNo  订单号
     *                 <p>
     *                 支付回调
     */
    public static void onPayResultSuccess(String orderNo) {
        // Passing null means the pay result carries the order number but no extras.
        onPayResultSuccess(orderNo, null);
    }

    /**
     * 支付回调
     */
    public static void onPayResultFailure() {
        onPayResult(1, "支付失败");
    }

    /**
     * @param msg 消息
     *            <p>
     *            支付回调
     */
    public static void onPayResultFailure(String msg) {
        // For example, msg "timeout" gives the message "支付失败，错误信息：timeout" with code 1.
        onPayResult(1, "支付失败，错误信息：" + msg);
    }

    /**
     * @param code 错误码
     *             <p>
     *             支付回调
     */
    public static void onPayResultFailure(int code) {
        // For example, code 5 gives the message "支付失败，错误编码：5", while the result's own code stays
        // 1.
        onPayResult(1, "支付失败，错误编码：" + code);
    }

    /**
     * @param msg  消息
     * @param code 错误码
     *             <p>
     *             支付回调
     */
    public static void onPayResultFailure(String msg, int code) {
        // The caller's code appears only inside the message text, in parentheses after msg. The
        // result code is still 1.
        onPayResult(1, "支付失败，错误信息：" + msg + "(" + code + ")");
    }

    /**
     * 支付回调
     */
    public static void onPayResultCancel() {
        onPayResult(2, "支付取消");
    }

    /**
     * @param msg 消息
     *            <p>
     *            支付回调
     */
    public static void onPayResultCancel(String msg) {
        // Cancels keep code 2 and put the reason only in the message.
        onPayResult(2, "支付取消，错误信息：" + msg);
    }


    /**
     * @param logoutResult 注销JSON数据
     *                     <p>
     *                     注销回调
     */
    public static void onLogoutResult(LogoutResult logoutResult) {
        SDKManager.getInstance().onLogoutResult(logoutResult.toJOString());
    }

    /**
     * @param code 登出结果
     *             <p>
     *             0:成功 1:失败
     * @param msg  错误信息
     *             <p>
     *             回调接口
     */
    public static void onLogoutResult(int code, String msg) {
        // Logout uses code 0 for success and 1 for failure. Every logout helper below ends here.
        onLogoutResult(new LogoutResult(code, msg));
    }

    /**
     * 注销回调
     */
    public static void onLogoutResultSuccess() {
        onLogoutResult(0, "注销成功");
    }

    /**
     * 注销回调
     */
    public static void onLogoutResultSuccess(String msg) {
        // Lets a channel report success with its own message in place of the default text.
        onLogoutResult(0, msg);
    }

    /**
     * 注销回调
     */
    public static void onLogoutResultFailure() {
        onLogoutResult(1, "注销失败");
    }

    /**
     * @param msg 消息
     *            <p>
     *            注销回调
     */
    public static void onLogoutResultFailure(String msg) {
        onLogoutResult(1, "注销失败，错误信息：" + msg);
    }

    /**
     * @param code 错误码
     *             <p>
     *             注销回调
     */
    public static void onLogoutResultFailure(int code) {
        // As with payments, the error code goes only into the message, and the logout code stays
        // 1.
        onLogoutResult(1, "注销失败，错误编码：" + code);
    }

    /**
     * @param msg  消息
     * @param code 错误码
     *             <p>
     *             注销回调
     */
    public static void onLogoutResultFailure(String msg, int code) {
        onLogoutResult(1, "注销失败，错误信息：" + msg + "(" + code + ")");
    }

    /**
     * @param age 年龄
     *            <p>
     *            获取健康认证信息结果
     */
    public static void onGetVerifiedInfoResultSuccess(String age) {
        // The age string is passed unchanged into the result.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getSuccess(age);
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }

    /**
     * 获取健康认证信息结果：失败并继续
     */
    public static void onGetVerifiedInfoResultFailtureAndResume() {
        // Unlike the login and pay helpers, each verification helper serializes and forwards its
        // result directly instead of sharing a dispatcher.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getFailtureAndResume();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }

    /**
     * 获取健康认证信息结果：失败并停止
     */
    public static void onGetVerifiedInfoResultFailtureAndStop() {
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getFailtureAndStop();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }

    /**
     * 获取健康认证信息结果：渠道不提供防沉迷信息
     */
    public static void onNoVerifiedInfoResult() {
        // This is a separate outcome from the two failures, for a channel whose SDK offers no
        // verification data.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getNoVerifiedInfoResult();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }
}
