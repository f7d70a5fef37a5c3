/*
 * Shows one shop certificate image passed in by intent and lets the user replace it with a gallery
 * pick or a camera shot. initView reads six certificate URLs and six matching Temp extras,
 * initData loads the non-empty URLs into one zoomable view, and the header button opens a
 * source-choice popup that records in pickType which certificate is being replaced.
 * onActivityResult turns the returned picture into a bitmap and hands it to uploadImage. On a
 * successful upload, uploadImage shows the bitmap and writes the new URL into this screen and into
 * the static instances of DpgliActivity and DpglZjzList. pickType and cameraFile carry the state
 * across the camera or gallery round trip.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.customView.PhotoPickListener;
import com.telnezo.delivery.customView.PhotoPopupWindow;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.ImageUtils;
import com.telnezo.delivery.util.LogUtils;
import com.telnezo.delivery.util.BitmapUtils2;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DpglZjShowActivity extends BaseActivity {

	/**
	 * Single view shared by all six certificate types; every displayImage call in initData targets
	 * it.
	 */
	GestureImageView certImageView;
	/**
	 * Certificate URLs from the intent; uploadImage overwrites one of them with the URL the server
	 * returns.
	 */
	String businessId,foodPermit,healthPermit,liquorRetail,taxRegistration,tobaccoMonopoly;
	/**
	 * The Temp extras are only used to decide which certificate type this screen is for, in
	 * initView and in the header-button handler; they are never displayed.
	 */
	String businessIdTemp,foodPermitTemp,healthPermitTemp,liquorRetailTemp,taxRegistrationTemp,tobaccoMonopolyTemp;
	
    /**
     * Built in initView with memory and disk caching; uploadImage clears both caches after a
     * successful upload.
     */
    private DisplayImageOptions displayOptions;
    
	/**
	 * One popup per type; each listener refers to its own field so it can dismiss the popup that
	 * invoked it.
	 */
	PhotoPopupWindow businessPopup;
    PhotoPopupWindow taxPopup;
    PhotoPopupWindow foodPopup;
    PhotoPopupWindow liquorPopup;
    PhotoPopupWindow tobaccoPopup;
    PhotoPopupWindow healthPopup;


	@Override
	public void initData() {
		 // All six calls target certImageView, so when several URLs are set, the request issued
		 // last (in the order business, food, health, liquor, tax, tobacco) decides what the view
		 // ends up showing; the fields must already have been filled by initView.
		 if ( !TextUtils.isEmpty(businessId)) {
	       	 ImageLoader.getInstance().displayImage(businessId, certImageView, displayOptions);
        }
    	if ( !TextUtils.isEmpty(foodPermit)) {
       	 ImageLoader.getInstance().displayImage(foodPermit, certImageView, displayOptions);
        }
    	if ( !TextUtils.isEmpty(healthPermit)) {
       	 ImageLoader.getInstance().displayImage(healthPermit, certImageView, displayOptions);

    	}
    	if ( !TextUtils.isEmpty(liquorRetail)) {
       	 ImageLoader.getInstance().displayImage(liquorRetail, certImageView, displayOptions);

    	}
    	if ( !TextUtils.isEmpty(taxRegistration)) {
       	 ImageLoader.getInstance().displayImage(taxRegistration, certImageView, displayOptions);

    	}
    	if ( !TextUtils.isEmpty(tobaccoMonopoly)) {
       	 ImageLoader.getInstance().displayImage(tobaccoMonopoly, certImageView, displayOptions);

    	}

	}
	
	/**
	 * Created in initView but only touched in the request code 3 branch of onActivityResult.
	 */
	private File cropFile;
    @Override
    public void initView() {
        cropFile = new File(Environment.getExternalStorageDirectory(), createPhotoName());
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
        BaseSetContentView(R.layout.activity_dpzz_show);
        iv_share_tv.setVisibility(View.VISIBLE);
        iv_share_tv.setText("");
        certImageView= (GestureImageView) findViewById(R.id.zhengzhaoimg);
      
        Intent intent=getIntent();

        // The extra keys are lower-case and differ from the field names, so callers must use
        // exactly these keys.
        businessId = intent.getStringExtra("businessid");
        foodPermit = intent.getStringExtra("foodpermit");
        healthPermit = intent.getStringExtra("healthpermit");
        liquorRetail = intent.getStringExtra("liquorretail");
        taxRegistration = intent.getStringExtra("taxregistration");
        tobaccoMonopoly = intent.getStringExtra("tobaccomonopoly");
        
        businessIdTemp = intent.getStringExtra("businessidTemp");
        foodPermitTemp = intent.getStringExtra("foodpermitTemp");
        healthPermitTemp = intent.getStringExtra("healthpermitTemp");
        liquorRetailTemp = intent.getStringExtra("liquorretailTemp");
        taxRegistrationTemp = intent.getStringExtra("taxregistrationTemp");
        tobaccoMonopolyTemp = intent.getStringExtra("tobaccomonopolyTemp");
        
        // The checks run in sequence and each one overwrites the header, so the last matching type
        // wins: with both foodpermit and healthpermit extras present, the health branch sets the
        // title.
        if ( !TextUtils.isEmpty(businessId)||!TextUtils.isEmpty(businessIdTemp)) {
        	
        	tv_header_text.setText("");
        }
    	 if ( !TextUtils.isEmpty(taxRegistration)||!TextUtils.isEmpty(taxRegistrationTemp)){
    		 tv_header_text.setText("");
		}
    	if ( !TextUtils.isEmpty(foodPermit)||!TextUtils.isEmpty(foodPermitTemp)) {
        	
    		tv_header_text.setText("食品流通许可证 ");
    	}
    	if ( !TextUtils.isEmpty(liquorRetail)||!TextUtils.isEmpty(liquorRetailTemp)) {
        	
    		tv_header_text.setText("酒类售许可证");
    	}
    	if ( !TextUtils.isEmpty(tobaccoMonopoly)||!TextUtils.isEmpty(tobaccoMonopolyTemp)) {
        	
    		tv_header_text.setText("");
    	}
    	if ( !TextUtils.isEmpty(healthPermit)||!TextUtils.isEmpty(healthPermitTemp)) {
        	
    		tv_header_text.setText("");
    	}
    }

    /**
     * Target file of the camera capture: set by openCamera, restored after recreation, read by the
     * camera branch and deleted after a successful upload.
     */
    File cameraFile = null;
   Uri photoUri;
   /**
    * Certificate code chosen in the header-button handler: 1 business, 2 tax, 3 food, 4 liquor, 5
    * tobacco, 6 health; it stays -1 until a popup has been opened.
    */
   int pickType = -1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 2 comes from openGallery: the picked content URI is decoded through the content
        // resolver, compressed by ImageUtils and uploaded under the current pickType; decode
        // errors are only logged, and nothing is uploaded.
        if (requestCode == 2) {

            if (data != null) {
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = ImageUtils.compressBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri));
                    uploadImage(bitmap, pickType);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    LogUtils.log("");

                } catch (IOException e) {
                	LogUtils.log("");
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1) {

            // Code 1 comes from openCamera. Because the capture intent passes EXTRA_OUTPUT, the
            // photo is written to cameraFile and the result intent is expected to be null; a
            // cancelled result or a non-null data uploads nothing.
            if (resultCode == RESULT_OK && data == null) {

                if (isSdCardMounted()) {

                    // cameraFile is set by openCamera or restored in onRestoreInstanceState before
                    // this branch reads it.
                    if (cameraFile.exists()) {
                        photoUri = Uri.fromFile(cameraFile);
                        Bitmap bitmap = ImageUtils.loadBitmap(cameraFile.getAbsolutePath());
                        uploadImage(bitmap, pickType);
                    }
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == 3) {

            // Code 3 only deletes the camera temp file when a result intent is present.
            if (data != null) {
                try {
                    cropFile.getAbsolutePath();
                    cameraFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    // 相机在前台时本页可能被系统回收, 保存拍照文件和证照类型
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
        outState.putInt("pickType", pickType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without these two values the camera branch of onActivityResult would find cameraFile
        // null, and the upload would be filed under the wrong certificate code.
        cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        pickType = savedInstanceState.getInt("pickType");
    }

	@Override
	public void setListener() {
		// The header button starts a replacement. Each present type sets pickType and shows its
		// own popup, so if several types are present, several popups appear and pickType ends at
		// the highest code matched; every later upload is filed under that code.
		iv_share_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ( !TextUtils.isEmpty(businessId)||!TextUtils.isEmpty(businessIdTemp)) {
		        	pickType = 1;

		        	// Either choice launches an external activity and then dismisses this popup;
		        	// the result arrives in onActivityResult with pickType still set.
		        	businessPopup = new PhotoPopupWindow(DpglZjShowActivity.this, new PhotoPickListener() {
		                @Override
		                public void onGalleryChosen() {
		                    openGallery();
		                    dismissPopup(businessPopup);
		                }

		                @Override
		                public void onCameraChosen() {
		                    openCamera();
		                    dismissPopup(businessPopup);
		                }
		            });
		                businessPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
				
		        }
		    	 // Same pattern with code 2 for tax registration.
		    	 if ( !TextUtils.isEmpty(taxRegistration)||!TextUtils.isEmpty(taxRegistrationTemp)){
		    		 pickType = 2;
		    		 taxPopup = new PhotoPopupWindow(DpglZjShowActivity.this, new PhotoPickListener() {
			                @Override
			                public void onGalleryChosen() {
			                    openGallery();
			                    dismissPopup(taxPopup);
			                }

			                @Override
			                public void onCameraChosen() {
			                    openCamera();
			                    dismissPopup(taxPopup);
			                }
			            });
			                taxPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
				  }
		    	// Same pattern with code 3 for the food permit.
		    	if ( !TextUtils.isEmpty(foodPermit)||!TextUtils.isEmpty(foodPermitTemp)) {
		        	pickType = 3;
		        	foodPopup = new PhotoPopupWindow(DpglZjShowActivity.this, new PhotoPickListener() {
		                @Override
		                public void onGalleryChosen() {
		                    openGallery();
		                    dismissPopup(foodPopup);
		                }

		                @Override
		                public void onCameraChosen() {
		                    openCamera();
		                    dismissPopup(foodPopup);
		                }
		            });
		                foodPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);	
		    	}
		    	// Same pattern with code 4 for liquor retail.
		    	if ( !TextUtils.isEmpty(liquorRetail)||!TextUtils.isEmpty(liquorRetailTemp)) {
		        	pickType = 4;
		        	liquorPopup = new PhotoPopupWindow(DpglZjShowActivity.this, new PhotoPickListener() {
		                @Override
		                public void onGalleryChosen() {
		                    openGallery();
		                    dismissPopup(liquorPopup);
		                }

		                @Override
		                public void onCameraChosen() {
		                    openCamera();
		                    dismissPopup(liquorPopup);
		                }
		            });
		                liquorPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);	
		    	}
		    	// Same pattern with code 5 for tobacco.
		    	if ( !TextUtils.isEmpty(tobaccoMonopoly)||!TextUtils.isEmpty(tobaccoMonopolyTemp)) {
		        	pickType = 5;
		        	tobaccoPopup = new PhotoPopupWindow(DpglZjShowActivity.this, new PhotoPickListener() {
		                @Override
		                public void onGalleryChosen() {
		                    openGallery();
		                    dismissPopup(tobaccoPopup);
		                }

		                @Override
		                public void onCameraChosen() {
		                    openCamera();
		                    dismissPopup(tobaccoPopup);
		                }
		            });
		                tobaccoPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);	
		    	}
		    	// Same pattern with code 6 for the health permit.
		    	if ( !TextUtils.isEmpty(healthPermit)||!TextUtils.isEmpty(healthPermitTemp)) {
		        	pickType = 6;
		        	healthPopup = new PhotoPopupWindow(DpglZjShowActivity.this, new PhotoPickListener() {
		                @Override
		                public void onGalleryChosen() {
		                    openGallery();
		                    dismissPopup(healthPopup);
		                }

		                @Override
		                public void onCameraChosen() {
		                    openCamera();
		                    dismissPopup(healthPopup);
		                }
		            });
		                healthPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);	
		    	}
		        
			}
		});
	}

	/**
	 * Guards every use of the external storage directory where cameraFile lives; openCamera and
	 * the camera result branch both check it.
	 */
	private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Only used to name cropFile in initView.
     */
    private String createPhotoName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        return dateFormat.format(date) + ".jpg";
    }
    public void openCamera() {

        if (isSdCardMounted()) {
            // The fixed name means each capture replaces the previous temp photo; request code 1
            // routes the result to the camera branch of onActivityResult.
            cameraFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Encodes the bitmap as Base64 and sends it with the type code. The loading dialog is
     * dismissed in the failure callback and at the end of every success path.
     */
    void uploadImage(final Bitmap bitmap, final int type) {

        String base64 = BitmapUtils2.bitmapToBase64(bitmap);
        final LoadingDialog loadingDialog = new LoadingDialog(DpglZjShowActivity.this);
        loadingDialog.show();
        ApiClient.getInstance().uploadCertificate(base64, type, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.log("");
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply must pass JsonUtils.isSuccess; otherwise only a log line is written
                // and the screen stays unchanged.
                if (JsonUtils.isSuccess(responseInfo.result)) {
                    LogUtils.log("");
                    if (cameraFile != null) {
                        cameraFile.delete();
                    }
                    // Clearing both ImageLoader caches makes any later display of a certificate
                    // URL fetch it from the server instead of reusing a cached copy.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    // replace the page content with the uploaded picture
                    LinearLayout layout = (LinearLayout) findViewById(R.id.root);
                    layout.removeAllViews();
                    // The new view fills the root and replaces certImageView; it shows the local
                    // bitmap rather than downloading the returned URL.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                    GestureImageView certimg = new GestureImageView(DpglZjShowActivity.this);
                    certimg.setImageBitmap(bitmap);

                    certimg.setLayoutParams(layoutParams);
                    layout.addView(certimg);


                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(responseInfo.result);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    // Branches on the pickType field and reads the matching key from the result
                    // object; for example, pickType 3 reads result.foodpermit. The value is copied
                    // into this activity and into DpgliActivity.instance and DpglZjzList.instance,
                    // so those screens hold the new URL without reloading, and both instances must
                    // exist when the reply arrives. The final else catches any code other than 1
                    // to 5.
                    if (pickType == 1) {
                    	businessId = jsonObj.optJSONObject("result").optString("businessid");
                    	 DpgliActivity.instance.shopMessage.shop.businessid=businessId;
                    	 DpglZjzList.instance.businessId=businessId;
                    }else if (pickType == 2) {
                    	taxRegistration = jsonObj.optJSONObject("result").optString("taxregistration");
                    	 DpgliActivity.instance.shopMessage.shop.taxregistration=taxRegistration;
                    	 DpglZjzList.instance.taxRegistration=taxRegistration;
                    }else if (pickType == 3) {
                    	foodPermit = jsonObj.optJSONObject("result").optString("foodpermit");
                    	 DpgliActivity.instance.shopMessage.shop.foodpermit=foodPermit;
                    	 DpglZjzList.instance.foodPermit=foodPermit;
                    }else if (pickType == 4) {
                    	liquorRetail = jsonObj.optJSONObject("result").optString("liquorretail");
                    	 DpgliActivity.instance.shopMessage.shop.liquorretail=liquorRetail;
                    	 DpglZjzList.instance.liquorRetail=liquorRetail;
                    }else if (pickType == 5) {
                    	tobaccoMonopoly = jsonObj.optJSONObject("result").optString("tobaccomonopoly");
                        DpgliActivity.instance.shopMessage.shop.tobaccomonopoly=tobaccoMonopoly;
                        DpglZjzList.instance.tobaccoMonopoly=tobaccoMonopoly;
                    }else {
                    	healthPermit =jsonObj.optJSONObject("result").optString("healthpermit");
                    	 DpgliActivity.instance.shopMessage.shop.healthpermit=healthPermit;
                    	 DpglZjzList.instance.healthPermit=healthPermit;
                    }
                } else {
                    LogUtils.log("");
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing for a null popup or one that is already hidden.
     */
    void dismissPopup(PopupWindow popup) {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
    /**
     * Request code 2 routes the chosen image URI to the gallery branch of onActivityResult.
     */
    public void openGallery() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }
}
