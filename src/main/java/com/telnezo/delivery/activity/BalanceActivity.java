/*
 * Settles a delivered order by reading the Order passed in the intent under "orderkey" and filling
 * a settlement screen with its amounts, which are strings of cents formatted through MoneyFormat.
 * The payment type picks one of two panels: cash on delivery shows an editable receipt amount and
 * a total, and the other panel shows the fee, red packet, income and price difference. Text
 * watchers and click listeners are built with this activity, and submitCouponStatus and
 * submitCashStatus send the final delivery status with the amount received. confirmButton is
 * assigned only in bindViews, so bindConfirmListener depends on bindViews having run first.
 */
package com.telnezo.delivery.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CashConfirmDialog;
import com.telnezo.delivery.customView.CashOnDeliveryDialog;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.util.MoneyFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算
 */
public class BalanceActivity extends BaseActivity {
	private TextView confirmButton, differenceLabel;
	/** 实际小票金额 */
	EditText priceInput;
	
	/** 订单需收款总额 */
	private LinearLayout orderAmountLayout;
	CashConfirmDialog cashDialog ;
	CashOnDeliveryDialog couponDialog ;
	private RelativeLayout differenceLayout;
	TextView differenceText;
	TextView receiptAmountText ;
	TextView totalText;
	Order order;
    Handler handler=new BalanceHandler(this);

	private void bindViews() {
		// The extra must hold an Order; if it is missing, every later order.getCart() or
		// getPayment() call throws NullPointerException.
		order = (Order)getIntent().getSerializableExtra("orderkey");
		priceInput = (EditText) findViewById(R.id.srxpje);
		confirmButton = (TextView) findViewById(R.id.queren_btn);
		differenceLabel = (TextView) findViewById(R.id.chajia_tx);
		
		orderAmountLayout = (LinearLayout) findViewById(R.id.ddspje_ll);
		differenceLayout = (RelativeLayout) findViewById(R.id.chajia_rl);
		
		TextView _yhzf_no  =	(TextView) findViewById(R.id.yhzf_no);
		TextView _yhzf_hb  =	(TextView) findViewById(R.id.yhzf_hb);
		TextView _yhzfhe_no  =	(TextView) findViewById(R.id.yhzfhe_no);
		TextView _yhzf_shangpje  =	(TextView) findViewById(R.id.yhzf_shangpje);
		TextView _shangpje_hb  =	(TextView) findViewById(R.id.shangpje_hb);
		TextView _shangpjehj  =	(TextView) findViewById(R.id.shangpjehj);
		TextView _notify_mess  =	(TextView) findViewById(R.id.notify_mess);
		priceInput =(EditText) findViewById(R.id.srxpje);
		differenceText =(TextView) findViewById(R.id.cjjecj);
		LinearLayout huodaofukuan_ll = (LinearLayout) findViewById(R.id.huodaofukuan_ll);
		LinearLayout no_huodaofukuan_ll = (LinearLayout) findViewById(R.id.no_huodaofukuan_ll);
		
		TextView _hdfk_psf = (TextView) findViewById(R.id.hdfk_psf);
		receiptAmountText=(TextView) findViewById(R.id.hdfk_xpje);
		totalText=(TextView) findViewById(R.id.hj_hdfk);
		LinearLayout _hdfk_bt_ll = (LinearLayout) findViewById(R.id.hdfk_bt_ll);
		TextView _hdfk_hb_tv = (TextView) findViewById(R.id.hdfk_hb_tv);
		
		EditText _hdfk_xpje = (EditText) findViewById(R.id.hdfk_xpje);
		// Only paytype "1" selects cash on delivery; any other value, including null, falls to the
		// prepaid branch because "1".equals(null) is false.
		if("1".equals(order.getPayment().getStatus().paytype)){
			huodaofukuan_ll.setVisibility(View.VISIBLE);
			no_huodaofukuan_ll.setVisibility(View.GONE);
			// 小票金额默认与商品金额相等
			_hdfk_xpje.setText(MoneyFormat.formatCentsText(order.getCart().getTotal()));
			// 将输入光标移动到字符串的后面
			_hdfk_xpje.setSelection(_hdfk_xpje.getText().toString().length());
			// The watcher is given the receipt field itself, so it can read and adjust the text
			// the courier types.
			_hdfk_xpje.addTextChangedListener(new BalanceCodReceiptWatcher(this, _hdfk_xpje));
			
			// Both values are cent strings, and parseInt throws NumberFormatException if either is
			// null or not numeric. For example, total "1250" and fee "500" give 1750, which is
			// passed to formatCents.
			int totalMoney = Integer.parseInt(order.getCart().getTotal()) + Integer.parseInt(order.getCart().getFee());
			totalText.setText("￥" + MoneyFormat.formatCents(totalMoney));
			// 配送费
			_hdfk_psf.setText("￥" + MoneyFormat.formatCentsText(order.getCart().getFee()));
			// The red packet row is hidden when a fee is charged, and shown with freightRedmoney
			// when the fee is "0".
			if (order.getCart().getFee() != null&& !"0".equals(order.getCart().getFee())) {
				_hdfk_bt_ll.setVisibility(View.GONE);
			} else {
				_hdfk_bt_ll.setVisibility(View.VISIBLE);
				_hdfk_hb_tv.setText("￥"
						+ MoneyFormat
								.formatCentsText(order.getCart().freightRedmoney));
			}
			
		}else{
			huodaofukuan_ll.setVisibility(View.GONE);
			no_huodaofukuan_ll.setVisibility(View.VISIBLE);
			// The fee, income, customerpayed and total are parsed as ints here, while getOff and
			// freightRedmoney go through formatCentsText instead.
			_yhzf_no.setText("￥"+MoneyFormat.formatCents(Integer.parseInt(order.getCart().getFee())));
			_yhzf_hb.setText("￥"+MoneyFormat.formatCentsText(order.getCart().freightRedmoney));
			_yhzfhe_no.setText("￥"+MoneyFormat.formatCents(Integer.parseInt(order.getCart().getIncome())));
			_yhzf_shangpje.setText("￥"+MoneyFormat.formatCents(Integer.parseInt(order.getCart().customerpayed)));
			_shangpje_hb.setText("￥"+MoneyFormat.formatCentsText(order.getCart().getOff()));
			_shangpjehj.setText("￥"+MoneyFormat.formatCents(Integer.parseInt(order.getCart().getTotal())));
			// 小票金额默认与商品金额相等
			priceInput.setText(MoneyFormat.formatCents(Integer.parseInt(order.getCart().getTotal())));
			priceInput.setSelection(priceInput.getText().toString().length());
			// The watcher is given the view found by R.id.hdfk_xpje, the same id as
			// receiptAmountText, and the notice view for showing messages.
			priceInput.addTextChangedListener(new BalancePriceDifferenceWatcher(this, _hdfk_xpje, _notify_mess));
			// 实际收款金额和订单商品总额一致时
			differenceText.setText("￥0.00");
		}
		
	}
    void bindCouponDialogListener(final CashOnDeliveryDialog dialog){
    	  dialog.confirmButton.setOnClickListener(new BalanceCodConfirmClickListener(this, dialog));
    }
	private void bindConfirmListener(){
		// 确认按钮被点击
		confirmButton.setOnClickListener(new BalanceConfirmClickListener(this));
	}

	protected void bindCashDialogListener(CashConfirmDialog dlg) {
		// 确认收款dialog点击后成功的点击事件
		dlg.confirmButton.setOnClickListener(new BalanceCashConfirmClickListener(this, dlg));
	}
	/**
	 * 货到付款提交小票金额 和更新订单状态
	 * @param status   订单状态
	 * @param realtotal  实际收款金额
	 */
	public void submitCouponStatus(final String status,final int realtotal) {
		// The body carries orderid, deliveryStatus and realtotal, with realtotal in cents. A
		// JSONException is only printed, so the request is still sent with whatever fields were
		// put.
		JSONObject object = new JSONObject();
		try {
			object.put("orderid", order.orderid);
			object.put("deliveryStatus", status);
			object.put("realtotal",realtotal);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback receives the status so it can act on the result for that status.
		DeliveryApi.getInstance().modifyOrderState(object.toString(), new BalanceCodStatusCallback(this, status));
	}
	/**
	 * 提交小票金额 和更新订单状态
	 * @param status   订单状态
	 * @param realtotal  实际收款金额
	 */
	public void submitCashStatus(final String status,final int realtotal) {
		// This builds the same body as submitCouponStatus; only the callback class passed to
		// modifyOrderState differs.
		JSONObject object = new JSONObject();
		try {
			object.put("orderid", order.orderid);
			object.put("deliveryStatus", status);
			object.put("realtotal",realtotal);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().modifyOrderState(object.toString(), new BalanceCashStatusCallback(this, status));
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// The layout must be set before bindViews, because every findViewById there looks up views
		// in R.layout.new_money.
		BaseSetContentView(R.layout.new_money);
		tv_header_text.setText("结算");
		bindViews();
	}

	@Override
	public void setListener() {
		bindConfirmListener();
	}
	
}
