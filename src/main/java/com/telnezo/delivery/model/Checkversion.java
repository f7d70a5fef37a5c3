package com.telnezo.delivery.model;

/**
 * Every field is a string, so callers must parse intversion and forceupdate themselves.
 */
public class Checkversion {

	public String _id;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 展示平台
	 */
	public String platform;

	/**
	 * APP ID
	 */
	public String appid;
	/**
	 * 版本
	 */
	public String version;
	/**
	 * 版本号
	 */
	public String intversion;
	/**
	 * 描述
	 */
	public String desc;
	/**
	 * 是否强制更新
	 */
	public String forceupdate;
	/**
	 * 下载地址
	 */
	public String downloadurl;

}
