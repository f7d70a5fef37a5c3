/*
 * Shows one row per product category tag of a shop. Each row holds a title, a grid of that tag's
 * products and a "more" button. The grid gets a new ProductAdapter on every bind. Tapping a grid
 * item opens that product's detail screen. The button opens the full category list, passing the
 * category and the shop id and name given to the constructor. Rows are recycled through the view
 * holder stored in the row's tag, and listeners are reattached on every bind so they refer to the
 * current tag.
 */
package com.telnezo.delivery.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.CategoryThreeGoodsActivity;
import com.telnezo.delivery.activity.GooddetailActivity;
import com.telnezo.delivery.customView.MyGridView;
import com.telnezo.delivery.model.NewOps.Product;
import com.telnezo.delivery.model.NewOps.Tag;

import java.util.List;

/**
 * 进入商店的商品List适配器
 *
 */
public class TagListAdapter extends BaseAdapter implements View.OnClickListener {
  Context context;
  public List<Tag> tags;
  /**
   * The shop id and name are fixed at construction and added to every "more" intent.
   */
  String shopId,shopName;

  public TagListAdapter(Context context, List<Tag> list,String shopId,String shopName) {
    this.context = context;
    this.tags = list;
    this.shopId=shopId;
    this.shopName=shopName;
  }

  @Override
  public int getCount() {
    return tags.size();
  }

  @Override
  public Object getItem(int position) {
    return tags.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final Tag tag = tags.get(position);
    GoodsViewHolder holder = null;
    if (convertView == null) {
      holder = new GoodsViewHolder(this);
      convertView = View.inflate(context, R.layout.adapter_one_goods_item, null);
      holder.tagNameView = (TextView) convertView.findViewById(R.id.tagname_tv);
      holder.productGrid = (MyGridView) convertView.findViewById(R.id.product_gv);
      holder.codeButton = (Button) convertView.findViewById(R.id.codetext);
      convertView.setTag(holder);
    } else
      holder = (GoodsViewHolder) convertView.getTag();

    // The "more" button appears only when a tag has at least six products, so five hides it and
    // six shows it.
    if(tag.getProductlist().size()<6){
      holder.codeButton.setVisibility(View.GONE);
    }else {
      holder.codeButton.setVisibility(View.VISIBLE);
    }

    holder.codeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        //更多按钮
        Intent intent = new Intent(context, CategoryThreeGoodsActivity.class);
        intent.putExtra("categoryid", tag.getCategoryid());
        intent.putExtra("categoryname", tag.getCategoryname());
        intent.putExtra("shopid", shopId);
        intent.putExtra("shopnamenew", shopName);
        context.startActivity(intent);
      }
    });

    holder.tagNameView.setText(tag.getCategoryname());
    // This logs the title view object, not its text, at error level on every bind.
    Log.e("tagname_tv ",holder.tagNameView+" ");
    holder.productGrid.setOnItemClickListener(new OnItemClickListener() {

          @Override
          public void onItemClick(AdapterView<?> parentView, View itemView, int itemPosition,
                                  long itemId){

            // Clicks at positions beyond the product list are ignored, so the grid can hold more
            // cells than products without a crash.
            if(itemPosition <= tag.getProductlist().size() - 1){
              Product product =  tag.getProductlist().get(itemPosition);
              Intent intent = new Intent();
              intent.setClass(context, GooddetailActivity.class);
              Bundle bundle = new Bundle();
              bundle.putSerializable("product", product);
              intent.putExtras(bundle);
              context.startActivity(intent);
            }

          }
        });
    // A new grid adapter is built on every bind, even for recycled rows, so the grid always shows
    // the current tag's products.
    ProductAdapter adapter = new ProductAdapter(context,tag.getProductlist());
    holder.productGrid.setAdapter(adapter);
    return convertView;
  }

  @Override
  public void onClick(View v) {
    v.getId();
  }

}
