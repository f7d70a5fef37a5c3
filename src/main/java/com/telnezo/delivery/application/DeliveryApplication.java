/*
 * Application class that, in onCreate, stores itself as the static instance, then sets up JPush,
 * the global ImageLoader and the iFlytek speech utility. Exceptions from the JPush and speech
 * setup are swallowed, so the app starts even if either fails. It also holds a shared activity
 * list, which finishAllActivities ends, and a current-activity reference that callers set.
 */
package com.telnezo.delivery.application;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class DeliveryApplication extends Application {
	/**
	 * 用于获取版本信息
	 */
	public static String versionName = "1.1.0";


	/**
	 * 存放activity对象
	 */
	public List<Activity> activityStack = new ArrayList<Activity>();

	private Activity currentActivity;

	private static DeliveryApplication instance;


	public List<String> tagList = new ArrayList<String>();


	/**
	 * Returns the object stored by onCreate; if called before onCreate runs, it creates a plain
	 * instance that the framework never initialised.
	 */
	public static DeliveryApplication getInstance() {
		if (null == instance) {
			instance = new DeliveryApplication();
		}
		return instance;
	}

	/**
	 * 初始化第三方工具<br/>
	 * JPush:统计和推送功能<br/>
	 * ImageLoader:网络图片加载<br/>
	 * 
	 */
	private void initThirdParty() {
		// Errors from JPush setup are ignored, so the ImageLoader configuration below still runs.
		try {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);
		} catch (Exception e) {

		}
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);
	}

	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/** 退出所有保存的Activity */
	public void finishAllActivities() {
		// Each activity is finished, but the list is not cleared, so the references stay in it.
		if (activityStack != null && activityStack.size() > 0) {
			for (Activity act : activityStack) {
				act.finish();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the third-party setup so that getInstance already returns this object during
		// that setup.
		instance = this;
		initThirdParty();
		// 初始化语音识别模块
		try {
			SpeechUtility.createUtility(DeliveryApplication.this, "appid=YOUR_APP_ID");
		} catch (Exception e) {

		}
	}

}
