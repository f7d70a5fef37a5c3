/*
 * Receives which photo source the user picked in PhotoPopupWindow.
 */
package com.telnezo.delivery.customView;

/**
 * 拍照或从相册选择的回调
 */
public interface PhotoPickListener {

	void onGalleryChosen();

	void onCameraChosen();
}
