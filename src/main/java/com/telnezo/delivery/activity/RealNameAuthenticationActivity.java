/*
 * Collects a real name, an ID number and three ID-card photos, then submits the name and number to
 * the server. Tapping any of a slot's three views records the slot in flag and shows a bottom
 * popup whose buttons get listeners built with this activity. The cropping base class later calls
 * onPhotoCropped, which moves the crop output into that slot's own file and uploads it through the
 * slot's upload method. Each upload sets its slot's success counter and switches the slot between
 * its plain, success and failure views. clickNext checks the ID length and all three counters
 * before sending the name and number, and closes the page when the server answers succ "0".
 */
package com.telnezo.delivery.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.util.ImageUtils;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import photocrop.library.core.base.CropBaseActivity;
import photocrop.library.core.base.CropParams;

/**
 * 实名认证的页面
 * 
 */
public class RealNameAuthenticationActivity extends CropBaseActivity{

	// 姓名输入框
	@ViewInject(R.id.userNameEditText)
	EditText userNameEditText;
	// 身份证输入框
	@ViewInject(R.id.shenfenzhengNumberEditText)
	EditText shenfenzhengNumberEditText;
	// 身份证照片1
	@ViewInject(R.id.shenfenImageView1)
	ImageView shenfenImageView1;
	// 身份证照片1上传失败
	@ViewInject(R.id.shenfenLinearLayout1Fail)
	LinearLayout shenfenLinearLayout1Fail;
	// 身份证照片1上传成功
	@ViewInject(R.id.shenfenImageView1Succ)
	ImageView shenfenImageView1Succ;
	// 身份证照片2
	@ViewInject(R.id.shenfenImageView2)
	ImageView shenfenImageView2;
	// 身份证照片2上传失败
	@ViewInject(R.id.shenfenLinearLayout2Fail)
	LinearLayout shenfenLinearLayout2Fail;
	// 身份证照片2上传成功
	@ViewInject(R.id.shenfenImageView2Succ)
	ImageView shenfenImageView2Succ;
	// 身份证照片3
	@ViewInject(R.id.shenfenImageView3)
	ImageView shenfenImageView3;
	// 身份证照片3上传失败
	@ViewInject(R.id.shenfenLinearLayout3Fail)
	LinearLayout shenfenLinearLayout3Fail;
	// 身份证照片3上传成功
	@ViewInject(R.id.shenfenImageView3Succ)
	ImageView shenfenImageView3Succ;
	// 身份证照片上传失败的重试按钮
	@ViewInject(R.id.shenfenTextView1Fail)
	TextView shenfenTextView1Fail;
	@ViewInject(R.id.shenfenTextView2Fail)
	TextView shenfenTextView2Fail;
	@ViewInject(R.id.shenfenTextView3Fail)
	TextView shenfenTextView3Fail;
	// 清空姓名输入
	@ViewInject(R.id.clearDataImageView1)
	ImageView clearDataImageView1;
	// 清空身份证号输入
	@ViewInject(R.id.clearDataImageView2)
	ImageView clearDataImageView2;
	// 下一步按钮
	@ViewInject(R.id.btn_next)
	Button btn_next;

	// 标题
	@ViewInject(R.id.tv_header_text)
	TextView tv_tit;

	private Bitmap photo;

	// 弹出框中的按钮
	private TextView app_cancle, urlDetailTextView, isToBrowser;

	// 弹出框
	PopupWindow mPopupWindow;
	/**
	 * Content view of the popup; initPop inflates a new one on every call.
	 */
	private View viewPop;

	// 姓名和身份证号码
	private String realName, shenfenzhengNumber;

	// 保存2个路径
	private String path1;
	private String path2;
	
	/**
	 * progressDialog covers only the final submission, while progressDialog1 is shared by all
	 * three photo uploads; each is created on its first onStart and reused afterwards.
	 */
	Dialog progressDialog = null;
	Dialog progressDialog1 = null;

	// 保存3个照片的上传标志
	int shenfen1PostSucc = 0;
	int shenfen2PostSucc = 0;
	int shenfen3PostSucc = 0;

	// 标志那个框框
	private int flag;

	/**
	 * Its output path is the base from which slotPath derives each slot's file, and getCropParams
	 * hands this same instance to the base class.
	 */
	CropParams mCropParams = new CropParams(85,54,510,324);

	/**
	 * Builds a new PopupWindow from a fresh inflate on each call and assigns the three button
	 * fields that setListererPop then wires, so initPop must run first. Both keyboards are hidden
	 * before the popup is shown.
	 */
	private void initPop() {
		viewPop = View.inflate(this, R.layout.pop_shenfen_img, null);

		urlDetailTextView = (TextView) viewPop
				.findViewById(R.id.urlDetailTextView);
		isToBrowser = (TextView) viewPop.findViewById(R.id.isToBrowser);

		app_cancle = (TextView) viewPop.findViewById(R.id.app_cancle);

		// 创建一个PopupWindow对象
		mPopupWindow = new PopupWindow(viewPop, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that a touch outside the popup can dismiss it; the
		// colour is a semi-transparent black overlay.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor("#66000000")));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// 隐藏键盘
		KeyboardUtil.hideKeyboard(userNameEditText,
				RealNameAuthenticationActivity.this);
		KeyboardUtil.hideKeyboard(shenfenzhengNumberEditText,
				RealNameAuthenticationActivity.this);
		// userNameEditText only supplies the window to attach to; Gravity.BOTTOM with zero offsets
		// puts the popup on the bottom edge.
		mPopupWindow.showAtLocation(userNameEditText, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 实名认证
	 */
	private void realNameAuthentication(String realName, String idCard) {
		/*
		 * {realname:真实姓名,idcard:身份证号}
		 */
		JSONObject object = new JSONObject();
		try {
			// Empty values are left out of the JSON rather than sent as empty strings, so a name
			// of "Li" and an empty ID would give {"realname":"Li"}.
			if (!TextUtils.isEmpty(realName)) {
				object.put("realname", realName);
			}
			if (!TextUtils.isEmpty(idCard)) {
				object.put("idcard", idCard);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().newIdCardQuery(object.toString(),
		new RequestCallBack<String>() {
			private JSONObject json;

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (progressDialog!=null&&progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						toastShow("身份信息上传失败");
					}

					@Override
					public void onStart() {
						if (progressDialog==null) {
							progressDialog = new Dialog(RealNameAuthenticationActivity.this,
									R.style.TRANSDIALOG);
							progressDialog.getWindow().setBackgroundDrawableResource(
									R.color.transparent_white);
							progressDialog.setContentView(R.layout.trans_dialog);
							progressDialog.show();
						}else if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						try {
							// A body that is not valid JSON is replaced by an empty object, so
							// optString returns "" for both keys and the else branch shows an
							// empty message.
							json = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
							json = new JSONObject();
						}
						String succ = json.optString("succ");
						String msg = json.optString("msg");
						if (progressDialog!=null&&progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// optString turns a numeric 0 into "0" as well, so either form of succ
						// counts as success; finish runs only here, which leaves the entered data
						// on screen after any failure.
						if ("0".equals(succ)) {
							toastShow("身份信息上传成功");
							finish();
						} else {
							toastShow(msg);
						}
					}

				});
	}
	/**
	 * 把Bitmap图片保存到本地路径，并返回路径
	 */
	public static String saveImg(Bitmap bm, String picName) throws IOException {
		// Writes the bitmap to a telnezo folder under external storage, deleting an older file of
		// the same name and creating the folder when needed. The bytes are PNG-encoded under a
		// .jpg name, and quality 100 has no effect for PNG.
		String mkdir = Environment.getExternalStorageDirectory() + "/telnezo";
		new File(mkdir);
		File file = new File(mkdir + File.separator + picName + ".jpg");
		if (file.exists()) {
			file.delete();
		}
		if (!new File(mkdir).exists()) {
			new File(mkdir).mkdirs();
		}
		file.createNewFile();
		FileOutputStream out = new FileOutputStream(file);
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		out.close();
		// The caller's bitmap is recycled here, so it cannot be drawn or compressed again after
		// this returns.
		bm.recycle();
		System.gc();
		return file.getPath();
	}

	/**
	 * Each listener is built with this activity; this depends on initPop having just assigned
	 * app_cancle, urlDetailTextView and isToBrowser.
	 */
	private void setListererPop() {
		app_cancle.setOnClickListener(new RealNamePopupCancelClickListener(this));
		urlDetailTextView.setOnClickListener(new RealNameTakePhotoClickListener(this));
		isToBrowser.setOnClickListener(new RealNamePickPhotoClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication);
		// Fills the @ViewInject fields and binds the @OnClick methods, so it must follow
		// setContentView and precede every use of those fields below.
		ViewUtils.inject(this);
		tv_tit.setText("实名认证");
		clearDataImageView1.setVisibility(View.GONE);
		clearDataImageView2.setVisibility(View.GONE);
		// The button starts disabled; the text watchers on the two fields decide when it becomes
		// usable.
		btn_next.setEnabled(false);
		// Shows the touched field's clear icon only when its trimmed text is non-empty and always
		// hides the other field's icon; returning false lets the EditText still take focus and
		// place the cursor.
		userNameEditText.setOnTouchListener(new View.OnTouchListener() { //姓名输入框
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				    if (TextUtils.isEmpty(userNameEditText.getText().toString().trim())) {
						clearDataImageView1.setVisibility(View.GONE);
					}else {
						clearDataImageView1.setVisibility(View.VISIBLE);
					}
				clearDataImageView2.setVisibility(View.GONE);
				return false;
			}
		});
		shenfenzhengNumberEditText.setOnTouchListener(new View.OnTouchListener() { //身份证号输入框
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (TextUtils.isEmpty(shenfenzhengNumberEditText.getText().toString().trim())) {
					clearDataImageView2.setVisibility(View.GONE);
				}else {
					clearDataImageView2.setVisibility(View.VISIBLE);
				}
				clearDataImageView1.setVisibility(View.GONE);
				return false;
			}
		});
		userNameEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence previousText;
			
			@Override 
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
				previousText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				String trim = s.toString().trim();
				// The button is enabled only for a non-blank name together with at least 15
				// trimmed ID characters; a 14-character ID keeps it disabled, while 15 enables it.
				if (s!=null && !"".equals(trim) && shenfenzhengNumberEditText.getText().toString().trim().length()>=15 ) {
					btn_next.setEnabled(true);
				}else {
					btn_next.setEnabled(false);
				}
				// Here the untrimmed text decides, so a name made only of spaces still shows the
				// clear icon.
				if (TextUtils.isEmpty(userNameEditText.getText().toString())) {
					clearDataImageView1.setVisibility(View.GONE);
				}else{
					clearDataImageView1.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// The ID field's watcher is a separate class that receives this activity.
		shenfenzhengNumberEditText.addTextChangedListener(new RealNameIdNumberWatcher(this));
	}

	public void toastShow(String content) {
		ToastUtil.showShortToast(content);
	}

	/**
	 * Tries to open the default camera and reports false when Camera.open throws; a camera that
	 * opened is released at once so it stays free for later use.
	 */
	public boolean isCameraCanUse() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		}
		if (canUse) {
			mCamera.release();
		}
		return canUse;
	}

	// 身份证照片1
	@OnClick(R.id.shenfenImageView1)
	public void shenfenImageView1(View view) {
		// Shows and wires the popup, then records slot 1 so the next crop result is stored and
		// uploaded as slot 1; the success and failure views of this slot do the same, letting an
		// uploaded photo be replaced.
		initPop();
		setListererPop();
		flag = 1;
	}

	// 身份证照片1上传成功
	@OnClick(R.id.shenfenImageView1Succ)
	public void shenfenImageView1Succ(View view) {
		initPop();
		setListererPop();
		flag = 1;
	}

	// 身份证照片1上传失败
	@OnClick(R.id.shenfenLinearLayout1Fail)
	public void shenfenLinearLayout1Fail(View view) {
		initPop();
		setListererPop();
		flag = 1;

	}

	@OnClick(R.id.shenfenTextView1Fail)
	public void shenfenTextView1Fail(View view) {
		// Retries by uploading the file that onPhotoCropped already moved to slot 1's path,
		// without showing the popup or cropping again.
		shenfen1(slotPath(1));
	}
	
	
	// 身份证照片2
	@OnClick(R.id.shenfenImageView2)
	public void shenfenImageView2(View view) {
		initPop();
		setListererPop();
		flag = 2;
	}
	// 身份证照片2上传成功
	@OnClick(R.id.shenfenImageView2Succ)
	public void shenfenImageView2Succ(View view) {
		initPop();
		setListererPop();
		flag = 2;
	}
	
	// 身份证照片2上传失败
	@OnClick(R.id.shenfenLinearLayout2Fail)
	public void shenfenLinearLayout2Fail(View view) {
		initPop();
		setListererPop();
		flag = 2;
	}
	@OnClick(R.id.shenfenTextView2Fail)
	public void shenfenTextView2Fail(View view) {
		shenfen2(slotPath(2));
	}

	// 身份证照片3
	@OnClick(R.id.shenfenImageView3)
	public void shenfenImageView3(View view) {
		initPop();
		setListererPop();
		flag = 3;
	}
	// 身份证照片3上传成功
	@OnClick(R.id.shenfenImageView3Succ)
	public void shenfenImageView3Succ(View view) {
		initPop();
		setListererPop();
		flag = 3;
	}
	// 身份证照片3上传失败
	@OnClick(R.id.shenfenLinearLayout3Fail)
	public void shenfenLinearLayout3Fail(View view) {
		initPop();
		setListererPop();
		flag = 3;

	}
	@OnClick(R.id.shenfenTextView3Fail)
	public void shenfenTextView3Fail(View view) {
		shenfen3(slotPath(3));
	}

	// 清空姓名
	@OnClick(R.id.clearDataImageView1)
	public void clearDataImageView1(View view) {
		// Setting empty text runs the name watcher, which disables the next button and hides this
		// clear icon.
		userNameEditText.setText("");
	}

	// 清空身份证号码
	@OnClick(R.id.clearDataImageView2)
	public void clearDataImageView2(View view) {
		shenfenzhengNumberEditText.setText("");
	}

	// 返回
	@OnClick(2131362089)
	public void finsh(View view) {
		// Closes the page without submitting anything.
		finish();
	}

	// 点击下一步的时候
	@OnClick(R.id.btn_next)
	public void clickNext(View view) {
		// Checks run in a fixed order and only the first failing one is shown: an ID of 16
		// characters gets the length message even when photos are missing, and an 18-character ID
		// with slot 2 at 0 gets the front-photo message.
		realName = userNameEditText.getText().toString().trim();
		shenfenzhengNumber = shenfenzhengNumberEditText.getText().toString()
				.trim();

		if ((shenfenzhengNumberEditText.getText().toString().trim().length() != 15)
				&& (shenfenzhengNumberEditText.getText().toString().trim()
						.length() != 18)) {
			toastShow("身份证号应该是15位或者18位");
		} else if (shenfen1PostSucc == 0) {
			toastShow("请上传手持身份证自拍照");
		} else if (shenfen2PostSucc == 0){
		toastShow("请上传身份证正面照片");	
		}else if (shenfen3PostSucc == 0) {
			toastShow("请上传身份证背面照片");
		} else {
			realNameAuthentication(realName, shenfenzhengNumber);
		}
	}

	// 身份证照片1的上传接口
	private void shenfen1(String path) {

		// The callbacks capture path, which onSuccess reads again to build the preview.
		DeliveryApi.getInstance().uploadCardBody(path,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failure resets the counter to 0, so a slot that had succeeded must
						// upload again before clickNext will submit; the failure layout with its
						// retry text replaces both images.
						shenfen1PostSucc = 0;
						if (progressDialog1!=null&&progressDialog1.isShowing()) {
							progressDialog1.dismiss();
						}
							shenfenLinearLayout1Fail.setVisibility(View.VISIBLE);
							shenfenImageView1Succ.setVisibility(View.GONE);
							shenfenImageView1.setVisibility(View.GONE);
							toastShow("上传失败，请检查网络连接或稍后再试");
					
					}

					@Override
					public void onStart() {
						if (progressDialog1==null) {
							progressDialog1 = new Dialog(RealNameAuthenticationActivity.this,
									R.style.TRANSDIALOG);
							progressDialog1.getWindow().setBackgroundDrawableResource(
									R.color.transparent_white);
							progressDialog1.setContentView(R.layout.trans_dialog_small);
							progressDialog1.show();
						}else if (!progressDialog1.isShowing()) {
							progressDialog1.show();
						}
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The slot counts as uploaded only when JsonUtils.parseResult returns
						// non-null; otherwise the counter and views stay unchanged and only the
						// dialog is dismissed.
						if (JsonUtils.parseResult(arg0.result,
								RealNameAuthenticationActivity.this)!=null) {
                          shenfen1PostSucc = 1;
						     shenfenImageView1Succ.setVisibility(View.VISIBLE);
						     shenfenImageView1.setVisibility(View.GONE);
						     shenfenLinearLayout1Fail.setVisibility(View.GONE);

					          // The preview is rebuilt from the uploaded file itself by ImageUtils
					          // with factor 4.0F, so it shows exactly what was sent.
					          Bitmap sj =	ImageUtils.transformBitmap(ImageUtils.drawableToBitmap(Drawable.createFromPath(path)), 4.0F);
					          shenfenImageView1Succ.setImageBitmap(sj);
					          toastShow("上传成功");
						}
						// Dismissed whatever the result, so the spinner cannot stay up after a
						// response.
						if (progressDialog1!=null&&progressDialog1.isShowing()) {
							progressDialog1.dismiss();
						}
					}
				});
	}

	// 身份证照片2的上传接口
	private void shenfen2(String path) {
		// Same flow as slot 1 with the front-photo upload, slot 2's views and shenfen2PostSucc;
		// progressDialog1 is the same shared dialog.
		DeliveryApi.getInstance().uploadCardPositive(path,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (progressDialog1!=null&&progressDialog1.isShowing()) {
							progressDialog1.dismiss();
						}
						shenfen2PostSucc = 0;
							shenfenLinearLayout2Fail.setVisibility(View.VISIBLE);
							shenfenImageView2Succ.setVisibility(View.GONE);
							shenfenImageView2.setVisibility(View.GONE);
							toastShow("上传失败，请检查网络连接或稍后再试");
					
					}

					@Override
					public void onStart() {
						if (progressDialog1==null) {
							progressDialog1 = new Dialog(RealNameAuthenticationActivity.this,
									R.style.TRANSDIALOG);
							progressDialog1.getWindow().setBackgroundDrawableResource(
									R.color.transparent_white);
							progressDialog1.setContentView(R.layout.trans_dialog_small);
							progressDialog1.show();
						}else if (!progressDialog1.isShowing()) {
							progressDialog1.show();
						}
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (JsonUtils.parseResult(arg0.result,
								RealNameAuthenticationActivity.this)!=null) {
	                        shenfen2PostSucc = 1;
						     shenfenImageView2Succ.setVisibility(View.VISIBLE);
						     shenfenLinearLayout2Fail.setVisibility(View.GONE);
						     shenfenImageView2.setVisibility(View.GONE);
						     
					          Bitmap sj =	ImageUtils.transformBitmap(ImageUtils.drawableToBitmap(Drawable.createFromPath(path)), 4.0F);
					          shenfenImageView2Succ.setImageBitmap(sj);
						     
						     toastShow("上传成功");
						}
						if (progressDialog1!=null&&progressDialog1.isShowing()) {
							progressDialog1.dismiss();
						}
					}
				});
	}
	
	// 身份证照片3的上传接口
	private void shenfen3(String path) {

		// Same flow as slot 1 with the back-photo upload, slot 3's views and shenfen3PostSucc.
		DeliveryApi.getInstance().uploadCardReverse(path,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (progressDialog1!=null&&progressDialog1.isShowing()) {
							progressDialog1.dismiss();
						}
						shenfen3PostSucc = 0;
						shenfenLinearLayout3Fail.setVisibility(View.VISIBLE);
						shenfenImageView3Succ.setVisibility(View.GONE);
						shenfenImageView3.setVisibility(View.GONE);
						toastShow("上传失败，请检查网络连接或稍后再试");
					
					}

					@Override
					public void onStart() {
						if (progressDialog1==null) {
							progressDialog1 = new Dialog(RealNameAuthenticationActivity.this,
									R.style.TRANSDIALOG);
							progressDialog1.getWindow().setBackgroundDrawableResource(
									R.color.transparent_white);
							progressDialog1.setContentView(R.layout.trans_dialog_small);
							progressDialog1.show();
						}else if (!progressDialog1.isShowing()) {
							progressDialog1.show();
						}
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (JsonUtils.parseResult(arg0.result,
								RealNameAuthenticationActivity.this)!=null) {
   
                             shenfen3PostSucc = 1;
						     shenfenImageView3Succ.setVisibility(View.VISIBLE);
						     shenfenLinearLayout3Fail.setVisibility(View.GONE);
						     shenfenImageView3.setVisibility(View.GONE);
						     
					          Bitmap sj =	ImageUtils.transformBitmap(ImageUtils.drawableToBitmap(Drawable.createFromPath(path)), 4.0F);
					          shenfenImageView3Succ.setImageBitmap(sj);
						     toastShow("上传成功");
						}
						if (progressDialog1!=null&&progressDialog1.isShowing()) {
							progressDialog1.dismiss();
						}
					}
				});
	}



	@Override
	public void onPhotoCropped(Uri uri) {
		// The uri is only logged; the file actually used is read from mCropParams.output.
		Log.e("身份证照片", "Crop Uri in path: " + uri.getPath());
		// 剪切结果存到这个框框自己的文件, 失败重试时不会被别的框框的照片覆盖
		new File(mCropParams.output.getPath()).renameTo(new File(slotPath(flag)));

		// While flag is still 0 because no slot was tapped, no branch matches and nothing is
		// uploaded.
		if (flag == 1) {
			shenfen1(slotPath(1));
		} else if (flag == 2) {
			shenfen2(slotPath(2));
		} else if (flag == 3) {
			shenfen3(slotPath(3));
		}
	}

	// 某个框框的照片文件
	private String slotPath(int slot) {
		// Derived only from the fixed output path and the slot number, so onPhotoCropped and the
		// retry handlers always compute the same name for a slot.
		return mCropParams.output.getPath() + "_" + slot + ".jpg";
	}

	@Override
	public CropParams getCropParams() {
		// The base class reads crop settings and the output location from here, and returning the
		// one field instance keeps the output path stable for slotPath.
		return mCropParams;
	}

	/**
	 * Cancelling changes nothing, so flag and every slot keep their current photo and upload
	 * state.
	 */
	@Override
	public void onCropCancel() {
		// 剪切取消

	}

}
