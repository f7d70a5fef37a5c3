/*
 * Backs an expandable list of an order's shops. Each shop is a group, and its products are the
 * children, read from the matching inner list of productGroups. Group headers show the shop name
 * and a subtotal from groupSubtotal. Child rows show the product image, name, discounted or normal
 * price, and quantity, and tapping the image opens a full image screen. Both views are inflated
 * fresh on every call, and convertView is ignored.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.ImageShower;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 进入订单页面的多个商店的List
 *
 */
public class OrderDetailAdapter2 extends BaseExpandableListAdapter {
    private List<Shoppinglist> shops;
    Context context;
    List<List<Products>> productGroups;
    private int lastSelectedGroup = -1;
    /**
     * This is the number of products across all groups. It is counted once in the constructor and
     * is not updated if the lists change later.
     */
    public int totalProducts = 0;
    private DisplayImageOptions imageOptions;
    private Order order;
    private int hiddenCount = 0;

    public OrderDetailAdapter2(List<Shoppinglist> shops, List<List<Products>> productGroups, Context context, Order order) {
        this.shops = shops;
        this.productGroups = productGroups;
        this.context = context;
        this.order = order;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        totalProducts = 0;

        for (int i = 0; i < productGroups.size(); i++) {
            List<Products> tp = productGroups.get(i);
            for (int j = 0; j < tp.size(); j++) {

                totalProducts++;

            }
        }
    }

    @Override
    public Object getChild(int arg0, int arg1) {
        return productGroups.get(arg0).get(arg1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {
        // A group index that has no matching shop gets an empty placeholder View instead of a
        // product row.
        if (groupPosition >= shops.size()) {
            View v = new View(context);
            return v;
        }

        convertView = View.inflate(context,
                R.layout.adapter_orderdetail_item_child, null);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.pimg_img);
        TextView productName_tv = (TextView) convertView
                .findViewById(R.id.pname_tv);
        TextView pprice_tv = (TextView) convertView
                .findViewById(R.id.pprice_tv);
        TextView pcount_tv = (TextView) convertView
                .findViewById(R.id.count_tv);
        CheckBox checkBox = (CheckBox) convertView
                .findViewById(R.id.content_statu_checkbox);
        View line = (View) convertView
                .findViewById(R.id.view_line);

        // The divider line is shown only when the order spans more than one product group.
        // Otherwise it keeps the visibility set in the layout.
        if(productGroups.size()>1){
            line.setVisibility(View.VISIBLE);
        }

        // The product details are read again from the lists when the tap happens. getSku() must
        // not be null, or building the intent fails.
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ImageShower.class);
                intent.putExtra("imageurl",
                        productGroups.get(groupPosition).get(childPosition)
                                .getPimg());
                intent.putExtra("productname",
                        productGroups.get(groupPosition).get(childPosition)
                                .getPname());
                intent.putExtra("barcode",
                        productGroups.get(groupPosition).get(childPosition)
                                .getSku().getBarcode());
                intent.putExtra("productprice",
                        productGroups.get(groupPosition).get(childPosition)
                                .getPprice());
                intent.putExtra("shopname",
                        productGroups.get(groupPosition).get(childPosition)
                                .getShopname());
                context.startActivity(intent);
            }
        });
        checkBox.setVisibility(View.INVISIBLE);

        ImageLoader.getInstance().displayImage(
                productGroups.get(groupPosition).get(childPosition).getPimg(),
                imageView, imageOptions);

        productName_tv.setText(productGroups.get(groupPosition)
                .get(childPosition).getPname());

        Products dd = productGroups.get(groupPosition).get(childPosition);

        // A discount tag whose tagid is "1" replaces the price. Its money string is parsed as an
        // integer amount in cents, so "350" is passed to formatCents as 350. A non-numeric value
        // throws NumberFormatException.
        if (dd.discounttag != null && "1".equals(dd.discounttag.tagid)) {
            // 折扣标签生效时显示折扣价
            pprice_tv.setText(MoneyFormat.formatCents(Integer.parseInt(productGroups
                    .get(groupPosition).get(childPosition).discounttag.money)));
        } else
            pprice_tv.setText(MoneyFormat.formatCents(dd.getPprice()));
        pcount_tv.setText("×" + productGroups.get(groupPosition)
                .get(childPosition).getCount());

        return convertView;
    }

    /**
     * Sums count × price in cents over one group and returns the total as a decimal string. For
     * example, two items at "150" and one item at "300" give "600". An empty price counts as 0,
     * and any other non-numeric price throws NumberFormatException.
     */
    public String groupSubtotal(int groupPosition) {
        int s = 0;
        List<Products> tpl = productGroups.get(groupPosition);
        for (int i = 0; i < tpl.size(); i++) {
            Products p = tpl.get(i);
            // This writes the discount money into the product's own price. After the first call,
            // the product keeps the discounted price, and later calls and readers see that value.
            if (p.discounttag != null && "1".equals(p.discounttag.tagid)) {
                // 折扣标签生效时按折扣价计算
                p.setPprice(p.discounttag.money);
            }
            s += p.getCount()
                    * Integer.parseInt("".equals(p.getPprice()) ? "0" : p
                    .getPprice());
        }

        String subtotal = s + "";

        return subtotal;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position past the end is clamped to the last group. This only works while
        // productGroups has at least one entry.
        if (groupPosition >= productGroups.size()) {
            groupPosition = productGroups.size() - 1;
        }
        return (productGroups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shops.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return shops.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (groupPosition >= shops.size()) {
            View v = new View(context);
            return v;
        }

        convertView = View.inflate(context,
                R.layout.adapter_orderdetail_item, null);

        TextView shopName_tv = (TextView) convertView
                .findViewById(R.id.shopname_tv);
        TextView subtotal_tv = (TextView) convertView
                .findViewById(R.id.subtotal_tv);
        // An empty click handler is attached, so tapping a group header runs no action in this
        // adapter.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        shopName_tv.setText(shops.get(groupPosition).getShopname());
        // The subtotal string is parsed back to an int and formatted as money. The group index
        // must also exist in productGroups, not only in shops.
        subtotal_tv.setText("￥"
                + MoneyFormat.formatCents(Integer.parseInt(groupSubtotal(groupPosition))));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
