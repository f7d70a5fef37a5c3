/*
 * Lets the user type a product barcode and look it up. After an empty check and a network check,
 * the barcode is sent to DeliveryApi.querySaomaProduct and the reply is handled on the UI thread.
 * A found product opens GooddetailActivity with the product as a Serializable extra and closes
 * this screen; an unknown barcode opens ScanCodeNoGoodsActivity and leaves this screen open. Views
 * and click handlers are bound by xUtils annotations in onCreate, and toastShow is overridden to
 * show a centered custom toast with an icon.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.util.KeyboardUtil;
import com.telnezo.delivery.util.NetworkUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertNumAddGoodsActivity extends BaseActivity {

    // 返回键
    @OnClick(R.id.tv_back)
    public void click_back(View view) {
        finish();
    }

    // 查询条形码按钮
    @ViewInject(R.id.searchButton)
    private Button searchButton;

    // 输入的内容
    @ViewInject(R.id.insertNumEditText)
    EditText insertNumEditText;

    // 叉叉
    @ViewInject(R.id.delete_ImageView)
    ImageView delete_ImageView;

    // 查询条形码按钮
    @OnClick(R.id.searchButton)
    public void searchButton(View view) {
        // trim makes whitespace-only input count as empty, in which case the keyboard is hidden
        // and a prompt is shown instead of sending a request.
        if (TextUtils.isEmpty(insertNumEditText.getText().toString().trim())) {
            KeyboardUtil.hideKeyboard(insertNumEditText,getApplicationContext());
            toastShow("请输入商品条形码");
        } else {
            loadGoodsData();
        }

    }

    // 叉叉
    @OnClick(R.id.delete_ImageView)
    public void delete_ImageView(View view) {
        // Clearing the text also triggers afterTextChanged, which hides this clear icon again.
        insertNumEditText.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_number_add_goods);
        // Injection must follow setContentView so the annotated views can be found, and must come
        // before the listener setup because insertNumEditText is null until injected.
        ViewUtils.inject(this);
        insertNumEditText.addTextChangedListener(new TextWatcher() {

            private CharSequence previousText;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            // The clear icon is shown only while the field holds text.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    delete_ImageView.setVisibility(View.GONE);
                } else {
                    delete_ImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {


    }

    /**
     * 根据条形码查询商品
     */
    public void loadGoodsData() {
        if (NetworkUtils.isNetworkAvailable(InsertNumAddGoodsActivity.this)) {
            JSONObject jsonpost = new JSONObject();
            try {
                JSONObject j = new JSONObject();
                // The request body nests the trimmed barcode as {"sku":{"barcode":"..."}}.
                j.put("barcode", insertNumEditText.getText().toString().trim());
                jsonpost.put("sku", j);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeliveryApi.getInstance().querySaomaProduct(jsonpost.toString(), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    toastShow("服务器连接失败，请检查网络状态或稍后再试");
                }

                @Override
                public void onSuccess(final ResponseInfo<String> arg0) {
                    // Parsing and navigation are posted to the UI thread because they start
                    // activities and touch views.
                    runOnUiThread(new Runnable() {
                        String responseJson = arg0.result;

                        @Override
                        public void run() {
                            try {
                                JSONObject obj = new JSONObject(responseJson);
                                // getString throws when succ is missing; that JSONException, like
                                // a missing result or product object, lands in the catch below and
                                // is only printed.
                                String succ = obj.getString("succ");
                                // A succ other than "0" is ignored, with no toast or navigation.
                                if (responseJson != null && "0".equals(succ)) {
                                    JSONObject result2 = obj.optJSONObject("result");
                                    String code = result2.optString("code");
                                    // A code of "1" means the barcode matched a product, and any
                                    // other code is treated as not found.
                                    if ("1".equals(code)) {
                                        // 商品存在, 跳转到商品详情页面
                                        JSONObject product2 = result2.optJSONObject("product");
                                        Gson gson = new Gson();
                                        NewOps.Product product = gson.fromJson(product2.toString(), NewOps.Product.class);
                                        Intent intentoneProduct = new Intent(InsertNumAddGoodsActivity.this, GooddetailActivity.class);
                                        Bundle bundleoneProduct = new Bundle();
                                        bundleoneProduct.putSerializable("product", product);
                                        intentoneProduct.putExtras(bundleoneProduct);
                                        startActivity(intentoneProduct);
                                        // Finishing here means that going back from the detail
                                        // page skips this entry screen.
                                        finish();

                                    } else {
                                        // 商品不存在
                                        KeyboardUtil.hideKeyboard(insertNumEditText,getApplicationContext());
                                        Intent intent = new Intent(InsertNumAddGoodsActivity.this, ScanCodeNoGoodsActivity.class);
                                        // The trimmed barcode goes along as tiaomaCode, and this
                                        // screen stays open underneath.
                                        intent.putExtra("tiaomaCode", insertNumEditText.getText().toString().trim());
                                        startActivity(intent);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            toastShow("亲，网络情况不太好噢，重新打开网络试试~");
        }
    }

    @Override
    public void toastShow(String msg) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.custom_toast, null);

        TextView tv = (TextView) view.findViewById(R.id.msg);
        tv.setText(msg);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tishi1);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon is placed above the message text.
        tv.setCompoundDrawables(null, drawable, null, null);
        tv.setCompoundDrawablePadding(15);

        // A Toast built with setView shows the inflated custom layout instead of the default look,
        // centered on screen for the long duration.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
