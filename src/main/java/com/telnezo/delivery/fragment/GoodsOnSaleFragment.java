/*
 * Shows the shop's on-sale products, grouped in tag lists, in a pull-to-refresh list that reloads
 * everything on a pull from the top. loadProducts fetches the data with querySale and saves the
 * shop name, limitcount and totalcount in preferences. It then toggles the tip view from the
 * reply's flag, shows the empty view or fills the adapter, and puts the reply's detail text into a
 * footer row. Category data goes into the static categoryOnes through either fetchCategories or
 * showCategoryPopup, and the popup also reads the shopId and shopName preferences. A scroll
 * listener fades in a back-to-top button once the list has moved past its third row.
 */
package com.telnezo.delivery.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.activity.adapter.TagListAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CategoryPopupWindow;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.model.NewOps.CategoryOne;
import com.telnezo.delivery.util.NetworkUtils;
import com.telnezo.delivery.util.PrefsUtil;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pulltorefresh.library.ILoadingLayout;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GoodsOnSaleFragment extends BaseFragment {

    private View rootView;

    PullToRefreshListView listView;
    /**
     * Created on the first non-empty reply and afterwards reused, with its tags list replaced on
     * each reload.
     */
    TagListAdapter goodsAdapter;
    //置顶
    ImageView backToTopView;

    /**
     * Detail text from the last non-empty reply. updateFooter copies it into the footer row.
     */
    String detailText;
    private LinearLayout footerLayout;
    private TextView footerText;

    RelativeLayout homeLayout;
    TextView tipView;
    private LinearLayout codeLayout;
    /**
     * Static, so it is shared by every instance and by the static fetchCategories. It stays null
     * until a category request succeeds.
     */
    public static List<CategoryOne> categoryOnes = null;
    //全部商品
    TextView allGoodsView;
    RelativeLayout goodsLayout;
    TextView emptyView;
    //加载进度
    RelativeLayout loadingLayout;
    /**
     * Static flag, cleared at the start of each loadProducts call and set by its callbacks and by
     * the no-network branch.
     */
    public static boolean networkError = false;
    //分类
    CategoryPopupWindow categoryPopup;
    /**
     * True only while the category popup is on screen. Both request callbacks and the popup's
     * dismiss listener set it back to false.
     */
    boolean popupShowing = false;
    @Override
    public void initData() {

    }
    private void initViews() {
        backToTopView = (ImageView) rootView.findViewById(R.id.iv_top);
        homeLayout = (RelativeLayout) rootView.findViewById(R.id.goodsHomeRelativeLayout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.pb_homeRelativeLayout);
        listView = (PullToRefreshListView)rootView.findViewById(R.id.home_listview);
        // The footer is added to the inner ListView here, before loadProducts can set any adapter.
        initFooter();
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the same adapter again makes the list rebuild and show it from the first
                // row.
                listView.setAdapter(goodsAdapter);

            }
        });
        tipView = (TextView) rootView.findViewById(R.id.tipTextView);
        goodsLayout = (RelativeLayout) rootView.findViewById(R.id.goodsRelativeLayout);
        allGoodsView = (TextView) rootView.findViewById(R.id.allGoodsTextView);
        emptyView = (TextView) rootView.findViewById(R.id.noshopTextView);
        codeLayout = (LinearLayout) rootView.findViewById(R.id.codetextLinearLayout);
        tipView.setVisibility(View.GONE);
        codeLayout.setOnClickListener(new GoodsOnSaleClickListener(this));
        tipView.setOnClickListener(new GoodsCountZeroListener(this));
        initScrollListener();

        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        // Only the downward pull does anything: it reloads all products. The upward pull is left
        // empty.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新加载数据
                loadProducts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    public void initScrollListener() {
        //滚动事件监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Rows 0 to 2 hide the button. Row 3 shows it at alpha 0.8, row 4 at 0.9, and row
                // 5 or later at full opacity.
                if(firstVisibleItem > 2)
                {
                    backToTopView.setVisibility(View.VISIBLE);
                    if(firstVisibleItem == 3)
                    {
                        backToTopView.setAlpha(0.8f);
                    }
                    else if(firstVisibleItem == 4)
                    {
                        backToTopView.setAlpha(0.9f);
                    }
                    else
                    {
                        backToTopView.setAlpha(1f);
                    }
                }
                else
                {
                    backToTopView.setVisibility(View.GONE);
                    // Alpha is reset so that the next time the button appears it does not keep a
                    // faded value.
                    backToTopView.setAlpha(1f);
                }
            }
        });
    }
    /**
     * 显示分类的弹出框
     */
    public void showCategoryPopup() {
        // Each call sends a new category request and builds a new popup from the reply, so the
        // list shown is the latest one from the server.
        DeliveryApi.getInstance().queryShopCategory("", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                popupShowing = false;
                if (getActivity() != null) {
                    // The toast is only shown while the fragment is attached to an activity.
                    showToast("获取分类数据失败，请检查网络连接或稍后再试");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                popupShowing = false;
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    String success = jsonObject.optString("succ");
                    // Only a succ value of "0" builds a popup. Other replies close nothing and
                    // show nothing.
                    if("0".equals(success)) {
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");
                        Gson gson = new Gson();
                        NewOps agencyShop = gson.fromJson(result.toString(), NewOps.class);
                        categoryOnes = agencyShop.getCategoryOnes();
                        // The popup gets the shop id and shop name stored in preferences. The shop
                        // name is written there by loadProducts, so before the first product reply
                        // it is whatever was stored earlier, or an empty string.
                        categoryPopup = new CategoryPopupWindow(getActivity(), (String)PrefsUtil.getPref(getActivity(), "shopId", ""),(String)PrefsUtil.getPref(getActivity(), "shopName", ""), categoryOnes);
                        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupShowing = false;
                            }
                        });
                        // Anchored under the all-goods label with a small offset of -2 pixels on
                        // both axes. The flag is raised only after the popup is shown.
                        categoryPopup.showAsDropDown(allGoodsView, -2, -2);
                        popupShowing = true;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });


    }

    /**
     * 加载商品
     */
    public void loadProducts() {
        // The flag is cleared first so that it reflects only this call. A detached fragment stops
        // here because later steps need getActivity().
        networkError = false;
        if (getActivity() == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            DeliveryApi.getInstance().querySale("", new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, final String arg1) {
                    listView.onRefreshComplete();
                    loadingLayout.setVisibility(View.GONE);
                    networkError = true;
                    // Exception codes of 404 and above get the maintenance toast, and code 0 gets
                    // the lost-connection toast. Codes from 1 to 403 end the refresh with no
                    // message.
                    if (arg0.getExceptionCode() >= 404) {
                        showToast("程序猿小哥儿正在维护服务器呢，一会再来吧");
                    } else if (arg0.getExceptionCode() == 0) {
                        showToast("哎呀，与服务器失联了，检查一下网络，重新试试吧");
                    }
                }

            @Override
            public void onStart() {
                // The loading overlay is shown only while GoodsActivity.isRunning is true. The
                // flag is then cleared, so later loads skip the overlay until other code sets it
                // again.
                if (GoodsActivity.isRunning)
                    loadingLayout.setVisibility(View.VISIBLE);

                GoodsActivity.isRunning = false;
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                listView.onRefreshComplete();
                if (getActivity() == null) {
                    return;
                }

                // Hiding the overlay is posted to the UI thread, and the rest of the reply is
                // handled after it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        networkError = true;
                    }
                });
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    String success = jsonObject.optString("succ");
                    String msg = jsonObject.optString("msg");
                    if("0".equals(success)) {

                        Gson gson = new Gson();
                        // Unlike the category requests, the whole reply object is mapped to NewOps
                        // here, and the data is read through getResult().
                        NewOps newOps = gson.fromJson(jsonObject.toString(), NewOps.class);
                        // shopName comes from the first product of the first tag. An empty tag
                        // list stores an empty string. A first tag with no products leaves the
                        // stored value unchanged.
                        if (newOps.getResult().getList().size() > 0) {
                            if (newOps.getResult().getList().get(0).getProductlist().size() > 0) {
                                if(newOps.getResult().getList().get(0).getProductlist().get(0).getShopname()!=null){
                                    PrefsUtil.putPref(getActivity(), "shopName", newOps.getResult().getList().get(0).getProductlist().get(0).getShopname());
                                }else{
                                    PrefsUtil.putPref(getActivity(), "shopName", "");
                                }
                            }
                        } else {
                            PrefsUtil.putPref(getActivity(), "shopName", "");
                        }
                        // limitcount and totalcount are stored on every successful reply,
                        // including ones with no tags.
                        PrefsUtil.putPref(getActivity(), "limitcount", newOps.getResult().getLimitcount());
                        PrefsUtil.putPref(getActivity(), "totalcount", newOps.getResult().getTotalcount());

                        // The tip view is shown only when the reply's flag is true.
                        if (newOps.getResult().getFlag()) {
                            tipView.setVisibility(View.VISIBLE);

                        } else {
                            tipView.setVisibility(View.GONE);
                        }
                        // With no tags the empty view replaces the goods layout on a grey
                        // background. Otherwise the background turns white and the list is filled.
                        if (newOps.getResult().getList().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            goodsLayout.setVisibility(View.GONE);
                            homeLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        } else {
                            homeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                            emptyView.setVisibility(View.GONE);
                            goodsLayout.setVisibility(View.VISIBLE);
                            if (goodsAdapter == null) {
                                goodsAdapter = new TagListAdapter(getActivity(), newOps.getResult().getList(), (String) PrefsUtil.getPref(getActivity(), "shopId", ""), (String) PrefsUtil.getPref(getActivity(), "shopName", ""));
                                listView.setAdapter(goodsAdapter);
                            } else {
                                // The old list is emptied before the adapter's reference is
                                // pointed at the new list from the reply.
                                goodsAdapter.tags.clear();
                                goodsAdapter.tags = newOps.getResult().getList();
                                goodsAdapter.notifyDataSetChanged();
                            }
                            // The footer is updated only when there are tags, so an empty reply
                            // leaves the previous footer text unchanged.
                            detailText = newOps.getResult().getDetail();
                            updateFooter();
                            }

                        } else {
                            // Replies whose succ is not "0" show their msg field as a toast.
                            showToast(msg);
                        }

                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
                // Without a network no request is sent. The flag is set, a toast is shown, and the
                // pull indicator is stopped at once.
                networkError = true;
                showToast("亲，网络情况不太好噢，重新打开网络试试");
                listView.onRefreshComplete();
        }
    }
    /**
     * Builds a grey footer row holding one small text view. Padding and colours are fixed here,
     * and updateFooter later sets only the text and visibility.
     */
    public void initFooter(){
        footerText = new TextView(getActivity());
        footerText.setTextSize(13);
        footerText.setBackgroundColor(Color.parseColor("#f5f5f5"));
        footerText.setTextColor(Color.parseColor("#cccccc"));
        footerText.setPadding(42, 36, 30, 32);
        footerText.setLineSpacing(10, 1);

        footerLayout = new LinearLayout(getActivity());
        footerLayout.addView(footerText);
        listView.getRefreshableView().addFooterView(footerLayout);
    }

    /**
     * A null or empty detail text hides the footer text view, so no blank grey band is shown.
     */
    public void updateFooter() {
        footerText.setText(detailText);
        if (TextUtils.isEmpty(detailText)) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Toasts are shown only while the fragment is attached to an activity, because callbacks can
     * arrive after it is detached.
     */
    public void showToast(String text) {
        if (getActivity() != null) {
            ToastUtil.showShortToast(text);
        }
    }
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found before loadProducts runs, because the request callbacks write to the
        // list, the overlay and the layouts. The category fetch follows, to fill categoryOnes in
        // the background.
        rootView = View.inflate(getActivity(), R.layout.goods_on_sale_fragment, null);
        initViews();
        loadProducts();
        fetchCategories();
        return rootView;
    }

    /**
     * Static version of the category request that only refreshes categoryOnes, with no popup and
     * no messages. Failures are ignored.
     */
    public static void fetchCategories() {
        DeliveryApi.getInstance().queryShopCategory("", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(arg0.result);
                    String success = jsonObject.optString("succ");
                    if ("0".equals(success)) {
                        String result = jsonObject.optString("result");
                        String msg = jsonObject.optString("msg");
                        Gson gson = new Gson();
                        NewOps agencyShop = gson.fromJson(result.toString(), NewOps.class);
                        // This overwrites the shared list that showCategoryPopup also sets, so
                        // whichever reply arrives last is the one kept.
                        categoryOnes = agencyShop.getCategoryOnes();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
