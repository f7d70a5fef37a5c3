/*
 * Lets the user pick WeChat or Alipay to pay for a shop-opening order and starts that payment
 * through PayHelper. The order id and integer price come from the intent sent by
 * OpenShopH5Activity. The two selector icons work as a pair, with at most one selected at a time.
 * The next button pays with the chosen method and stays disabled until onPayResult reports the
 * outcome. The launch flags read in onCreate decide which screen follows a successful payment.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.util.PayHelper;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OpenShopPayActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_header_text)
    TextView titleView;

    @ViewInject(R.id.psyTextView)
    TextView hintView;

    @ViewInject(R.id.btn_next11)
    Button nextButton;

    /**
     * At most one of these two is true; both false means no payment method has been chosen.
     */
    private boolean wechatSelected;
    private boolean alipaySelected;
    private ImageView wechatIcon, alipayIcon;

    private int price;
    private String orderId;
    private PayHelper payHelper;
    private Activity activity = null;
    /**
     * Compared with 1 in onPayResult to choose the screen shown after a successful payment.
     */
    private int launchFlags = 0;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_open_shop_pay);
        ViewUtils.inject(this);

        launchFlags = getIntent().getFlags();
        payHelper = new PayHelper();

        hintView.setVisibility(View.GONE);
        img_header_back.setVisibility(View.VISIBLE);
        titleView.setText("支付");
        iv_share_tv.setTextSize(16);
        iv_header_more.setVisibility(View.GONE);

        activity = this;


        //微信图片选择
        wechatIcon = (ImageView) findViewById(R.id.shop_iv_wchat_selector);
        //支付宝图标选择
        alipayIcon = (ImageView) findViewById(R.id.shop_iv_alipay_selector);

        alipayIcon.setOnClickListener(this);

        wechatIcon.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        orderId = getIntent().getStringExtra("asorderid");
        // A missing price reads as 0, which the next button treats the same as a missing order.
        price = getIntent().getIntExtra("price",0);


    }

    /**
     * 点击返回处理
     */
    @OnClick(R.id.img_header_back)
    public void img_header_back(View v) {
        finish();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.openShop88LinearLayout)
    public void openShop88LinearLayout(View v) {
        Intent in = new Intent(this,UserAgreementActivity.class);
        // The agreement screen is opened with both read and write URI grant flags.
        in.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(in);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_iv_wchat_selector:
                // Tapping the selected icon clears it and leaves no method chosen. Tapping the
                // other icon selects it and clears this one, so both flags are never set together.
                if (wechatSelected) {
                    wechatIcon.setImageResource(R.drawable.icon_pay_normal);
                    wechatSelected = false;
                } else {
                    wechatIcon.setImageResource(R.drawable.icon_pay_selected);
                    alipayIcon.setImageResource(R.drawable.icon_pay_normal);
                    wechatSelected = true;
                    alipaySelected = false;
                }
                break;
            case R.id.shop_iv_alipay_selector:
                if (alipaySelected) {
                    alipayIcon.setImageResource(R.drawable.icon_pay_normal);
                    alipaySelected = false;
                } else {
                    alipayIcon.setImageResource(R.drawable.icon_pay_selected);
                    wechatIcon.setImageResource(R.drawable.icon_pay_normal);
                    alipaySelected = true;
                    wechatSelected = false;
                }

                break;
            case R.id.btn_next11:
                // An order id and a non-zero price are both required before any payment starts.
                if (TextUtils.isEmpty(orderId) || price == 0) {
                    ToastUtil.show("订单生成失败");
                    return;
                }
                if (alipaySelected) {
                    payHelper.payWithAlipay(this, hintView, orderId, price);
                    // Disabled to stop a second payment while one is running; onPayResult enables
                    // it again.
                    nextButton.setEnabled(false);
                } else if (wechatSelected) {
                    payHelper.payWithWechat(this, orderId, price);
                    nextButton.setEnabled(false);
                } else {
                    ToastUtil.show("请选择支付方式");
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from releasing the pay helper are ignored so they cannot interrupt
            // teardown.
            payHelper.release(this);
        } catch (Exception e) {
        }
    }

    /**
     * Status 0 closes the screen. Status 1 opens MyStoreActivity when the launch flags are exactly
     * 1 and HomePageActivity otherwise. Any other status only enables the button again.
     */
    public void onPayResult(int status) {
        nextButton.setEnabled(true);
        if (status == 0) {
            finish();
        } else if (1 == status) {
            if (1 == launchFlags) {
                startActivity(new Intent(this, MyStoreActivity.class));
            } else {
                startActivity(new Intent(this, HomePageActivity.class));
            }
        }
    }
}
