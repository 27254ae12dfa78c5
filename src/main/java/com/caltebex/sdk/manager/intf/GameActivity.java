/*
 * Hosts a Unity player as this activity's whole content view and forwards lifecycle callbacks,
 * activity results, permission results and configuration changes to the SDKManager singleton. When
 * SDKManager reports that a splash is needed, onCreate inflates a layout found by resource name
 * and lays it over the player until hideSplashView removes it. Key, touch and generic motion
 * events go straight to the player. The public do/get methods at the end delegate to SDKManager,
 * so their behaviour is set there.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;

public class GameActivity extends Activity
{
	/**
	 * Created in onCreate; most lifecycle callbacks test it for null before touching it.
	 */
	protected UnityPlayer mUnityPlayer;
	private ImageView imageView;// 闪屏View上的imageView
	/**
	 * Non-null only while the splash overlay is attached; hideSplashView clears it so the view is
	 * removed at most once.
	 */
	private View splashView; //闪屏View

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// SDKManager gets the activity before the Unity player exists.
		SDKManager.getInstance().onCreate(this);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// The layout, id and drawable are looked up by name at runtime, so all three must exist in
		// the app package; getIdentifier returns 0 for a missing name.
		if(SDKManager.getInstance().isNeedSplash()) {
			SDKLogger.i("need show logo");
			//获取闪屏布局文件 R.layout.wmcy_activity_splash
			int splashLayoutId = getResources().getIdentifier("wmcy_activity_splash", "layout", getPackageName());
			splashView = LayoutInflater.from(this).inflate(splashLayoutId, null);

			//获取闪屏布局中ImageView的ID R.id.wmcy_img_splash
			int splashImageViewId = getResources().getIdentifier("wmcy_img_splash", "id", getPackageName());
			imageView = splashView.findViewById(splashImageViewId);

			//获取R.drawable.wmcy_img_splash drawable资源
			int splashDrawableId = getResources().getIdentifier("wmcy_img_splash", "drawable", getPackageName());
			imageView.setImageResource(splashDrawableId);
			// Added as a child of the player so it covers the game view until hideSplashView
			// removes it.
			mUnityPlayer.addView(splashView);
		}
	}

	/**
	 * View changes must run on the UI thread, so removal is posted there; a second call finds
	 * splashView null and does nothing.
	 */
	public void hideSplashView(){
		if(SDKManager.getInstance().isNeedSplash()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (splashView != null) {
						mUnityPlayer.removeView(splashView);
						splashView = null;
					}
				}
			});

		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Keeps getIntent returning the newest intent rather than the one that started the
		// activity.
		setIntent(intent);
		SDKManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		SDKManager.getInstance().onRestart();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (mUnityPlayer != null)
			mUnityPlayer.start();

		SDKManager.getInstance().onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resume runs SDK first and then the player; onPause, onStop and onDestroy run SDK,
		// player, then super.
		SDKManager.getInstance().onResume();
		if (mUnityPlayer != null)
			mUnityPlayer.resume();
	}

	@Override
	protected void onPause()
	{
		SDKManager.getInstance().onPause();
		if (mUnityPlayer != null)
			mUnityPlayer.pause();

		super.onPause();
	}

	@Override
	protected void onStop()
	{
		SDKManager.getInstance().onStop();
		if (mUnityPlayer != null)
			mUnityPlayer.stop();

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		SDKManager.getInstance().onDestroy();
		if (mUnityPlayer != null)
			mUnityPlayer.quit();

		super.onDestroy();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		if (mUnityPlayer != null)
			mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level){
		super.onTrimMemory(level);
		// Only the critical running level reaches the player; other trim levels are ignored here.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		SDKManager.getInstance().onConfigurationChanged(newConfig);
		if (mUnityPlayer != null)
			mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not finish the activity by itself; SDKManager
		// decides what happens.
		SDKManager.getInstance().onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (mUnityPlayer != null)
			mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events skip normal dispatch and go straight to the player; all others
		// take the standard path, which ends in onKeyDown or onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);

		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Key presses go to the player as well; its return value is what Android sees as handled.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * From here on each method hands its arguments unchanged to SDKManager; the string payloads
	 * are not parsed in this class.
	 */
	public void doInit()
	{
		SDKManager.getInstance().doInit();
	}
	public void doLogin()
	{
		SDKManager.getInstance().doLogin();
	}

	public void doGetVerifiedInfo()
	{
		SDKManager.getInstance().doGetVerifiedInfo();
	}

	public void doLoginEx(final String jsUserData)
	{
		SDKManager.getInstance().doLoginEx(jsUserData);
	}

	public void doPay(final String jsGoodData)
	{
		SDKManager.getInstance().doPay(jsGoodData);
	}

	public void doReport(final String jsGoodData)
	{
		SDKManager.getInstance().doReport(jsGoodData);
	}

	public void doLogout()
	{
		SDKManager.getInstance().doLogout();
	}

	public void doExit()
	{
		SDKManager.getInstance().doExit();
	}

	public void doNotiferSend(final String jsNotifyData)
	{
		SDKManager.getInstance().doNotiferSend(jsNotifyData);
	}

	/**
	 * 获取Meta-Data配置信息
	 * 在AndroidManifest里面使用标签<meta-data android:name = "XXXX" android:value = "XXXX" />
	 * @param key
	 * @param defVal
	 * @return
     */
	public String getMetaData(String key , String defVal)
	{
		return SDKManager.getInstance().getMetaData(key,defVal);
	}

	public int getMetaData(String key , int defVal)
	{
		return SDKManager.getInstance().getMetaData(key,defVal);
	}

	public boolean getMetaData(String key , boolean defVal)
	{
		return SDKManager.getInstance().getMetaData(key,defVal);
	}

	public String getVersionName(){
		return SDKManager.getInstance().getVersionName();
	}

	public int getVersionCode(){
		return SDKManager.getInstance().getVersionCode();
	}

	public String getAppName(){
		return SDKManager.getInstance().getAppName();
	}

	/**
	 * 复制内容到剪贴板
	 * @param content
	 */
	public void doCopy(String content){
		SDKManager.getInstance().copy(content);
	}

	/**
	 * 震动
	 */
	public void doShake(){
		SDKManager.getInstance().shake();
	}

	/**
	 * 调用Toast
	 * @param content
     */
	public void doToast(String content){
		SDKManager.getInstance().toast(content);
	}

	/**
	 * 分享数据
	 * @param data
	 */
	public void doShare(String data){
		SDKManager.getInstance().doShare(data);
	}

	public String getManufacturer(){
		return SDKManager.getInstance().getManufacturer();
	}

	public String getModel(){
		return SDKManager.getInstance().getModel();
	}

	public String getMacAddress()
	{
		return SDKManager.getInstance().getMacAddress();
	}

	/**
	 * Delegates to SDKManager.getDeviceId; only the name here differs.
	 */
	public String getDeviceId_2()
	{
		return SDKManager.getInstance().getDeviceId();
	}

	public long getTotalMemory(){
		return SDKManager.getInstance().getTotalMemory();
	}

	public String getIMEI(){
		return SDKManager.getInstance().getIMEI();
	}

	public void setScreenShotData(byte[] data)
	{
		SDKManager.getInstance().setScreenShotData(data);
	}
}
