/*
 * Form for uploading a product with its title, brand name, price, description, category, photo and
 * optional barcode. initData fetches the category tree into a static list that the category picker
 * reads, so the picker will not open until that request has succeeded. postGood checks the fields
 * in a fixed order and uploads a JSON body together with the photo; on success it finishes every
 * activity in the static activities list. Leaving, by the header button or the hardware back key,
 * goes through back(), which asks for confirmation once anything has been entered.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CategoryPickerPopup;
import com.telnezo.delivery.customView.CustomDialogBuilder;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.model.NewOps.CategoryOne;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 上传目录中没有的商品 */
public class EditPostGoodActivity extends BaseActivity implements View.OnClickListener {
	/** 上传流程中打开的页面, 坚持返回时一并关闭 */
	static List<Activity> activities = new ArrayList<Activity>();
	/** 分类树, 供 CategoryPickerPopup 使用 */
	public static List<CategoryOne> categoryOnes;

	/**
	 * These fields are package-private because separate listener classes, such as the content
	 * touch listener and the content watcher, read and change them directly.
	 */
	EditText titleEdit, contentEdit, nameEdit, numberEdit;
	View titleHintView, nameHintView, numberHintView;
	ImageView goodsImageView;
	TextView categoryTextView;
	CategoryPickerPopup categoryPopup;
	/**
	 * tiaomaCode comes from the launching intent and may be null; imgPath stays null until a photo
	 * is returned, and both postGood and back() test that; categoryId is set by the category
	 * picker.
	 */
	String tiaomaCode, imgPath, categoryId;

	@Override
	public void initView() {
		tv_header_text.setText("上传商品");
		BaseSetContentView(R.layout.activity_edit_post_good);
		// Added here and removed in onDestroy, so finished instances do not stay in the static
		// list.
		activities.add(this);
		titleEdit = (EditText) findViewById(R.id.titleEdit);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		numberEdit = (EditText) findViewById(R.id.numberEdit);
		titleHintView = findViewById(R.id.titleHintView);
		nameHintView = findViewById(R.id.nameHintView);
		numberHintView = findViewById(R.id.numberHintView);
		goodsImageView = (ImageView) findViewById(R.id.goodsImageView);
		categoryTextView = (TextView) findViewById(R.id.categoryTextView);
		// The barcode row is shown only when a non-empty code was passed in.
		tiaomaCode = getIntent().getStringExtra("tiaomaCode");
		if (!TextUtils.isEmpty(tiaomaCode)) {
			TextView codeTextView = (TextView) findViewById(R.id.codeTextView);
			codeTextView.setText("条形码：" + tiaomaCode);
			codeTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		// An empty id is passed; on success categoryOnes is replaced, and when parseResult returns
		// null the previous list is kept.
		DeliveryApi.getInstance().queryShopCategory("", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showMessage("获取分类数据失败，请检查网络状态或稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = JsonUtils.parseResult(arg0.result, EditPostGoodActivity.this);
				if (result != null)
					categoryOnes = new Gson().fromJson(result, NewOps.class).getCategoryOnes();
			}
		});
	}

	@Override
	public void setListener() {
		titleEdit.addTextChangedListener(new EditPostGoodTitleWatcher(this));
		contentEdit.addTextChangedListener(new EditPostGoodContentWatcher(this));
		nameEdit.setOnTouchListener(new EditPostGoodNameTouchListener(this));
		contentEdit.setOnTouchListener(new EditPostGoodContentTouchListener(this));
		titleEdit.setOnTouchListener(new EditPostGoodTitleTouchListener(this));
		numberEdit.setOnTouchListener(new EditPostGoodPriceTouchListener(this));
		img_header_back.setOnClickListener(this);
		goodsImageView.setOnClickListener(this);
		categoryTextView.setOnClickListener(this);
		findViewById(R.id.postButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_header_back:
			back();
			break;
		case R.id.goodsImageView:
			// Request code 1 is matched in onActivityResult; passing 0, 0 to
			// overridePendingTransition opens the photo picker with no transition animation.
			startActivityForResult(new Intent(this, SelectGoodsPhotoActivity.class), 1);
			overridePendingTransition(0, 0);
			break;
		case R.id.categoryTextView:
			showCategoryPopup();
			break;
		case R.id.postButton:
			postGood();
			break;
		}
	}

	/** 分类滚轮: 确定后记下所选的三级分类 */
	void showCategoryPopup() {
		// A null or empty categoryOnes means the fetch has not succeeded yet, so a message is
		// shown instead of an empty picker.
		if (categoryOnes == null || categoryOnes.isEmpty()) {
			showMessage("正在获取分类，请稍后再试");
			return;
		}
		categoryPopup = new CategoryPickerPopup(this);
		categoryPopup.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// categoryId keeps only the third-level id, while the text joins all three names
				// with spaces; trim drops the trailing spaces when the lower levels are empty.
				categoryId = categoryPopup.selectedThreeId;
				categoryTextView.setText((categoryPopup.selectedOne + " " + categoryPopup.selectedTwo + " " + categoryPopup.selectedThree).trim());
				categoryPopup.dismiss();
			}
		});
		categoryPopup.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryPopup.dismiss();
			}
		});
		categoryPopup.showAtLocation(llcontent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// The returned "path" extra is parsed as a URI and only its path part is kept, so a
			// file: URI and a bare path both yield a file path for decodeFile and for the upload.
			imgPath = Uri.parse(data.getStringExtra("path")).getPath();
			goodsImageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
		}
	}

	/** 校验所填内容, 组出上传请求 */
	void postGood() {
		String title = titleEdit.getText().toString().trim();
		BigDecimal price;
		try {
			// Empty or non-numeric price text becomes zero, which the check below then rejects
			// with the price message.
			price = new BigDecimal(numberEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			price = BigDecimal.ZERO;
		}
		// Checks run in this order and only the first one that fails is reported: title, positive
		// price, category text, photo.
		if (TextUtils.isEmpty(title)) {
			showMessage("请输入商品名称");
		} else if (price.signum() <= 0) {
			showMessage("请输入商品价格");
		} else if (categoryTextView.getText().length() == 0) {
			showMessage("请选择商品分类");
		} else if (imgPath == null) {
			showMessage("请添加商品图片");
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("pname", title);
				json.put("brandName", nameEdit.getText().toString().trim());
				// Price is sent as an int in hundredths: "12.5" becomes 1250, and digits past the
				// second decimal are truncated, so "12.345" becomes 1234.
				json.put("pprice", price.movePointRight(2).intValue());
				json.put("pdetail", contentEdit.getText().toString().trim());
				// A null category id or barcode is sent as an empty string, so the key is present
				// either way.
				json.put("categoryid", categoryId == null ? "" : categoryId);
				json.put("sku", new JSONObject().put("barcode", tiaomaCode == null ? "" : tiaomaCode));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			DeliveryApi.getInstance().uploadProduct(json.toString(), imgPath, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					showMessage(JsonUtils.getMessage(info.result));
					if (JsonUtils.isSuccess(info.result)) {
						// On success every activity in the flow list is finished, this one
						// included; each entry is removed later when its onDestroy runs.
						for (Activity activity : activities) {
							activity.finish();
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showMessage("上传失败，请检查网络连接或稍后再试");
				}
			});
		}
	}

	/** 填了内容时先确认再返回 */
	void back() {
		// With all three text fields empty and no photo the screen closes at once; the price field
		// is not part of this test.
		if (titleEdit.length() + nameEdit.length() + contentEdit.length() == 0 && imgPath == null) {
			finish();
			return;
		}
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setWidth(getScreenWidth());
		builder.setMessage("返回将不能保存您填写的商品信息，是否返回？");
		// The positive button finishes the whole upload flow, not just this screen.
		builder.setPositiveButton("坚持返回", new EditPostGoodConfirmExitListener(this));
		builder.setNegativeButton("继续编辑", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.build().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish cannot skip the confirmation
		// in back().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	/** 不支持表情等四字节字符 */
	boolean isValidInput(String str) {
		// A character outside the Basic Multilingual Plane takes two chars but counts as one code
		// point, so one letter plus one emoji has length 3 but only 2 code points and is rejected.
		return str.codePointCount(0, str.length()) == str.length();
	}

	/**
	 * Lets the listener classes in this package show toasts through the activity.
	 */
	void showMessage(String msg) {
		toastShow(msg);
	}
}
