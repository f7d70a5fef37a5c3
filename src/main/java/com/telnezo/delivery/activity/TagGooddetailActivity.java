/*
 * Shows a product detail screen built from the launching intent's "product" extra and "tagid"
 * string, and offers two server actions on that product. onCreate injects the views and calls
 * showProductDetail, which fills the fields and runs loadImageUrls before initIndicators, because
 * the dots and pager pages are built from imageUrls. The two buttons send the product's pid
 * through ApiClient as JSON: takeOffShelf adds tagId, and deleteProduct sends pid alone. Each
 * reports the server's msg in a toast, and when result.code is 1 it posts a TagListGoodsActivity
 * event on EventBus with argument 1 or 2; a delete with code 1 also closes the screen.
 */
package com.telnezo.delivery.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.GoodsDetailImgAdapter;
import com.telnezo.delivery.model.NewOps.Product;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 商品详情
 */
public class TagGooddetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_header_text)
    TextView tv_header_text;

    @ViewInject(R.id.helpTextView)
    TextView helpTextView;

    @ViewInject(R.id.goodsCodeTextView)
    TextView goodsCodeTextView;
    @ViewInject(R.id.kucunTextView)
    TextView kucunTextView;
    @ViewInject(R.id.goodsCodeLinearLayout)
    LinearLayout goodsCodeLinearLayout;
    @ViewInject(R.id.goodsCodeView)
    View goodsCodeView;
    @ViewInject(R.id.goodsNameTextView)
    TextView goodsNameTextView;
    @ViewInject(R.id.goodsIntruductionEditText)
    EditText goodsIntruductionEditText;
    @ViewInject(R.id.goodPriceTextViewEditText)
    EditText goodPriceTextViewEditText;


    @ViewInject(R.id.iv_header_more)
    ImageView iv_header_more;

    @ViewInject(R.id.selectfenleiTextView)
    TextView selectfenleiTextView;
    /**
     * 商品实体类
     */
    private Product product;
    /**
     * Tag id from the intent, sent with takeOffShelf; it is null when the extra is absent.
     */
    private String tagId;
    private AutoScrollViewPager home_head_viewpager;
    /**
     * Image URLs for the pager, rebuilt by loadImageUrls; one indicator dot is created per entry.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    private void initIndicators() {
        final LinearLayout linearLayoutPointGroup = (LinearLayout) findViewById(R.id.point_group);
        // Removing the old dots first keeps exactly one dot per URL if the indicators are built
        // again.
        linearLayoutPointGroup.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is in pixels and spaces the dots apart.
            params.rightMargin = 20;
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.point_bg);
            // Only the first dot starts enabled, which matches the pager's first page and the
            // listener's initial currentIndex of 0.
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            linearLayoutPointGroup.addView(view);
        }

        home_head_viewpager = (AutoScrollViewPager) findViewById(R.id.home_head_viewpager);
        GoodsDetailImgAdapter adapter1 = new GoodsDetailImgAdapter(this, imageUrls).setLoop(false);
        home_head_viewpager.setAdapter(adapter1);

        home_head_viewpager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    private int currentIndex;

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // With a single image the dot row is hidden instead of updated.
                            if (imageUrls.size() == 1) {
                                linearLayoutPointGroup.setVisibility(View.GONE);
                            } else if (imageUrls.size() > 1) {
                                linearLayoutPointGroup.setVisibility(View.VISIBLE);
                                // Example: with 3 images, moving from page 0 to page 1 enables dot
                                // 1, disables dot 0 and sets currentIndex to 1.
                                linearLayoutPointGroup.getChildAt(position % imageUrls.size()).setEnabled(true);
                                linearLayoutPointGroup.getChildAt(currentIndex).setEnabled(false);
                                currentIndex = position % imageUrls.size();
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

        // Dots show only for two or more images; with one image the row stays hidden.
        if (imageUrls.size() > 1) {
            linearLayoutPointGroup.setVisibility(View.VISIBLE);
            home_head_viewpager.setCurrentItem(0);
        } else {
            linearLayoutPointGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the intent extras and fills the screen. It needs the injected views, and when there is
     * no product extra it leaves every field untouched.
     */
    public void showProductDetail() {
        product = (Product) getIntent().getSerializableExtra("product");

        tagId = getIntent().getStringExtra("tagid");
        if (product != null) {
            goodsNameTextView.setText(product.getPname());

            // The barcode row and goodsCodeView are hidden when the product has no sku or the
            // sku's barcode is empty.
            if (product.getSku() == null) {
                goodsCodeLinearLayout.setVisibility(View.GONE);
                goodsCodeView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(product.getSku().getBarcode())) {
                goodsCodeLinearLayout.setVisibility(View.GONE);
                goodsCodeView.setVisibility(View.GONE);
            } else {
                goodsCodeLinearLayout.setVisibility(View.VISIBLE);
                goodsCodeView.setVisibility(View.VISIBLE);
                goodsCodeTextView.setText(product.getSku().getBarcode());
            }

            // loadImageUrls must run first, because initIndicators builds the dots and pages from
            // imageUrls.
            loadImageUrls();
            initIndicators();

            // pprice must be an integer string; its parsed value goes to MoneyFormat.formatCents
            // for display.
            goodPriceTextViewEditText.setText(MoneyFormat.formatCents(Integer.parseInt(product.getPprice())));
            goodsIntruductionEditText.setText(product.getPdetail());

            // An empty typenamethree shows 其他 ("other").
            if (TextUtils.isEmpty(product.getTypenamethree())) {
                selectfenleiTextView.setText("其他");
            } else {
                selectfenleiTextView.setText(product.getTypenamethree());
            }

            // A count of "-1" shows 常备 ("always stocked"); any other count is shown as is.
            if ("-1".equals(product.getCount())) {
                kucunTextView.setText("常备");
            } else {
                kucunTextView.setText(product.getCount());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_goods_detail);
        // Injection must follow setContentView, so the @ViewInject fields and @OnClick handlers
        // bind to this layout. It must also precede showProductDetail, which writes to those
        // fields.
        ViewUtils.inject(this);

        tv_header_text.setText("商品详情");
        iv_header_more.setVisibility(View.GONE);
        helpTextView.setVisibility(View.GONE);

        showProductDetail();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.iv_header_back)
    public void click_back(View v) {
        finish();
    }

    @Override
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * 下架 or 置顶
     */
    public void takeOffShelf(String id) {
        // Request body: {"pid": id, "tagid": tagId}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", id);
            jsonObject.put("tagid", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().takeOffShelf(jsonObject.toString(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show("置顶失败，请检查网络连接或稍后再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                JSONObject jsonObject = null;
                try {
                    // An unparsable response gives the same toast as a network failure.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("置顶失败，请检查网络连接或稍后再试");
                    return;
                }
                int succ = jsonObject.optInt("succ");
                String msg = jsonObject.optString("msg");

                // Every branch shows the server's msg. Only succ 0 with result.code 1 also posts
                // TagListGoodsActivity(1) to EventBus subscribers of that type.
                if (succ == 0) {

                    int code = jsonObject.optJSONObject("result").optInt("code");
                    if (code == 1) {
                        ToastUtil.show(msg);
                        EventBus.getDefault().post(new TagListGoodsActivity(1));
                    } else if (code == 0) {
                        ToastUtil.show(msg);
                    } else {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Rebuilds imageUrls from the current product, which must already be set. pimg always comes
     * first, followed by at most the first two comma-separated parts of pdetailimgs. Example:
     * "a,b,c" gives [pimg, a, b], "a" gives [pimg, a], and an empty value gives [pimg].
     */
    public void loadImageUrls() {
        imageUrls.clear();
        String http1 = product.getPimg();
        if (TextUtils.isEmpty(product.getPdetailimgs())) {

            imageUrls.add(http1);
        } else {
            if (product.getPdetailimgs().contains(",")) {
                String http2 = product.getPdetailimgs().split(",")[0];
                String http3 = product.getPdetailimgs().split(",")[1];
                imageUrls.add(http1);

                imageUrls.add(http2);
                imageUrls.add(http3);
            } else {
                String http2 = product.getPdetailimgs();
                imageUrls.add(http1);
                imageUrls.add(http2);
            }
        }
    }

    /**
     * Uses the product set by showProductDetail.
     */
    @OnClick(R.id.deleteGoodButton)
    public void deleteGoodButton(View v) {
        deleteProduct(product.getPid());
    }

    /**
     * 删除
     */
    public void deleteProduct(String id) {
        // Request body: {"pid": id}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().deleteProduct(jsonObject.toString(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show("移除失败，请检查网络连接或稍后再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("移除失败，请检查网络连接或稍后再试");
                    return;
                }
                int succ = jsonObject.optInt("succ");
                String msg = jsonObject.optString("msg");

                if (succ == 0) {
                    int code = jsonObject.optJSONObject("result").optInt("code");
                    // On code 1 the screen posts TagListGoodsActivity(2), toasts msg and closes;
                    // every other outcome only toasts msg.
                    if (code == 1) {
                        EventBus.getDefault().post(new TagListGoodsActivity(2));
                        ToastUtil.show(msg);
                        finish();
                    } else if (code == 0) {
                        ToastUtil.show(msg);
                    } else {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * 下架or置顶点击事件
     */
    @OnClick(R.id.xiajiaButton)
    public void xiajiaButton(View view) {
        takeOffShelf(product.getPid());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press closes the screen and is consumed; repeats from a held key and all
        // other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
