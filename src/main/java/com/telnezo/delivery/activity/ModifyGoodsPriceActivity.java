/*
 * Shows the products passed in the launching intent in an editable list and submits their prices
 * in one batch request. onCreate binds the views, adds a hint header and attaches the adapter.
 * Tapping the submit view checks every product, builds one JSON object per product with
 * buildPriceJson, and then submitPrices wraps them and posts them. On a successful response this
 * screen and every activity in SearchGoodsActivity.openActivities are finished. Leaving by the
 * header back button or the hardware back key goes through a confirmation dialog instead of
 * closing at once.
 */
package com.telnezo.delivery.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ProductListAdapter;
import com.telnezo.delivery.customView.CustomDialogBuilder;
import com.telnezo.delivery.customView.ThemedDialog;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.model.Sku;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGoodsPriceActivity extends BaseActivity {

    @ViewInject(R.id.modifyGoodsPriceListView)
    public ListView listView;
    public ProductListAdapter adapter;

    /**
     * Filled from the intent in onCreate or by setProductList; the submit handler reads this
     * field, so it must be non-null before a submission.
     */
    private List<NewOps.Product> productList = null;

    @ViewInject(R.id.RelativeLayout333)
    RelativeLayout rootLayout;

    /**
     * Rebuilt from scratch on every submit tap, so an aborted attempt leaves nothing behind for
     * the next one.
     */
    private JSONArray productJsonArray;
    private TextView headerTextView;
    private LinearLayout headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_goods_price);
        // Injection must run before addPriceHeader and setAdapter, because both of them use the
        // injected listView.
        ViewUtils.inject(this);
        // The header is added before setAdapter, which older Android versions require for ListView
        // header views.
        addPriceHeader();
        productList = (List<NewOps.Product>) getIntent().getSerializableExtra("productList");
        adapter = new ProductListAdapter(this, productList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        // Tapping the background hides the soft keyboard opened by price editing, using the tapped
        // view's window token.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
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

    /**
     * 点击返回处理
     */
    @OnClick(2131361833)
    public void click_back(View v) {
        showExitDialog();
    }

    /**
     * 物理返回处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and stops the default finish, so the user only
        // leaves through the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.shangjiaTextView)
    public void shangjiaTextView(View view) {
        // Checks and serializes products in list order; the first product whose price string is
        // exactly "0" shows a toast and returns before any request is sent.
        productJsonArray = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            String pprice = productList.get(i).getPprice();
            String pid = productList.get(i).getPid();
            if (pprice.equals("0")) {
                ToastUtil.showShortToast("有价格为0的商品，请修改");
                return;
            }
            JSONObject jsonObject = buildPriceJson(pid, pprice, productList.get(i).getSku());

            productJsonArray.put(jsonObject);
        }
        // Reached only when every product passed the zero-price check.
        submitPrices();
    }

    /**
     * Builds one entry of the submission list. For pid "p1", pprice "15" and a sku without a
     * barcode it returns {"pid":"p1","pprice":15,"sku":{"barcode":""}}, with the price sent as a
     * number, not as text.
     */
    public JSONObject buildPriceJson(String pid, String pprice, Sku sku) {
        JSONObject data = new JSONObject();
        try {
            data.put("pid", pid);
            data.put("pprice", Integer.parseInt(pprice));
            JSONObject skuObject = new JSONObject();
            // A missing sku and a sku without a barcode both yield an empty barcode, so the sku
            // object always carries the barcode key.
            if (sku == null) {
                skuObject.put("barcode", "");
            } else if (sku.getBarcode() == null) {
                skuObject.put("barcode", "");
            } else {
                skuObject.put("barcode", sku.getBarcode());
            }

            data.put("sku", skuObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds a padded, full-width hint row, wraps it in a LinearLayout and adds that layout as the
     * list's header view.
     */
    public void addPriceHeader() {
        headerTextView = new TextView(this);
        headerTextView.setText("点击商品价格直接改价");
        headerTextView.setTextSize(16);
        headerTextView.setBackgroundColor(Color.parseColor("#fff3bc"));
        headerTextView.setTextColor(Color.parseColor("#666666"));
        headerTextView.setPadding(30, 18, 18, 18);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        headerTextView.setLayoutParams(params);
        headerLayout = new LinearLayout(this);
        headerLayout.addView(headerTextView);
        listView.addHeaderView(headerLayout);

    }

    /**
     * 设置商品列表
     */
    public void setProductList(List<NewOps.Product> productList) {
        // Only replaces the field; the adapter built in onCreate is not given the new list here.
        this.productList = productList;
    }

    /**
     * Posts {"list": productJsonArray} and reads the reply's "succ", "msg" and "result.code"
     * fields.
     */
    public void submitPrices() {
        JSONObject submitObject = new JSONObject();
        try {
            submitObject.put("list", productJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().batchPutOnShelf(submitObject.toString(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toastShow("批量上架失败，请检查网络连接或稍后再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String res = arg0.result;
                JSONObject object = null;
                try {
                    // A body that cannot be parsed gets the same message as a network failure.
                    object = new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastShow("批量上架失败，请检查网络连接或稍后再试");
                    return;
                }
                String succ = object.optString("succ");
                String msg = object.optString("msg");
                // Success needs succ "0" and result code "1"; code "0" shows the server message,
                // and any other code shows nothing.
                if ("0".equals(succ)) {
                    JSONObject resultObject = object.optJSONObject("result");
                    String code = resultObject.optString("code");
                    if ("1".equals(code)) {
                        toastShow("上架成功");
                        // Closes the search screens tracked in the shared static list before
                        // closing this one.
                        for (Activity act : SearchGoodsActivity.openActivities) {
                            act.finish();
                        }
                        finish();
                    } else if ("0".equals(code)) {
                        toastShow(msg);
                    }
                } else {
                    toastShow(msg);
                }
            }
        });
    }

    /**
     * 显示返回提示框
     */
    public void showExitDialog() {
        CustomDialogBuilder alertDialogBuilder = new CustomDialogBuilder(this);
        alertDialogBuilder.setWidth(getScreenWidth());
        alertDialogBuilder.setMessage("返回将不能保存您的修改信息，是否返回？");
        alertDialogBuilder.setPositiveButton("坚持返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes the screen and discards any price edits that were not
                // submitted.
                finish();
                dialog.dismiss();

            }
        });
        alertDialogBuilder.setNegativeButton("留在此页", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ThemedDialog customDialog = alertDialogBuilder.build();
        // Cancelable, so the back key or a tap outside closes the dialog and keeps the user on the
        // page.
        customDialog.setCancelable(true);
        customDialog.show();
    }

}
