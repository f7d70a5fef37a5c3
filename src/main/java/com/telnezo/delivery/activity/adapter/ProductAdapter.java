/*
 * Backs a product list in which each row shows an image, name, price and stock, plus one button
 * that puts the product on or off the shelf. The button's listener loads the shelf counters from
 * preferences into limitCount and totalCount. It then calls offShelf directly, shows a
 * confirmation dialog first, or calls onShelf. Both calls send JSON through DeliveryApi, and the
 * callbacks reach back into this adapter's context and totalCount to store the new count and
 * refresh the host screen. Lists of certain short sizes are padded with blank rows.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.CategoryTwoGoodsActivity;
import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CustomDialogBuilder;
import com.telnezo.delivery.customView.ThemedDialog;
import com.telnezo.delivery.model.NewOps.Product;
import com.telnezo.delivery.model.Sku;
import com.telnezo.delivery.util.DensityUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends BaseAdapter {
    /**
     * Stored by reference from the constructor; listeners and callbacks index into it by row
     * position.
     */
    public List<Product> products;
    private DisplayImageOptions imageOptions;
    /**
     * Package-visible so the callbacks and listeners can check which activity hosts the list and
     * refresh it.
     */
    Context context;
    /**
     * Filled from preferences by ProductClickListener on each click, and null before the first
     * click.
     */
    Integer limitCount, totalCount;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        // Images are cached in memory and on disk, and a placeholder is shown while they load.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.image_zhanwei)
                .build();
    }

    /**
     * 获取指定位置的Product
     */
    public Product getProduct(int position) {
        // Valid only below products.size(); padded blank rows have no product behind them, so
        // getItem on them reaches List.get out of range.
        return products.get(position);
    }

    public void showOffShelfDialog(int position, String dialogMsg) {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        // The dialog width follows the screen width only for these two hosts; other hosts keep the
        // builder's default width.
        if (context instanceof GoodsActivity) {
            GoodsActivity goodsActivity = (GoodsActivity) context;
            dialogBuilder.setWidth(goodsActivity.getScreenWidth());
        } else if (context instanceof CategoryTwoGoodsActivity) {
            CategoryTwoGoodsActivity categoryTwoGoodsActivity = (CategoryTwoGoodsActivity) context;
            dialogBuilder.setWidth(categoryTwoGoodsActivity.getScreenWidth());
        }
        // dialogMsg is the current shelf count passed in by the click listener.
        dialogBuilder.setMessage("下架商品后,商品不足" + dialogMsg + "个,您的店铺将不会在优享购APP上展示");
        dialogBuilder.setPositiveButton("继续下架",
                new ConfirmOffShelfListener(this, position));
        dialogBuilder.setNegativeButton("不下架了",
                new CancelOffShelfListener(this));
        ThemedDialog dialog = dialogBuilder.build();
        // Cancelable, so back or a touch outside closes the dialog without taking the product off
        // the shelf.
        dialog.setCancelable(true);
        dialog.show();
    }

    /*下架*/
    public void offShelf(String pid, String count, String pprice, int position) {
        // Fields are sent as the strings held by the product, while onShelf converts price and
        // count to numbers.
        JSONObject object = new JSONObject();
        try {
            object.put("pid", pid);
            object.put("count", count);
            object.put("pprice", pprice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // OffShelfCallback in its reload mode decrements the stored shelf count on success and
        // refreshes the host.
        DeliveryApi.getInstance().productDown(object.toString(),
                new OffShelfCallback(this));
    }

    /**
     * 商品上架
     */
    public void onShelf(String pid, String pprice, String count, Sku sku, int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("pid", pid);
            // Price and count must be numeric strings; otherwise parseInt throws
            // NumberFormatException, which the JSONException catch does not cover.
            object.put("pprice", Integer.parseInt(pprice));
            object.put("count", Integer.parseInt(count));
            JSONObject skuobj = new JSONObject();
            // A product without a sku still sends an sku object, with an empty barcode.
            if (sku == null) {
                skuobj.put("barcode", "");
            } else {
                skuobj.put("barcode", sku.getBarcode());
            }
            object.put("sku", skuobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeliveryApi.getInstance().productUp(object.toString(),
                new OnShelfCallback(this));
    }

    /**
     * 商品数量为1或2时补足到3个列表项，为4或5时补足到6个列表项，多出的位置显示空格。
     */
    @Override
    public int getCount() {
        // Worked example: 2 products give 3 rows (1 blank) and 5 give 6 (1 blank); 0, 3 and 6 or
        // more are shown as they are.
        int count = 0;
        // 如果size==1代表只有1个商品
        if (products.size() == 1 || products.size() == 2) {
            count = 3;
        } else if (products.size() == 4 || products.size() == 5) {
            count = 6;
        } else {
            count = products.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Product product = null;
        // Positions past the list are padding rows and leave product null.
        if (position < products.size()) {
            product = products.get(position);
        }
        // A recycled view is reused only if its kind matches, because real rows carry a ViewHolder
        // tag and blank rows carry none. For example, an untagged blank view offered for a product
        // row is replaced by a newly inflated one.
        if (convertView == null || (convertView.getTag() == null) != (product == null)) {
            // These sizes repeat getCount's padding cases, so the blank layout is inflated only
            // for the extra rows.
            if ((products.size() == 1 || products.size() == 2 || products.size() == 4 || products.size() == 5) && position > products.size() - 1) {
                convertView = View.inflate(context, R.layout.adapter_product_item_kongge, null);
            } else {
                holder = new ViewHolder(this);
                convertView = View.inflate(context, R.layout.adapter_product_item, null);
                holder.productImage = (ImageView) convertView.findViewById(R.id.ops_product_pimg_tv);
                holder.productName = (TextView) convertView.findViewById(R.id.ops_product_ppname_tv);
                holder.productPrice = (TextView) convertView.findViewById(R.id.ops_product_price_tv);
                holder.stockCount = (TextView) convertView.findViewById(R.id.product_can_buy_number);
                holder.actionButton = (Button) convertView.findViewById(R.id.doGoodsButton);
                convertView.setTag(holder);
            }
        } else {
            // A recycled blank row has no tag, so holder stays null and the binding below is
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // 防止空格数据设置报错
        if (holder != null) {
            holder.productName.setText(product.getPname());
            // Price is held as a whole number of cents in a string and is formatted by
            // MoneyFormat.formatCents.
            holder.productPrice.setText(MoneyFormat.formatCents(Integer.parseInt(product.getPprice())) + " ");
            // A stock of "-1" shows the standing-stock label instead of a number.
            if (product.getCount().equals("-1")) {
                holder.stockCount.setText("常备");
            } else {
                holder.stockCount.setText(product.getCount() + " ");
            }
            // salestate "1" is off shelf, so the button offers to put it on; "0" is on shelf, so
            // it offers to take it off. Any other value keeps the recycled button's text and
            // colours.
            if (product.getSalestate().equals("1")) {
                holder.actionButton.setText("上架");
                holder.actionButton.setTextColor(Color.parseColor("#ffffff"));
                holder.actionButton
                        .setBackgroundResource(R.drawable.selctor_login_home);
            } else if (product.getSalestate().equals("0")) {
                holder.actionButton.setText("下架");
                holder.actionButton
                        .setBackgroundResource(R.drawable.btn_kucun_selector);
                // context must be a ContextWrapper, such as an Activity, or this cast throws.
                final ColorStateList colorStateList = ((ContextWrapper) context)
                        .getBaseContext().getResources()
                        .getColorStateList(R.color.text_color);

                if (colorStateList != null) {
                    holder.actionButton.setTextColor(colorStateList);
                }
            }
            // Padding is set after setBackgroundResource because a new background can replace a
            // view's padding.
            holder.actionButton.setPadding((int) context.getResources().getDimension(
                            R.dimen.goodsButton),
                    DensityUtil.dpToPx(context, 6),
                    (int) context.getResources().getDimension(
                            R.dimen.goodsButton),
                    DensityUtil.dpToPx(context, 6));
            ImageLoader.getInstance().displayImage(product.getPimg(),
                    holder.productImage, imageOptions);
            // Each bind creates a new listener with this row's position, so a recycled view acts
            // on the product it now shows.
            holder.actionButton.setOnClickListener(new ProductClickListener(this, position));
        }
        return convertView;
    }

}
