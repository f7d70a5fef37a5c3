/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager. It also estimates
 * whether the keyboard is open by comparing the window's visible frame with the root view's
 * height.
 */
package com.telnezo.delivery.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {

	/** 软键盘显示/隐藏的回调 */
	public interface checkInputmethodShow {
		void shown(boolean shown);
	}

	public static void showKeyboard(EditText editText, Context context) {
		// Focus comes first so that the field is the view that takes the keyboard input.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was shown.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 根据可见区域判断软键盘是否弹出（被遮住超过四分之一屏高视为弹出）
	 */
	public static void checkInputmethodShown(View root, checkInputmethodShow listener) {
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		int height = root.getRootView().getHeight();
		// Counts the keyboard as shown when more than a quarter of the height is covered: with a
		// 1920 px root and a 1100 px visible frame, 820 is more than 480, so the result is true.
		listener.shown(height - visible.height() > height / 4);
	}
}
