/*
 * Lists products from getRedProductList, but first asks getGoodsTag whether any goods exist at
 * all. onCreate injects the annotated views, registers with EventBus and calls loadRedProducts for
 * page 1. A non-empty result there leads to loadGoodsList, which either creates the adapter or
 * swaps its list. A posted RedProduct event reruns loadGoodsList, and onDestroy unregisters so the
 * bus stops calling this instance.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.RedProductAdapter;
import com.telnezo.delivery.model.Categorythreeproducts;
import com.telnezo.delivery.model.Categorythreeproducts.RedProduct;
import com.telnezo.delivery.model.GoodsTag;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.NetworkUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class GoodsRedListActivity extends BaseActivity {

    /**
     * Shown once goods exist, and hidden when page 1 of getGoodsTag has none.
     */
    @ViewInject(R.id.addGoodsRedLinearLayout)
    LinearLayout addGoodsRedLayout;

    @ViewInject(R.id.modifyGoodsPriceListView)
    public ListView productListView;

    /**
     * Shown only when page 1 of getGoodsTag returns no result or an empty list.
     */
    @ViewInject(R.id.noGoodsTextView)
    TextView noGoodsTextView;

    /**
     * Shown when the product list is empty; tapping it opens the same goods selection screen as
     * addGoodsRedLayout.
     */
    @ViewInject(R.id.noActivityTextView)
    TextView noActivityTextView;

    /**
     * Null until the first successful list load; later loads reuse it and replace its products
     * list.
     */
    public RedProductAdapter redProductAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {

    }

    /**
     * xUtils calls this for back_tv once ViewUtils.inject has bound the annotations.
     */
    @OnClick(R.id.back_tv)
    public void click_back(View v) {
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_goods_red);
        // setContentView must come first because injection looks up the annotated ids in the
        // inflated layout, and injection must come before setItemClickListener, which uses
        // productListView.
        ViewUtils.inject(this);
        // Paired with the unregister in onDestroy; without that, EventBus would keep a reference
        // to the finished activity.
        EventBus.getDefault().register(this);
        setItemClickListener();
        loadRedProducts(1);
    }

    /**
     * Checks connectivity and then requests the given page of goods tags; the callback moves its
     * work onto the UI thread with runOnUiThread before touching views.
     */
    private void loadRedProducts(int page) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiClient.getInstance().getGoodsTag(page, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    final ResponseInfo<String> response = info;
                    runOnUiThread(new Runnable() {
                        private GoodsTag goodsTag;

                        public void run() {

                            try {
                                String content = response.result;
                                goodsTag = new Gson().fromJson(content,
                                        GoodsTag.class);
                                // The empty state applies only to page 1: a later page with zero
                                // items still takes the else branch. A null list throws, and the
                                // catch below leaves the views as they were.
                                if (page == 1 && (goodsTag.getResult() == null || goodsTag.getResult()
                                        .getList().size() == 0)) {
                                    noGoodsTextView.setVisibility(View.VISIBLE);
                                    productListView.setVisibility(View.GONE);
                                    noActivityTextView.setVisibility(View.GONE);
                                    addGoodsRedLayout.setVisibility(View.GONE);
                                } else {
                                    noGoodsTextView.setVisibility(View.GONE);
                                    addGoodsRedLayout.setVisibility(View.VISIBLE);
                                    // The product list is fetched only after goods are known to
                                    // exist.
                                    loadGoodsList();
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
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * EventBus calls this on the main thread for each posted RedProduct, matching it by method
     * name; the event's content is ignored and the whole list is reloaded.
     */
    public void onEventMainThread(RedProduct product) {
        loadGoodsList();
    }

    public void setItemClickListener() {
        productListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Accepts only positions inside the adapter's list: with three products, positions
                // 0 to 2.
                if (position <= redProductAdapter.products.size() - 1) {
                    RedProduct product = redProductAdapter.products.get(position);
                    Intent intent = new Intent(GoodsRedListActivity.this, GoodReddetailActivity.class);
                    Bundle b = new Bundle();
                    // The product goes to GoodReddetailActivity as a Serializable extra under the
                    // key "product".
                    b.putSerializable("product", product);
                    intent.putExtras(b);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.addGoodsRedLinearLayout)
    public void addGoodsRedLinearLayout(View v) {
        Intent intent = new Intent(this, TagAndRedSelectGoodsActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @OnClick(R.id.noActivityTextView)
    public void noActivityTextView(View v) {
        Intent intent = new Intent(this, TagAndRedSelectGoodsActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);

    }

    /**
     * Fetches the product list and applies it only when the top-level succ is 0 and the nested
     * result code is 1; otherwise it toasts the server's msg.
     */
    public void loadGoodsList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ApiClient.getInstance().getRedProductList("", new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    toastShow("");
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    try {
                        String result = info.result;
                        JSONObject json = new JSONObject(result);
                        // getInt and getString throw if succ or msg is missing; the catch below
                        // then swallows the error and the screen stays unchanged.
                        int succ = json.getInt("succ");
                        String msg = json.getString("msg");

                        if (null != result && succ == 0) {
                            JSONObject resultJsonObject = json.optJSONObject("result");

                            int code = resultJsonObject.getInt("code");
                            if (code == 1) {
                                Categorythreeproducts categorythreeproducts = new Gson().fromJson(resultJsonObject.toString(),
                                        Categorythreeproducts.class);
                                // An empty actlist swaps the list view for noActivityTextView,
                                // which offers adding goods.
                                if (categorythreeproducts.getActlist().size() == 0) {
                                    productListView.setVisibility(View.GONE);
                                    noActivityTextView.setVisibility(View.VISIBLE);
                                } else {
                                    productListView.setVisibility(View.VISIBLE);
                                    noActivityTextView.setVisibility(View.GONE);

                                }

                                // The adapter is created and bound once; later loads empty the old
                                // list, point products at the new one and notify, so the view
                                // redraws without rebinding.
                                if (redProductAdapter == null) {
                                    redProductAdapter = new RedProductAdapter(GoodsRedListActivity.this, categorythreeproducts.getActlist());
                                    productListView.setAdapter(redProductAdapter);
                                } else {
                                    redProductAdapter.products.clear();
                                    redProductAdapter.products = categorythreeproducts.getActlist();
                                    redProductAdapter.notifyDataSetChanged();
                                }
                            } else {
                                toastShow(msg);
                            }
                        } else {
                            toastShow(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            toastShow("亲，网络情况不太好噢，重新打开网络试试~");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity, and the event still passes to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
