/*
 * Lets the user get a goods photo from the camera or the gallery through a bottom choice dialog,
 * then passes the image to CropBaseActivity's crop flow. All paths share the single cropParams
 * object: each picture button marks it as awaiting a result and launches an intent aimed at its
 * outputUri, and the base class reads it back through getCropParams. The activity finishes after a
 * crop, a crop cancel or the cancel button.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.AnimatedDialog;
import com.telnezo.delivery.customView.CameraForbidDialog;
import com.telnezo.delivery.customView.TakePhotoDialogBuilder;
import com.lidroid.xutils.ViewUtils;

import image.crop.helper.util.ImageIntentHelper;
import photocrop.library.core.base.CropBaseActivity;
import photocrop.library.core.base.CropParams;

/*拍照或从相册选择物品照片*/
public class SelectGoodsPhotoActivity extends CropBaseActivity{
	/**
	 * Probes the camera by opening it, and any exception from Camera.open, such as the camera
	 * being in use or disabled, yields false. A camera that did open is released at once so the
	 * capture app launched afterwards can take it.
	 */
	public boolean isCameraAvailable(){
		boolean camera = true;
		Camera mCamera = null;
		try{
			mCamera = Camera.open();
		} catch (Exception e){
			camera = false;
		}
		if(camera && mCamera != null){
			mCamera.release();
			mCamera = null;
		}
		return camera;
	}
	
	
    /**
     * Display width in pixels, used to stretch the choice dialog from edge to edge.
     */
    public int getScreenWidth(){
    	DisplayMetrics dm = new DisplayMetrics();  
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	int mScreenWidth = dm.widthPixels;
    	return mScreenWidth;
    }
    
	

    CropParams cropParams = new CropParams(400, 400, 400, 400);
	
	public void finsh(View view){
		this.finish();
	}
    
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_take_photo);
		ViewUtils.inject(this);
		TakePhotoDialogBuilder builder = new TakePhotoDialogBuilder(this);
		builder.setTakePhotoButton("拍照", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// When the probe fails, a message dialog opens on top and the choice dialog stays
			// open, so the user can still pick the gallery.
			if(!isCameraAvailable()){
				CameraForbidDialog cameraForbidDialog = new CameraForbidDialog(SelectGoodsPhotoActivity.this);
				cameraForbidDialog.setMessage("请在系统设置中打开“相机”允许“速达骑手”使用您的摄像头功能");
				cameraForbidDialog.show();
			}else{
		        cropParams.awaitingResult = true ;
				startActivityForResult(
						ImageIntentHelper.buildCaptureIntent(SelectGoodsPhotoActivity.this.cropParams.outputUri), 
						ImageIntentHelper.REQUEST_CAMERA);
				dialog.dismiss();
			}
		}
        });
		builder.setLocalButton("从手机相册选择", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
		        cropParams.awaitingResult = true ;
				// Unlike the camera path, the gallery path prepares the output location explicitly
				// before building the intent from the whole cropParams.
				ImageIntentHelper.prepareOutputUri(SelectGoodsPhotoActivity.this.cropParams.outputUri);
				startActivityForResult(ImageIntentHelper.buildGalleryIntent(SelectGoodsPhotoActivity.this.cropParams), ImageIntentHelper.REQUEST_GALLERY);
				dialog.dismiss();
			}
		});
		builder.setCancelButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				dialog.dismiss();
				SelectGoodsPhotoActivity.this.finish();
				// Passing 0 and 0 removes the exit animation so the activity closes without a
				// visible transition.
				overridePendingTransition(0, 0);
			}
		});
		AnimatedDialog dialog = builder.create();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);  
		WindowManager.LayoutParams wl = window.getAttributes();  
		wl.width = getScreenWidth();  
		window.setAttributes(wl);  
		// Being cancelable lets the back key close the dialog without the cancel button's finish
		// call.
		dialog.setCancelable(true);
		dialog.showWithAnimation();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public CropParams getCropParams() {
		return cropParams;
	}
	
	@Override
	public void onCropCancel() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// The caller receives the cropped image's URI as a string in the "path" extra together
		// with RESULT_OK.
		Log.e("照片", "Crop Uri in path: "+uri.getPath());
		Intent intVal = new Intent();
		intVal.putExtra("path", uri.toString());
		setResult(RESULT_OK, intVal);
		finish();
		
	}

}
