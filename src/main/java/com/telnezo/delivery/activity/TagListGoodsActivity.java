/*
 * Shows the goods attached to one tag in a grid inside a pull-to-refresh scroll view, fetching
 * them from the server page by page. onCreate reads the tag id and name from the launching intent,
 * binds the views, requests page 1 and then wires the listeners. Each response is parsed with Gson
 * and either replaces the adapter's list (page 1) or is handed to the adapter to add (later
 * pages), while pageNo holds the next page to request. Other screens steer this one by posting a
 * TagListGoodsActivity on EventBus, whose pendingAction picks move-to-top, reload of the current
 * page or reload from page 1. Every instance adds itself to the static activityStack, which the
 * close button and the back key use to finish all registered screens together.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.ProductAdapter2;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.GoodsTag;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.NetworkUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.activity_home_more_goods)
public class TagListGoodsActivity extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    // 待处理动作：1 将选中商品移到顶部，2 重新加载当前页，3 重新加载第一页
    public TagListGoodsActivity() {

    }

    /**
     * Builds an instance to post as an EventBus message; onEventMainThread of a registered screen
     * copies its pendingAction.
     */
    public TagListGoodsActivity(int pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Action carried by an event; in a live screen it is copied from each event and reset to 0
     * once a page-1 load or a current-page reload has used it.
     */
    int pendingAction = 0;

    // 数据
    NewOps.Product selectedProduct;
    /**
     * Null until the first non-empty page 1 arrives; later page-1 loads reuse it and swap its
     * list.
     */
    ProductAdapter2 productAdapter;
    /**
     * Next page to request: 1 at start and incremented after each accepted page, so after pages 1
     * and 2 load it is 3 and a footer pull asks for page 3.
     */
    int pageNo = 1;
    String tagId;
    String tagName;
    /**
     * Page of the last tapped item; the reload-current-page action uses it both as the page to
     * request and as the page the adapter drops first.
     */
    int currentPage;
    /**
     * Grid index of the last tapped item, the one moveSelectedToTop moves.
     */
    int selectedPosition;

    // UI 组件
    TextView noTagTextView;
    MyGridView goodsGridView;
    PullToRefreshScrollView refreshScrollView;
    private LinearLayout addGoodsLayout;
    private ImageView closeButton;


    // 初始化组件
    private void bindViews() {
        // 上拉下拉刷新
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.RefreshScrollView_ps);
        noTagTextView = (TextView) findViewById(R.id.noTagGoodsTextView);

        TextView tname = (TextView) findViewById(R.id.iv_tagname_code);
        LinearLayout ll = (LinearLayout) findViewById(R.id.iv_search_code);
        addGoodsLayout = (LinearLayout) findViewById(R.id.addGoodsLinearLayout);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_head_title);
        // Fits the shared layout to the tag view: shows the add-goods bar and hides the title bar
        // and search box.
        addGoodsLayout.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);

        // 商品显示表格
        goodsGridView = (MyGridView) findViewById(R.id.product_gv);
        closeButton = (ImageView) findViewById(R.id.home_close);

        // tagName must be read from the intent before this method runs, because the header label
        // is filled from it here.
        tname.setText(tagName);
        ((LinearLayout) findViewById(R.id.codetext_btn)).setVisibility(View.GONE);

    }

    // 绑定事件
    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes every activity in activityStack, not just this one.
                for (Activity act : activityStack) {
                    act.finish();
                }
            }
        });

        addGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods picker for this tag and passes this screen's name as
                // lastActivity.
                Intent intent = new Intent(TagListGoodsActivity.this,TagAndRedSelectGoodsActivity.class);
                intent.putExtra("tagid", tagId);
                intent.putExtra("tagname", tagName);
                intent.putExtra("lastActivity", "TagListGoodsActivity");
                startActivity(intent);
            }
        });

        noTagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-list hint opens the same picker with the same extras as the
                // add-goods bar.
                Intent intent = new Intent(TagListGoodsActivity.this,TagAndRedSelectGoodsActivity.class);
                intent.putExtra("tagid", tagId);
                intent.putExtra("tagname", tagName);
                intent.putExtra("lastActivity", "TagListGoodsActivity");
                startActivity(intent);
            }
        });

        // 商品列表项单击操作
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Ignores taps on grid positions past the last product.
                if (pos > productAdapter.products.size() - 1) {
                    return;
                }

                // 准备参数
                currentPage = pos / 12 + 1; // 保存当前页码，每页 12 条
                // For example, tapping index 25 gives page 25 / 12 + 1 = 3; the index and product
                // are kept so a later event can move this item or reload its page.
                selectedPosition = pos;
                selectedProduct = productAdapter.products.get(pos);

                // 展现详细内容
                Intent intent = new Intent(TagListGoodsActivity.this, TagGooddetailActivity.class);
                Bundle bundle = new Bundle();
                // The product goes to the detail screen as a Serializable together with the tag
                // id.
                bundle.putSerializable("product", selectedProduct);
                bundle.putString("tagid", tagId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // BOTH enables the header pull (refresh) and the footer pull (load more), which share the
        // listener below.
        refreshScrollView.setMode(com.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        // 设置拉动监听器
        ILoadingLayout startLabels = refreshScrollView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新..."); // 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新..."); // 刷新时
        startLabels.setReleaseLabel("放开刷新..."); // 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refreshScrollView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载..."); // 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入..."); // 加载时
        endLabels.setReleaseLabel("放开加载更多..."); // 上拉达到一定距离时，显示的提示

        // 更新显示时间
        String label = DateUtils.formatDateTime(TagListGoodsActivity.this,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // 显示最后更新的时间
        refreshScrollView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);

        // The last-updated text above is formatted once here and is not recomputed on later
        // refreshes. Header pulls reset pageNo to 1; footer pulls request pageNo, which already
        // points one past the last accepted page.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            // 下拉刷新，上拉加载共用一个监听器
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                if (refreshView.isHeaderShown()) {
                    // 重新加载第一页
                    pageNo = 1;
                    loadPage(pageNo, tagId);
                } else if (refreshView.isFooterShown()) {
                    // 加载下一页
                    loadPage(pageNo, tagId);
                }
            }
        });
    }

    /**
     * Resets paging and requests page 1, which on success replaces the whole list rather than
     * adding to it.
     */
    public void loadFirstPage() {
        pageNo = 1;
        loadPage(pageNo, tagId);
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    // 加载指定页内容
    public void loadPage(int page, String tag) {
        // Without a connection no request is sent: the pull indicator is stopped, a toast is shown
        // and pageNo stays as it is.
        if (NetworkUtils.isNetworkAvailable(TagListGoodsActivity.this)) {

            // The page number is sent as a string; the callback runs later, so pageNo and the
            // adapter change only when the response arrives.
            ApiClient.getInstance().getTagGoods(tag, page + "", new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    // pageNo is not advanced on failure, so the next pull asks for the same page
                    // again.
                    refreshScrollView.onRefreshComplete();
                    toastShow("获取数据失败，请检查网络状态或稍后再试");

                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    try {
                        String json = arg0.result;
                        JSONObject ss = new JSONObject(json);
                        // A missing "succ" or "result" key throws JSONException, which the catch
                        // below turns into the failure toast; a "succ" other than "0" changes
                        // nothing and only stops the indicator.
                        String tt = ss.getString("succ");
                        if (json != null && "0".equals(tt)) {
                            // 缺少 result 字段时抛出异常
                            ss.getString("result");

                            Gson gson = new Gson();
                            // The whole response body is mapped onto GoodsTag, whose result holds
                            // the product list.
                            GoodsTag prods = gson.fromJson(json, GoodsTag.class);

                            // 第一页没有记录时显示提示并隐藏列表，有记录时隐藏提示
                            if (page == 1 && prods.getResult().getList().size() == 0) {
                                // Returns before pageNo is advanced, so the next load is again for
                                // page 1.
                                noTagTextView.setVisibility(View.VISIBLE);
                                refreshScrollView.setVisibility(View.GONE);
                                return;
                            } else if (page == 1 && prods.getResult().getList().size() > 0) {
                                noTagTextView.setVisibility(View.GONE);
                                refreshScrollView.setVisibility(View.VISIBLE);
                            }

                            // 已经是最后一页了
                            if (page > 1 && (prods.getResult().getList() == null || prods.getResult().getList().size() == 0)) {
                                // An empty later page leaves pageNo as it is, so the next footer
                                // pull asks for the same page again.
                                toastShow("无更多数据");
                                refreshScrollView.onRefreshComplete();
                                return;
                            } else if (page == 1) {// 重新加载第一页
                                {
                                    // A fresh page 1 clears any pending action, so a
                                    // reload-current-page event that lands on page 1 replaces the
                                    // list instead of dropping a page.
                                    pendingAction = 0;
                                    if (productAdapter == null) {

                                        // 初始化标签列表

                                        productAdapter = new ProductAdapter2(TagListGoodsActivity.this, prods.getResult().getList());
                                        goodsGridView.setAdapter(productAdapter);

                                    } else {
                                        // 重新加载第一页
                                        productAdapter.products.clear();
                                        // From here on the adapter holds the Gson-built list
                                        // itself.
                                        productAdapter.products = prods.getResult().getList();
                                        productAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else {// 其他页

                                // 重新加载当前页时，先去掉该页原有数据

                                if (pendingAction == 2) {
                                    // For a reload of page N, removePage(N) runs before the fresh
                                    // items go to addProducts; pendingAction is reset so ordinary
                                    // load-more pulls do not drop a page.
                                    productAdapter.removePage(currentPage);
                                    pendingAction = 0;
                                }

                                // 增加数据
                                productAdapter.addProducts(prods.getResult().getList());
                                productAdapter.notifyDataSetChanged();
                            }


                            // Advanced after every accepted page, e.g. reloading page 3 leaves
                            // pageNo at 4.
                            pageNo++;
                        }

                        refreshScrollView.onRefreshComplete();


                    } catch (Exception e) {
                        // Any parse or mapping error, including a null list on page 1, ends here
                        // with the same toast as a network failure.
                        e.printStackTrace();
                        refreshScrollView.onRefreshComplete();
                        toastShow("获取数据失败，请检查网络状态或稍后再试");
                    }
                }

            });
        } else {
            refreshScrollView.onRefreshComplete();
            toastShow("亲，网络情况不太好噢，重新打开网络试试~");
        }
    }

    // 将指定的商品移动到顶部
    public void moveSelectedToTop() {
        // Uses selectedPosition from the last tap: with index 5 that product is removed and
        // reinserted at 0, and the products formerly at 0–4 shift to 1–5. Before any tap the index
        // is 0, which leaves the list unchanged.
        NewOps.Product product = productAdapter.products.get(selectedPosition);
        productAdapter.products.remove(selectedPosition);
        productAdapter.products.add(0, product);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_more_goods);
        // Registers with EventBus and activityStack before loading; onDestroy undoes both.
        EventBus.getDefault().register(this);
        activityStack.add(this);

        Intent intentData = getIntent();

        this.tagId = intentData.getStringExtra("tagid");
        this.tagName = intentData.getStringExtra("tagname");

        // Views are injected and bound before loadFirstPage because its handlers touch the grid,
        // hint and scroll view.
        ViewUtils.inject(this);
        bindViews();

        loadFirstPage();

        setListeners();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. The event's pendingAction is copied first, so loadPage's handler
     * sees a 2 and drops the old page before adding the reloaded one.
     */
    public void onEventMainThread(TagListGoodsActivity onPage) {
        pendingAction = onPage.pendingAction;
        if (1 == onPage.pendingAction) {
            moveSelectedToTop();
        } else if (2 == onPage.pendingAction) {


            // 取得当前页的数据并刷新
            pageNo = currentPage;
            // Requests the tapped item's page again; currentPage is 0 until an item has been
            // tapped.
            loadPage(pageNo, this.tagId);

        } else if (3 == onPage.pendingAction) {
            loadFirstPage();
        }
    }


    // 活动管理器
    public static List<Activity> activityStack = new ArrayList<Activity>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every registered activity and then still passes the key on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Activity act : activityStack) {
                act.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
