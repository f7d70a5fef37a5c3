/*
 * Shows a paged grid of products for one third-level category, fetched through DeliveryApi with
 * the category id taken from the launching Intent. onCreate registers the instance in a static
 * list and binds the views. onResume reloads page 1 and wires pull-to-refresh: a header pull
 * resets to page 1, and a footer pull requests whatever page the counter holds. A successful
 * response replaces the adapter's list on page 1 or appends to it on later pages, then advances
 * the counter. The static openActivities list is shared with CategoryTwoGoodsActivity, so the
 * close button or back key in either screen finishes every registered instance of both.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ProductAdapter2;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CategoryPopupWindow;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.fragment.GoodsOnSaleFragment;
import com.telnezo.delivery.model.Categorythreeproducts;
import com.telnezo.delivery.model.NewOps.Product;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshBase.Mode;
import com.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类三级商品页面
 */

@ContentView(R.layout.activity_home_more_goods)
public class CategoryThreeGoodsActivity extends BaseActivity {
    PullToRefreshScrollView refreshScrollView;
    MyGridView productGridView;// 商品
    ProductAdapter2 productAdapter;
    private String shopId;
    /**
     * 分类的id
     */
    public String categoryId;
    Product selectedProduct;//选中的商品
    /**
     * Next page to request, starting at 1. After each response whose "succ" is "0" it is advanced
     * through CategoryThreeGoodsActivity.this.page, because loadPage's parameter shadows it. For
     * example, the first load leaves it at 2, so the first pull-up asks for page 2 and the next
     * for page 3.
     */
    int page = 1;

    public CategoryPopupWindow codePopup = null;

    public static boolean isActive = false;

    /**
     * Static registry of live instances: onCreate adds each one and onDestroy removes it. Both
     * this class and CategoryTwoGoodsActivity iterate it to finish all instances together.
     */
    public static List<Activity> openActivities = new ArrayList<>();

    private TextView tagNameView;

    private void bindViews() {
        tagNameView = (TextView) findViewById(R.id.tagname_tv);
        TextView shopNameView = (TextView) findViewById(R.id.iv_tagname_code);
        LinearLayout searchCodeLayout = (LinearLayout) findViewById(R.id.iv_search_code);
        productGridView = (MyGridView) findViewById(R.id.product_gv);
        //返回到顶部分类
        ImageView home_close = (ImageView)this.findViewById(R.id.home_close);
        // Finishes every instance in both registries, so all open category screens close in one
        // tap, not just this one.
        home_close.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                for (Activity activity :openActivities){
                    activity.finish();
                }

                for (Activity activity : CategoryTwoGoodsActivity.activityStack) {
                    activity.finish();
                }
            }});

        // 搜索商品的图标
        searchCodeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchGoodsActivity.class);
            }
        });
        // 获取相关的页面跳转数据
        Intent intent = getIntent();
        // The loadPage request sends categoryId as the category key, so this extra is read here in
        // onCreate, before onResume triggers the first load.
        shopId = intent.getStringExtra("shopid");
        String categoryName = intent.getStringExtra("categoryname");
        categoryId = intent.getStringExtra("categoryid");
        String shopName = intent.getStringExtra("shopnamenew");

        tagNameView.setText(categoryName);// 设置大分类名称
        shopNameView.setText(shopName);// 设置商家名称
        // 分类图标 点击 展示PopupWindow
        LinearLayout categoryLayout = (LinearLayout) findViewById(R.id.codetext_btn);
        categoryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built only once the fragment's static categoryOnes has been filled;
                // until then a tap does nothing. Each tap creates a new popup and keeps it in
                // codePopup so onDestroy can dismiss it.
                if (( GoodsOnSaleFragment.categoryOnes!= null)){
                    codePopup = new CategoryPopupWindow(CategoryThreeGoodsActivity.this, (String) PrefsUtil.getPref(
                            CategoryThreeGoodsActivity.this, "shopId", ""), (String) PrefsUtil.getPref(
                            CategoryThreeGoodsActivity.this, "shopName", ""), GoodsOnSaleFragment.categoryOnes);
                    codePopup.showAsDropDown(findViewById(R.id.tite1_id), LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    /**
     * 设置刷新
     */
    private void setupRefresh() {
        productGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Accepts only positions inside the adapter's current list. With 10 products,
                // positions 0 to 9 open the detail screen and anything higher is ignored.
                if (i <= productAdapter.products.size() - 1) {
                    selectedProduct = productAdapter.products.get(i);
                    // 跳转至商品详情
                    Intent intent = new Intent(CategoryThreeGoodsActivity.this,GooddetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", selectedProduct);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        //设置刷新模式
        refreshScrollView.setMode(Mode.BOTH);
        //设置上下拉刷新文字
        ILoadingLayout headerLayout = refreshScrollView.getLoadingLayoutProxy(true, false);
        headerLayout.setPullLabel("下拉刷新...");
        headerLayout.setRefreshingLabel("正在刷新...");
        headerLayout.setReleaseLabel("放开刷新...");
        ILoadingLayout footLayout = refreshScrollView.getLoadingLayoutProxy(false, true);
        footLayout.setPullLabel("上拉加载...");
        footLayout.setRefreshingLabel("正在载入...");
        footLayout.setReleaseLabel("放开加载更多...");
        // The last-updated label holds the time this setup ran. setupRefresh runs on every
        // onResume, so the label is refreshed then, not after each load.
        long lastTime = System.currentTimeMillis();
        String label;
        label = DateUtils.formatDateTime(CategoryThreeGoodsActivity.this, lastTime, DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        refreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Header pull resets the counter and reloads page 1. A footer pull passes the
                // counter unchanged, because it already points at the next page after the last
                // success.
                if (refreshView.isHeaderShown()) {//判断是否下拉
                    //加载第一页
                    page = 1;
                    loadPage(page);
                    return;
                }
                if (refreshView.isFooterShown()) {//判断是否上拉
                    //加载下一页
                    loadPage(page);
                }
            }
        });
    }

    /**
     * 加载第一页，会重置页数
     */
    public void reloadFirstPage(){
        page = 1;//恢复第一页
        loadPage(page);
    }

    /**
     * Fetches one page and updates the grid. Every path through onFailure, the no-network branch,
     * the empty-page branch and the end of onSuccess calls onRefreshComplete so the pull indicator
     * stops.
     */
    public void loadPage(final int page){
        if (NetworkUtils.isNetworkAvailable(this)) {
            DeliveryApi.getInstance().queryCategoryThreeProduct(categoryId, page+"", new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    refreshScrollView.onRefreshComplete();
                    toastShow("获取数据失败，请检查网络状态或稍后再试");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        String resultJson = responseInfo.result;
                        JSONObject object = new JSONObject(resultJson);
                        String succCode = object.getString("succ");
                        if (resultJson != null && "0".equals(succCode)) {
                            String jsonResult = object.getString("result");
                            Gson gosn = new Gson();
                            Categorythreeproducts categorythreeproducts = gosn.fromJson(jsonResult, Categorythreeproducts.class);

                            // An empty or missing list on a later page means the end was reached:
                            // it shows a toast, stops the spinner and returns without advancing
                            // the counter, so the next pull-up asks for the same page again.
                            if (page > 1 && (categorythreeproducts.getProducts() == null || categorythreeproducts.getProducts().size() == 0)) {
                                toastShow("无更多数据~");
                                refreshScrollView.onRefreshComplete();
                                return;
                            }
                            // On page 1 the adapter is created the first time; after that its list
                            // is cleared and replaced, so a reload shows only fresh items. Later
                            // pages are appended through addProducts.
                            if (page == 1) {
                                if (productAdapter == null) {
                                    productAdapter = new ProductAdapter2(CategoryThreeGoodsActivity.this, categorythreeproducts.getProducts());
                                    productGridView.setAdapter(productAdapter);
                                } else {
                                    productAdapter.products.clear();
                                    productAdapter.products = categorythreeproducts.getProducts();
                                    productAdapter.notifyDataSetChanged();
                                }
                            } else {
                                productAdapter.addProducts(categorythreeproducts.getProducts());
                                productAdapter.notifyDataSetChanged();
                            }
                            //加载下一页+1
                            CategoryThreeGoodsActivity.this.page++;
                        }
                        //停止刷新
                        refreshScrollView.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            refreshScrollView.onRefreshComplete();
            toastShow("亲，网络情况不太好噢，重新打开网络试试~");
        }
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_more_goods);
        openActivities.add(this);
        isActive = false;
        ViewUtils.inject(this);
        refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.RefreshScrollView_ps);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        if (codePopup != null && codePopup.isShowing()) codePopup.dismiss();
        openActivities.remove(this);
        isActive = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every instance registered by both category screens, then falls through to
        // the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Activity activity :openActivities){
                activity.finish();
            }
            for (Activity activity : CategoryTwoGoodsActivity.activityStack) {
                activity.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 and re-registers the click and refresh listeners, replacing
        // the previous ones.
        reloadFirstPage();
        setupRefresh();
    }
}
