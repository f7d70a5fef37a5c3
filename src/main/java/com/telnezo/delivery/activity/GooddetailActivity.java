/*
 * Shows one product passed in through the launching Intent and lets the merchant edit its price
 * and stock mode, then sends the result to the server as an on-shelf, off-shelf or delete request.
 * loadData fills the screen from the product and records the original price and count. The back
 * handlers compare against those values to decide whether to ask before leaving. Text watchers
 * normalize the two EditTexts while typing. modifyProduct validates them, converts the price to
 * cents and chooses productup or productdown from the current sale state and the requested mode.
 * Every server call broadcasts UPDATE_DATA and finishes the activity on success.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.telnezo.deliver.R;
import com.telnezo.delivery.Constants;
import com.telnezo.delivery.Errcodes;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CallDialogBuilder;
import com.telnezo.delivery.customView.CustomDialogBuilder;
import com.telnezo.delivery.customView.ThemedDialog;
import com.telnezo.delivery.cache.ImageCache;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.model.NewOps.Product;
import com.telnezo.delivery.model.Sku;
import com.telnezo.delivery.model.ServerRet;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class GooddetailActivity extends BaseActivity implements OnEditorActionListener {

	/**
	 * Product read from the "product" Intent extra in loadData; nearly every handler dereferences
	 * it, so it must be set before any button is used.
	 */
	NewOps.Product mproduct;
	
	@ViewInject(R.id.changbeiButton) Button changbeiButton;
	@ViewInject(R.id.xiajiaButton)	Button xiajiaButton;

	@ViewInject(R.id.editGoodPriceBiImageView) ImageView editGoodPriceBiImageView;

	@ViewInject(R.id.editKuChunButton) Button editKuChunButton;
	@ViewInject(R.id.deleteGoodButton) Button deleteGoodButton;

	@ViewInject(R.id.rootRelativeLayout) RelativeLayout rootRelativeLayout;
	@ViewInject(R.id.kucunRelativeLayout) RelativeLayout kucunRelativeLayout;
	@ViewInject(R.id.editGoodkuchunBiImageView) ImageView editGoodkuchunBiImageView;
	
	@ViewInject(R.id.goodkucunTextViewEditText) EditText goodkucunTextViewEditText;
	@ViewInject(R.id.goodPriceTextViewEditText) EditText goodPriceTextViewEditText;
	
	@ViewInject(R.id.goodsCodeLinearLayout) LinearLayout goodsCodeLinearLayout;
	@ViewInject(R.id.goodsCodeTextView) TextView goodsCodeTextView;
	@ViewInject(R.id.goodsCodeView) View goodsCodeView;
	@ViewInject(R.id.goodsIntruductionTextView) TextView goodsIntruductionTextView;
	@ViewInject(R.id.goodsImg) ImageView goodsImg;
	@ViewInject(R.id.goodsNameTextView) TextView goodsNameTextView;
	
	@ViewInject(R.id.tv_header_text) TextView tv_tit;
	@ViewInject(R.id.iv_header_more) ImageView iv_header_more;
	@ViewInject(R.id.helpTextView) TextView saveTextView;

	private String goodPrice;
	private String kucunNumber;
	String goodPriceTemp;
	String countTemp;
	
	String price1;
	
	/**
	 * Stock mode: 0 sends a count of "-1" and hides the stock field, 1 sends the number typed in
	 * goodkucunTextViewEditText.
	 */
	int kucunFlag = 0;// 0:长备 1：库存
	int KeyBoardFlag = 1;

	@Override
	public void initData() {
	}
	
	/**
	 * Read from preferences (default 0) on create and again before delete or off-shelf; when
	 * totalcount minus limitcount is 0, the warning dialogs are shown instead of the plain
	 * confirmation.
	 */
	private Integer limitcount;
	Integer totalcount;

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
	}
	
	@OnClick(R.id.iv_header_back)  
	public void click_back(View view){
		// Leaves directly only when nothing changed. In mode 0 that means the price text equals
		// the loaded price and the product was loaded with count "-1". In mode 1 the stock text
		// must also equal the loaded count. Otherwise it asks with cancelTip(1).
		if(kucunFlag == 0){
			if(goodPriceTemp.equals(goodPriceTextViewEditText.getText().toString()) && countTemp.equals("-1")){
				finish();
			}else{
				cancelTip(1);
			}
		}else if(kucunFlag == 1){
			if(goodPriceTemp.equals(goodPriceTextViewEditText.getText().toString()) && countTemp.equals(goodkucunTextViewEditText.getText().toString())){
				finish();
			}else{
				cancelTip(1);
			}
		}

	}

	@OnClick(R.id.helpTextView)  
	public void saveTextView(View view){
		KeyboardUtil.hideKeyboard(goodPriceTextViewEditText, GooddetailActivity.this);
		KeyboardUtil.hideKeyboard(goodkucunTextViewEditText, GooddetailActivity.this);
		
		modifyProduct(0);
	}
	
	@OnClick(R.id.changbeiButton)  
	public void changbeiButton(View view){
		KeyboardUtil.hideKeyboard(goodkucunTextViewEditText, GooddetailActivity.this);
		setChangBeiButtonSelect();
	}
	
	@OnClick(R.id.editKuChunButton)  
	public void editKuChunButton(View view){
		setKuChunButtonSelect();
	}
	
	@OnClick(R.id.deleteGoodButton)  
	public void deleteGoodButton(View view){
		// Both counts are reread here so the check uses current preference values. Example:
		// totalcount 5 and limitcount 5 on a listed product gives 0, so deleteTip("5") shows the
		// warning. Any other difference, or an unlisted product, gets the simple confirmation from
		// cancelTip(3).
		limitcount = (Integer) PrefsUtil.getPref(GooddetailActivity.this, "limitcount", 0);
		totalcount = (Integer) PrefsUtil.getPref(GooddetailActivity.this, "totalcount", 0);
		if((totalcount-limitcount == 0) && mproduct.getSalestate().equals("0")){
			deleteTip(totalcount.toString());
		}else{
			cancelTip(3);
		}
	}
	
	 @OnClick(R.id.editGoodkuchunBiImageView)  
	public void goodkucunTextViewEditText(View view){//编辑库存数量
		// Moves the cursor to the end and hides the pencil icon. It then makes the field focusable
		// again, focuses it and opens the keyboard. The layout listener restores the icon when the
		// keyboard closes.
		goodkucunTextViewEditText.setSelection(goodkucunTextViewEditText.getText().toString().trim().length());
		editGoodkuchunBiImageView.setVisibility(View.GONE);
		goodkucunTextViewEditText.setFocusable(true);
		goodkucunTextViewEditText.setFocusableInTouchMode(true);
		goodkucunTextViewEditText.requestFocus();
		goodkucunTextViewEditText.setCursorVisible(true);
		KeyboardUtil.showKeyboard(goodkucunTextViewEditText, GooddetailActivity.this);
	}
	
	@OnClick(R.id.editGoodPriceBiImageView)  
	public void editGoodPriceBiImageView(View view){
		goodPriceTextViewEditText.setSelection(goodPriceTextViewEditText.getText().toString().trim().length());
		editGoodPriceBiImageView.setVisibility(View.GONE);
		goodPriceTextViewEditText.setFocusable(true);
		goodPriceTextViewEditText.setFocusableInTouchMode(true);
		goodPriceTextViewEditText.requestFocus();
		goodkucunTextViewEditText.setCursorVisible(false);
		KeyboardUtil.showKeyboard(goodPriceTextViewEditText, GooddetailActivity.this);
	}

	/**
	 * ViewUtils.inject must run right after setContentView, because every annotated view field is
	 * null until then. setListener1 runs before loadData, so the text that loadData puts into the
	 * fields also passes through the text watchers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_goods_detail);
		ViewUtils.inject(this);
		
		limitcount = (Integer) PrefsUtil.getPref(GooddetailActivity.this, "limitcount", 0);
		totalcount = (Integer) PrefsUtil.getPref(GooddetailActivity.this, "totalcount", 0);
		tv_tit.setText("编辑商品");
		iv_header_more.setVisibility(View.GONE);
		saveTextView.setVisibility(View.VISIBLE);
		saveTextView.setText("保存");
		setListener1();
		loadData();
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_DONE closes editing of the price field: it hides the keyboard, shows the
		// pencil again and removes focusability. Returning true consumes every editor action,
		// including ones not handled here.
		switch (actionId){
		case  EditorInfo.IME_ACTION_DONE://完成
			KeyboardUtil.hideKeyboard(goodPriceTextViewEditText, GooddetailActivity.this);
			editGoodPriceBiImageView.setVisibility(View.VISIBLE);
			goodPriceTextViewEditText.setFocusable(false);
		} 
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		  // Only the first back press is handled, not auto-repeats. It uses the same
		  // unchanged-edit check as click_back and returns true, so the default back behavior
		  // never runs while that check decides.
		  if(keyCode==KeyEvent.KEYCODE_BACK&&msg.getRepeatCount()==0){
			  
			  	if(kucunFlag == 0){
					if(goodPriceTemp.equals(goodPriceTextViewEditText.getText().toString()) && countTemp.equals("-1")){
						finish();
					}else{
						cancelTip(1);
					}
				}else if(kucunFlag == 1){
					if(goodPriceTemp.equals(goodPriceTextViewEditText.getText().toString()) && countTemp.equals(goodkucunTextViewEditText.getText().toString())){
						finish();
					}else{
						cancelTip(1);
					}
				}
	          return true;
	      }else {
	    	  return super.onKeyDown(keyCode, msg);
	      }
	  }

	/**
	 * Price in cents computed by modifyProduct from the price text before it is sent.
	 */
	int price = 0;
	
	public void loadData() {
		mproduct = (Product) getIntent().getSerializableExtra("product");
		if (mproduct != null){

			refreshDeleteButton();
			goodsNameTextView.setText(mproduct.getPname());
			
			// The barcode row and its divider are shown only when the product has a Sku with a
			// non-empty barcode; a null Sku or an empty barcode hides both.
			if(mproduct.getSku() == null){
				goodsCodeLinearLayout.setVisibility(View.GONE);
				goodsCodeView.setVisibility(View.GONE);
			}else{
				if(TextUtils.isEmpty(mproduct.getSku().getBarcode())){
					goodsCodeLinearLayout.setVisibility(View.GONE);
					goodsCodeView.setVisibility(View.GONE);
				}else{
					goodsCodeLinearLayout.setVisibility(View.VISIBLE);
					goodsCodeView.setVisibility(View.VISIBLE);
					goodsCodeTextView.setText(mproduct.getSku().getBarcode());
				}
			}

			ImageCache.showImage(mproduct.getPimg(), goodsImg);
			// getPprice holds an integer amount in cents, so Integer.parseInt throws on a
			// non-numeric value. goodPriceTemp keeps the formatted original so the back check
			// compares like with like.
			goodPriceTemp = MoneyFormat.formatCentsText(Integer.parseInt(mproduct.getPprice()));
			countTemp = mproduct.getCount();
			goodPriceTextViewEditText.setText(MoneyFormat.formatCentsText(Integer.parseInt(mproduct.getPprice())));
			goodsIntruductionTextView.setText(mproduct.getPdetail());
			// Sale state "1" means off shelf and "0" means on shelf, so the shelf button is
			// labelled with the opposite action. Any other state leaves its label unchanged.
			if(mproduct.getSalestate().equals("1")){//下架
				xiajiaButton.setText("上架商品");
				toastShow("上架商品前请先标价哦");
			}else if(mproduct.getSalestate().equals("0")){//上架
				xiajiaButton.setText("下架商品");
			}
			
			// A stored count of "-1" selects mode 0; any other count selects mode 1 and is copied
			// into the stock field.
			if("-1".equals(mproduct.getCount())) {
				setChangBeiButtonSelect();
			}
			else {
				setKuChunButtonSelect();
			}
		}
	}
	
	public void refreshDeleteButton() {
		// Issales "0" shows save and enables delete, "1" hides save and disables delete; any other
		// value leaves both as they were.
		if("0".equals(mproduct.getIssales())) {
			saveTextView.setVisibility(View.VISIBLE);
			deleteGoodButton.setEnabled(true);
		}
		else if("1".equals(mproduct.getIssales())) {
			saveTextView.setVisibility(View.GONE);
			deleteGoodButton.setEnabled(false);
		}
	}
	
	public void setChangBeiButtonSelect()
	{
		kucunFlag = 0;
		kucunRelativeLayout.setVisibility(View.GONE);
		changbeiButton.setBackgroundResource(R.drawable.btnmore_press);
		editKuChunButton.setBackgroundResource(R.drawable.btnmore_normal);
		changbeiButton.setTextColor(Color.parseColor("#ffffff"));
		editKuChunButton.setTextColor(Color.parseColor("#ff5b3b"));
	}
	
	public void setKuChunButtonSelect() {
		// The count is written into the stock field only when it is zero or more. Switching from a
		// product loaded with "-1" therefore leaves the field as it was instead of showing -1. A
		// non-numeric count throws here.
		if(Integer.parseInt(mproduct.getCount()) >= 0){
			goodkucunTextViewEditText.setText(mproduct.getCount());
		}
		kucunFlag = 1;
		kucunRelativeLayout.setVisibility(View.VISIBLE);
		editKuChunButton.setBackgroundResource(R.drawable.btnmore_press);
		changbeiButton.setBackgroundResource(R.drawable.btnmore_normal);
		changbeiButton.setTextColor(Color.parseColor("#ff5b3b"));
		editKuChunButton.setTextColor(Color.parseColor("#ffffff"));
	}
	
	/**
	 * Action 1 asks to leave the edit, 2 asks to take the product off shelf, and 3 asks to delete.
	 * Action 2 sets no message unless the product is on shelf (state "0"). The confirm and dismiss
	 * handlers receive the activity and the action.
	 */
	public void cancelTip(final int action){
		CallDialogBuilder builder = new CallDialogBuilder(GooddetailActivity.this);
		builder.setWidth(getScreenWidth());
		if(action == 1){
			builder.setMessage("退出此次编辑?");
		}else if(action == 2){//修改
			if(mproduct.getSalestate().equals("0")){
				builder.setMessage("确认下架商品吗?");
			}
		}else if(action == 3){//删除
			builder.setMessage("确认删除商品吗?");
		}
		builder.setPositiveButton("确认", new GooddetailCancelTipConfirmListener(this, action));
		builder.setNegativeButton("取消", new GooddetailCancelTipDismissListener(this));
		ThemedDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 获取屏幕宽度
	 */
	@Override
	public int getScreenWidth(){
		// Width in pixels of the default display, used to size the custom dialogs.
		int width;
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		width=dm.widthPixels;
		return width;
	}
	
	@OnClick(R.id.xiajiaButton)  
	public void xiajiaButton(View view){
		// When a listed product would drop the count to the limit (totalcount minus limitcount is
		// 0), the warning dialog is shown and setTipFlag is set to 1. Otherwise the shelf toggle
		// goes straight to modifyProduct(1).
		limitcount = (Integer) PrefsUtil.getPref(GooddetailActivity.this, "limitcount", 0);
		totalcount = (Integer) PrefsUtil.getPref(GooddetailActivity.this, "totalcount", 0);
		if(mproduct.getSalestate().equals("0") && (totalcount-limitcount == 0)){
			xiajiaTip(totalcount.toString());
			setTipFlag = 1;
		}else{
			modifyProduct(1);
		}
		
	}
	
	/**
	 * Mode 0 saves and keeps the sale state; mode 1 flips it. Validation stops at the first
	 * failure, and each failure shows a toast without contacting the server.
	 */
	public void modifyProduct(int mode){
		goodPrice = goodPriceTextViewEditText.getText().toString().trim();
		kucunNumber = goodkucunTextViewEditText.getText().toString().trim();
		// A trailing dot is padded on screen only; goodPrice keeps the dot, and the conversion
		// below treats an empty fraction as whole units.
		if (goodPrice.endsWith(".")) {
			goodPriceTextViewEditText.setText(goodPrice+"00");
			goodPriceTextViewEditText.setSelection(goodPriceTextViewEditText.getText().toString().length());//光标重新定位
		}
		if(TextUtils.isEmpty(goodPrice)){
			toastShow("请输入商品的价格");
		}else if("0".equals(goodPrice) || ("0.").equals(goodPrice) || ("0.0").equals(goodPrice) || ("0.00").equals(goodPrice)){
			toastShow("请修改商品的价格");
		}else if(kucunFlag != 0 && TextUtils.isEmpty(kucunNumber)){
			toastShow("请输入商品的库存");
		}else if(kucunFlag != 0 && "0".equals(kucunNumber)){
			toastShow("请修改商品的库存");
		}else{
			// Removes the dot and scales by the number of fraction digits to reach cents. "12.5"
			// becomes 125 then 1250; "12.34" becomes 1234; "12." becomes 12 then 1200. Without a
			// dot, "12" becomes 1200. The watcher keeps at most two fraction digits.
			if (goodPrice.contains(".")) {
				price1 = goodPrice.replace(".", "");
				price = Integer.parseInt(price1);
				String anString=goodPrice.substring(goodPrice.indexOf(".")+1,goodPrice.length());
				if(anString.length()==1){
					price = price*10;
				}else if(anString.length()==0){
					price = price*100;
				}
			} else {
				price = Integer.parseInt(goodPrice)*100;// 转为分单位
			}
			// On a listed product, save re-sends productup and the toggle sends productdown. On an
			// unlisted product, save sends productdown and the toggle sends productup. Mode 0
			// sends the count "-1", mode 1 sends the typed stock. setTipFlag is set before each
			// call to match the field's legend.
			if(kucunFlag == 1){
				if(mproduct.getSalestate().equals("0")){
					if(mode == 0){
						setTipFlag = 2;
						productup(mproduct.getPid(),String.valueOf(price),kucunNumber,mproduct.getSku());
					}else if(mode == 1){
						setTipFlag = 1;
						productdown(mproduct.getPid(),kucunNumber,String.valueOf(price));
					}
				}else if(mproduct.getSalestate().equals("1")){
					if(mode == 0){
						setTipFlag = 2;
						productdown(mproduct.getPid(),kucunNumber,String.valueOf(price));
					}else if(mode == 1){
						setTipFlag = 0;
						productup(mproduct.getPid(),String.valueOf(price),kucunNumber,mproduct.getSku());
					}
				}
			}else{				
				if(mproduct.getSalestate().equals("0")){
					if(mode == 0){
						setTipFlag = 2;
						productup(mproduct.getPid(),String.valueOf(price),"-1",mproduct.getSku());
					}else if(mode == 1){
						setTipFlag = 1;
						productdown(mproduct.getPid(),"-1",String.valueOf(price));
					}
				}else if(mproduct.getSalestate().equals("1")){
					if(mode == 0){
						setTipFlag = 2;
						productdown(mproduct.getPid(),"-1",String.valueOf(price));
					}else if(mode == 1){
						setTipFlag = 0;
						productup(mproduct.getPid(),String.valueOf(price),"-1",mproduct.getSku());
					}
				}
			}
		}
	}
	
	/**
	 * Sends pid, count and price as strings. The keyboard is hidden right after the request is
	 * queued, without waiting for the reply. A null reply is ignored.
	 */
	public void productdown(String pid, String count, String pprice) {
		JSONObject js = new JSONObject();
		try {
			js.put("pid", pid);
			js.put("count", count);
			js.put("pprice", pprice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().productDown(js.toString(), new AjaxCallback<ServerRet>(){
			@Override
			public void callback(String url, ServerRet ret, AjaxStatus status) {
				if(ret != null){
					// On success the activity broadcasts UPDATE_DATA and finishes; on error it
					// shows the server's message and stays open for another try.
					if(ret.getCode() == Errcodes.CODE_SUCCESS){
						toastShow("商品下架成功");
						sendBroadcast(new Intent(Constants.UPDATE_DATA));
						finish();
					}else{
						toastShow(ret.getMsg());
					}
				}
			}
		});
		KeyboardUtil.hideKeyboard(goodkucunTextViewEditText, GooddetailActivity.this);
		KeyboardUtil.hideKeyboard(goodPriceTextViewEditText, GooddetailActivity.this);
	}
	
	/**
	 * Unlike productdown, price and count go as JSON numbers, so both strings must parse as
	 * integers. The count "-1" is sent as the number -1.
	 */
	public void productup(String pid, String pprice, String count, Sku sku) {
		JSONObject js = new JSONObject();
		try {
			js.put("pid", pid);
			js.put("pprice", Integer.parseInt(pprice));
			js.put("count", Integer.parseInt(count));
			JSONObject sku1 = new JSONObject();
			// The sku object is always sent; its barcode is an empty string when there is no Sku
			// or no barcode.
			if(sku == null){
				sku1.put("barcode", "");
			}else{				
				if(sku.getBarcode() == null){
					sku1.put("barcode", "");
				}else{
					sku1.put("barcode", sku.getBarcode());
				}
			}
			
			js.put("sku", sku1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().productUp(js.toString(), new AjaxCallback<ServerRet>(){
			@Override
			public void callback(String url, ServerRet ret, AjaxStatus status) {
				if(ret != null){
					if(ret.getCode() == Errcodes.CODE_SUCCESS){
						toastShow("商品上架成功");
						sendBroadcast(new Intent(Constants.UPDATE_DATA));
						finish();
					}else{
						toastShow(ret.getMsg());
					}
				}
			}
		});
		KeyboardUtil.hideKeyboard(goodkucunTextViewEditText, GooddetailActivity.this);
		KeyboardUtil.hideKeyboard(goodPriceTextViewEditText, GooddetailActivity.this);
	}
	
	public void setListener1(){
		// The stock field's key handling is delegated to a listener that receives this activity.
		// The price field reports IME actions to onEditorAction.
		goodkucunTextViewEditText.setOnKeyListener(new GooddetailStockEnterKeyListener(this));
		
		goodPriceTextViewEditText.setOnEditorActionListener(this);
		//监听文字框  
		goodPriceTextViewEditText.addTextChangedListener(new TextWatcher() {  
            private CharSequence temp;  
              
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            	
            }  
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
                this.temp = s;  
            }  
  
            @Override  
            public void afterTextChanged(Editable s) {  
                String tempStr = s.toString();  
                
                //保证初始状态小数点后只取两位
                if(tempStr.contains(".")){
                	int dotIndex = tempStr.indexOf(".");
                	if(tempStr.length() > dotIndex+3){
                		tempStr = tempStr.substring(0, dotIndex+3);
                		goodPriceTextViewEditText.setText(tempStr);
                		goodPriceTextViewEditText.setSelection(tempStr.length());
                	}
                }
                
                // Strips a leading zero before a digit, e.g. "05" becomes "5". Text starting with
                // "0." is kept unless the text captured in beforeTextChanged began with "00", in
                // which case the field resets to "0".
                if(tempStr.startsWith("0") && tempStr.length()>1) {
                	if(!tempStr.startsWith("0.")){
                		String asString = tempStr.substring(1, tempStr.length()); 
                		goodPriceTextViewEditText.setText(asString);
                		goodPriceTextViewEditText.setSelection(asString.length());
                	}else{
                		if(temp.toString().startsWith("00")){
                			goodPriceTextViewEditText.setText("0");
                			goodPriceTextViewEditText.setSelection(1);
                		}
                	}
                }else if(tempStr.length()>1 && (tempStr.startsWith("0") != true)){
                	if(!tempStr.contains(".") && !Character.isDigit(tempStr.charAt(tempStr.length()-1))){
                		String asString = tempStr.substring(0, tempStr.length()-1); 
            			goodPriceTextViewEditText.setText(asString);
            			goodPriceTextViewEditText.setSelection(asString.length());
                	}
                }
                
            }  
        });  
		
		goodkucunTextViewEditText.addTextChangedListener(new TextWatcher() {  
            private CharSequence temp;  
              
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            	
            }  
  
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
                this.temp = s;  
            }  
  
            @Override  
            public void afterTextChanged(Editable s) {  
                String tempStr = s.toString();  
                
                // 去掉开头多余的0
                if(tempStr.startsWith("0") && tempStr.length()>1) {
                	if(!tempStr.startsWith("0.")){
                		String asString = tempStr.substring(1, tempStr.length()); 
                		goodkucunTextViewEditText.setText(asString);
                		goodkucunTextViewEditText.setSelection(asString.length());
                	}else{
                		if(temp.toString().startsWith("00")){
                			goodkucunTextViewEditText.setText("0");
                			goodkucunTextViewEditText.setSelection(1);
                		}
                	}
                }
            }  
        });  
		
		goodPriceTextViewEditText.setOnTouchListener(new OnTouchListener() {// 触摸
			public boolean onTouch(View v, MotionEvent motionevent) {
				// The input type is set to TYPE_NULL only while the EditText handles the touch.
				// The cursor moves, but the soft keyboard does not open. The keyboard is opened
				// from the pencil icons instead. Returning true consumes the touch.
				int inType = goodPriceTextViewEditText.getInputType();// backup the input type
				goodPriceTextViewEditText.setInputType(InputType.TYPE_NULL);// disable soft input
				goodPriceTextViewEditText.onTouchEvent(motionevent);// call native handler
				goodPriceTextViewEditText.setInputType(inType);// restore input type
				goodPriceTextViewEditText.setFocusable(true);
				goodPriceTextViewEditText.setFocusableInTouchMode(true);
				goodPriceTextViewEditText.requestFocus();
				return true;
			}
		});
		
		goodkucunTextViewEditText.setOnTouchListener(new OnTouchListener() {// 触摸
			public boolean onTouch(View v, MotionEvent motionevent) {
				int inType = goodkucunTextViewEditText.getInputType();// backup the input type
				goodkucunTextViewEditText.setInputType(InputType.TYPE_NULL);// disable soft input
				goodkucunTextViewEditText.onTouchEvent(motionevent);// call native handler
				goodkucunTextViewEditText.setInputType(inType);// restore input type
				goodkucunTextViewEditText.setFocusable(true);
				goodkucunTextViewEditText.setFocusableInTouchMode(true);
				goodkucunTextViewEditText.requestFocus();
				return true;
			}
		});
		
		// 监听软键盘的显示与隐藏
		rootRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					public void onGlobalLayout() {
						// On every layout pass KeyboardUtil reports whether the keyboard is shown.
						// The focused field's pencil is hidden while it is open. When it closes,
						// the pencil is shown again and the cursor is hidden. The stock field is
						// checked before the price field.
						KeyboardUtil.checkInputmethodShown(rootRelativeLayout,
								new KeyboardUtil.checkInputmethodShow() {

									@Override
									public void shown(boolean shown) {
										if (shown) {
											if (goodkucunTextViewEditText
													.isFocused()) {
												editGoodkuchunBiImageView
														.setVisibility(View.GONE);
											}else if(goodPriceTextViewEditText.isFocused()){
												editGoodPriceBiImageView.setVisibility(View.GONE);
											}
										} else {
											if (goodkucunTextViewEditText
													.isFocused()) {
												editGoodkuchunBiImageView
														.setVisibility(View.VISIBLE);
												goodkucunTextViewEditText.setCursorVisible(false);
											}else if(goodPriceTextViewEditText.isFocused()){
												editGoodPriceBiImageView.setVisibility(View.VISIBLE);
												goodPriceTextViewEditText.setCursorVisible(false);
											}
										}

									}
								});
					}
				});
	}
	
	/**
	 * Set to 1 by the off-shelf warning and back to 2 when that warning is declined; modifyProduct
	 * sets 0, 1 or 2 before each request.
	 */
	int setTipFlag = 2;//0:上架取消确认 1：下架取消确认  2：保存取消确认
	public void xiajiaTip(String count){
		
		CustomDialogBuilder builder = new CustomDialogBuilder(GooddetailActivity.this);
		builder.setWidth(getScreenWidth());
		// The message includes the total count read from preferences; "继续下架" hands off to a
		// listener that receives this activity.
		builder.setMessage("下架商品后,商品不足"+count+"个,您的店铺将不会在邻里快购APP上展示");
		builder.setPositiveButton("继续下架", new GooddetailContinueOffShelfListener(this));
		builder.setNegativeButton("不下架了",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						setTipFlag = 2;
						dialog.dismiss();
					}
				});
		
		ThemedDialog dialog = builder.build();
		dialog.setCancelable(true);
		dialog.show();
	}
	
	public void deleteTip(String count){
		
		CustomDialogBuilder builder = new CustomDialogBuilder(GooddetailActivity.this);
		builder.setWidth(getScreenWidth());
		builder.setMessage("删除商品后,商品不足"+count+"个,您的店铺将不会在邻里快购APP上展示");
		builder.setPositiveButton("继续删除",new android.content.DialogInterface.OnClickListener() {
			@Override
					public void onClick(DialogInterface dialog,int which) {
						// Confirming sends the delete request before dismissing; declining is
						// handled by a listener that receives this activity.
						deleteproduct(mproduct.getPid());
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("不删除了", new GooddetailCancelDeleteListener(this));
		
		ThemedDialog dialog = builder.build();
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Sends only the pid. On success the toast names the product, then UPDATE_DATA is broadcast
	 * and the activity finishes; a null reply is ignored.
	 */
	public void deleteproduct(String pid) {
		JSONObject js = new JSONObject();
		try {
			js.put("pid", pid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().removeProduct(js.toString(), new AjaxCallback<ServerRet>(){
			@Override
			public void callback(String url, ServerRet ret, AjaxStatus status) {
				if(ret != null){
					if(ret.getCode() == Errcodes.CODE_SUCCESS){
						toastShow("您的店铺已取消"+mproduct.getPname()+"的邻里快购展示，您可在线下销售中查看该产品");
						sendBroadcast(new Intent(Constants.UPDATE_DATA));
						finish();
					}else{
						toastShow(ret.getMsg());
					}
				}
			}
		});
		KeyboardUtil.hideKeyboard(goodkucunTextViewEditText, GooddetailActivity.this);
		KeyboardUtil.hideKeyboard(goodPriceTextViewEditText, GooddetailActivity.this);
	}
}
