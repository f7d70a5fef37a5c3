/*
 * Shows the dialog_yzm_succ layout in the loading_dialog1 style from the constructor, and can
 * cycle three drawables on loadingImage as a frame animation. startAnimation creates a Handler and
 * posts frameRunnable after 100 ms. Each run advances the frame and reposts itself until
 * stopAnimation removes the pending post.
 */
package com.telnezo.delivery.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * ClassName: VerifyCodeSuccessDialog
 * Description: 带动画效果的弹出窗口
 */
public class VerifyCodeSuccessDialog extends Dialog {
	private Context context;
	public int frameIndex = 0; // 动画当前帧
	public int[] loadingFrames = { R.drawable.loading_01,
			R.drawable.loading_02, R.drawable.loading_03 }; // 动画资源文件,用于循环显示
	public View contentView;
	public GridPasswordView passwordView;
	public TextView messageView;
	public ImageView loadingImage;
	Handler handler;
	/**
	 * Frames go 1, 2, 0, 1 and so on. The index is incremented before use, so the first frame
	 * shown is loading_02.
	 */
	Runnable frameRunnable = new Runnable() {

		private boolean cancelled = false;

		@Override
		public void run() {

			frameIndex++;
			if (frameIndex >= 3) {
				frameIndex = 0;
			}

			loadingImage.setImageResource(loadingFrames[frameIndex]);
			if (!cancelled) {
				handler.postDelayed(frameRunnable, 100);
			}
		}
	};

	// 启动动画
	public void startAnimation() {
		// handler is assigned only here, so stopAnimation must not be called before
		// startAnimation.
		handler = new Handler();
		handler.postDelayed(frameRunnable, 100);
	}

	// 停止动画
	public void stopAnimation() {
		handler.removeCallbacks(frameRunnable);
	}

	public VerifyCodeSuccessDialog(Context context) {
		super(context, R.style.loading_dialog1);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_yzm_succ, null);
		passwordView = (GridPasswordView) contentView
				.findViewById(R.id.gpv_length);
		messageView = (TextView) contentView
				.findViewById(R.id.btn_share_text);
		loadingImage = (ImageView) contentView.findViewById(R.id.loading_iv);
		setContentView(contentView);
		setCancelable(true);
		show();
	}
}
