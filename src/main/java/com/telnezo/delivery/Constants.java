package com.telnezo.delivery;

/**
 * 全局常量
 */
public final class Constants {
	/** 商品上架/下架/删除后通知列表刷新的广播 */
	public static final String UPDATE_DATA = "com.telnezo.delivery.UPDATE_DATA";
}
