/*
 * Shows the products returned by the queryDown request in a grid inside a pull-to-refresh scroll
 * view, one page at a time. The shared field page holds the next page to request. loadPage
 * advances it after each page that has products, a pull from the top or resetAndLoad sets it back
 * to 1, and a pull from the bottom requests whatever it currently holds. Page 1 replaces the
 * adapter's list and later pages are appended. Tapping a grid cell opens GooddetailActivity with
 * that Product.
 */
package com.telnezo.delivery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.GooddetailActivity;
import com.telnezo.delivery.activity.adapter.ProductAdapter2;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.Categorythreeproducts;
import com.telnezo.delivery.model.NewOps.Product;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

public class GoodsOffSaleFragment extends BaseFragment {

    private View rootView;
    TextView emptyTextView;
    PullToRefreshScrollView refreshScrollView;
    MyGridView productGrid;
    ProductAdapter2 productAdapter;
    /**
     * Next page number to request. It starts at 1, and after a page of results is shown it is one
     * past that page: 2 after the first successful load, 3 after the second.
     */
    int page=1;
    @Override
    public void initData() {

    }
    private void initViews() {
        refreshScrollView= (PullToRefreshScrollView) rootView.findViewById(R.id.RefreshScrollView_ps);
        emptyTextView= (TextView) rootView.findViewById(R.id.noshopTextView);
        productGrid= (MyGridView) rootView.findViewById(R.id.product_gv);
    }
    /**
     * The grid has no adapter until the first non-empty page arrives, so productAdapter is only
     * read in the click handler once there are cells to tap.
     */
    private void initListeners(){
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                // Positions past the end of the adapter's product list are ignored, so only an
                // existing Product is passed on.
                if(position <= productAdapter.products.size() - 1) {
                    Product product=productAdapter.products.get(position);
                    Intent intent;
                    intent = new Intent(getActivity(),GooddetailActivity.class);
                    Bundle bundle=new Bundle();
                    // The Product is put into the Intent's extras as a Serializable under the key
                    // product.
                    bundle.putSerializable("product", product);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }

        });
        // BOTH enables the top pull, which reloads from page 1, and the bottom pull, which fetches
        // the next page. The labels set below are the texts shown at each end.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refreshScrollView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = refreshScrollView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 加载时
        endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ILoadingLayout startLabels = refreshScrollView
                        .getLoadingLayoutProxy(true, false);
                startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
                startLabels.setRefreshingLabel("正在刷新...");// 刷新时
                startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
                ILoadingLayout endLabels = refreshScrollView
                        .getLoadingLayoutProxy(false, true);
                endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
                endLabels.setRefreshingLabel("正在载入...");// 加载时
                endLabels.setReleaseLabel("放开加载更多...");// 上拉达到一定距离时，显示的提示
                // A header pull restarts paging at 1. A footer pull reuses page, which already
                // points one past the last page shown.
                if (refreshView.isHeaderShown()) {
                    // 顶部刷新
                    page = 1;
                    loadPage(page);
                } else if (refreshView.isFooterShown()) {
                    // 底部加载
                    loadPage(page);
                }
            }
        });
    }
    /**
     * 获取下架的商品
     * @param pagenum 页码
     */
    public void loadPage(final int pagenum){
        // The page number is sent as a string. The callback uses the captured pagenum to choose
        // between replacing and appending, while the shared page field is advanced only on a
        // successful non-empty reply.
        DeliveryApi.getInstance().queryDown(pagenum+"", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure only the refresh indicator is stopped. page is unchanged, so the next
                // pull repeats the same request.
                refreshScrollView.onRefreshComplete();
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    String s=arg0.result;
                    JSONObject jsonObject=new JSONObject(s);
                    String success = jsonObject.getString("succ");
                    // A succ value of "0" marks success. Any other value skips straight to
                    // stopping the refresh indicator and leaves the grid as it was.
                    if (s != null&&"0".equals(success)) {
                        String result = jsonObject.optString("result");
                        Gson gson = new Gson();
                        Categorythreeproducts categorythreeproducts = gson.fromJson(result, Categorythreeproducts.class);
                        // For a later page, an empty or null list means the end was reached. For
                        // example, with page at 3 and nothing returned, the toast shows and page
                        // stays 3, so the next bottom pull asks for page 3 again.
                        if ((pagenum > 1) && (categorythreeproducts.getProductlist() == null || (categorythreeproducts.getProductlist().size() == 0))) {
                            ToastUtil.showShortToast("没有更多数据");
                            refreshScrollView.onRefreshComplete();
                            return;
                        }
                        // An empty first page swaps the scroll view for the empty-state text and
                        // returns before page is advanced.
                        if(categorythreeproducts.getProductlist().size()==0 && pagenum==1){
                            refreshScrollView.setVisibility(View.GONE);
                            emptyTextView.setVisibility(View.VISIBLE);
                            return;
                        }else{
                            refreshScrollView.setVisibility(View.VISIBLE);
                            emptyTextView.setVisibility(View.GONE);
                            // Page 1 builds the adapter on first use. Otherwise it empties the old
                            // list, puts the new list in its place, and then notifies the grid.
                            if(pagenum==1){
                                if(productAdapter == null) {
                                    productAdapter = new ProductAdapter2(getActivity(), categorythreeproducts.getProductlist());
                                    productGrid.setAdapter(productAdapter);
                                } else {
                                    productAdapter.products.clear();
                                    productAdapter.products = categorythreeproducts.getProductlist();
                                    productAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // Later pages are appended to the existing list. An adapter exists
                                // here because page only goes above 1 after a non-empty page-1
                                // load has created it.
                                productAdapter.addProducts(categorythreeproducts.getProductlist());
                                productAdapter.notifyDataSetChanged();
                            }
                            page++;
                        }
                    }
                    refreshScrollView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 重置page后加载
     */
    public void resetAndLoad(){
        // Starting from page 1 makes the reply replace the grid's contents rather than add to
        // them.
        page=1;
        loadPage(page);
    }
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView= View.inflate(getActivity(), R.layout.activity_goods_off_sale,null);
        // Views are looked up before resetAndLoad sends the first request, because its callback
        // writes to the scroll view, the grid and the empty text.
        initViews();
        onClickEvent(rootView);
        resetAndLoad();
        initListeners();
        return rootView;
    }
}
