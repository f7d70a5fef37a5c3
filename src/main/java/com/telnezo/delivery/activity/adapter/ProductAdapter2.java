/*
 * Grid adapter that shows products three to a row, each cell with an image, name, price, stock
 * count and a button that puts the product on or takes it off the shelf. The list is paged in
 * blocks of twelve: addProducts appends a page and removePage trims from a given page onward.
 * getView binds the cells and attaches a ProductButtonClickListener for each position. That
 * listener and OffShelfConfirmListener call back into requestOffShelf, requestOnShelf and
 * showLowStockDialog, which build JSON and hand it to DeliveryApi. limitCount and totalCount are
 * shared state that the click listener writes before use.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.CategoryThreeGoodsActivity;
import com.telnezo.delivery.activity.GoodsActivity;
import com.telnezo.delivery.activity.GoodsCountZeroActivity;
import com.telnezo.delivery.activity.SearchGoodsActivity;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.CustomDialogBuilder;
import com.telnezo.delivery.customView.ThemedDialog;
import com.telnezo.delivery.model.NewOps;
import com.telnezo.delivery.model.Sku;
import com.telnezo.delivery.util.DensityUtil;
import com.telnezo.delivery.util.MoneyFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter2 extends BaseAdapter {
	/**
	 * After construction this holds the caller's own list rather than this initial one, so appends
	 * and removals here change the list the caller passed in.
	 */
	public List<NewOps.Product> products = new ArrayList<NewOps.Product>();
	Context context;
	/**
	 * ProductButtonClickListener reads these from preferences on each click; they are null until
	 * the first click.
	 */
	Integer limitCount;
	Integer totalCount;
	private DisplayImageOptions imageOptions;

	public ProductAdapter2(Context context, List<NewOps.Product> products) {
		this.context = context;
		this.products = products;
		// Images are cached in memory and on disk, and a placeholder drawable is shown while they
		// load.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageOnLoading(R.drawable.image_zhanwei)
				.build();
	}

	public NewOps.Product getProduct(int position) {
		return products.get(position);
	}

	public void showLowStockDialog(final int position, String storeCount) {
		CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
		// The dialog width follows the screen width of whichever of the four activity types hosts
		// the adapter; any other context keeps the builder's own width.
		if (context instanceof GoodsActivity) {
			dialogBuilder.setWidth(((GoodsActivity) context).getScreenWidth());
		} else if (context instanceof SearchGoodsActivity) {
			dialogBuilder.setWidth(((SearchGoodsActivity) context)
					.getScreenWidth());
		} else if (context instanceof GoodsCountZeroActivity) {
			dialogBuilder.setWidth(((GoodsCountZeroActivity) context)
					.getScreenWidth());
		} else if (context instanceof CategoryThreeGoodsActivity) {
			dialogBuilder.setWidth(((CategoryThreeGoodsActivity) context)
					.getScreenWidth());
		}
		// storeCount is the total count passed in by the click listener, inserted into the warning
		// text.
		dialogBuilder.setMessage("下架商品后,商品不足" + storeCount
				+ "个,您的店铺将不会在优鲜到家APP上展示");
		// Confirming carries on with the off-shelf request for this position; declining only
		// closes the dialog.
		dialogBuilder.setPositiveButton("继续下架",
				new OffShelfConfirmListener(this, position));
		dialogBuilder.setNegativeButton("不下架了",
				new DismissDialogListener());
		ThemedDialog mDialog = dialogBuilder.build();
		mDialog.setCancelable(true);
		mDialog.show();
	}

	public void requestOffShelf(String pid, String count, String pprice,
			final int position) {
		JSONObject productInfo = new JSONObject();
		try {
			// Off-shelf sends pid, count and price as the strings the product holds. A
			// JSONException is only printed, and the request still goes out with whatever fields
			// were added.
			productInfo.put("pid", pid);
			productInfo.put("count", count);
			productInfo.put("pprice", pprice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DeliveryApi.getInstance().productDown(productInfo.toString(),
				new OffShelfCallback(this, position));
	}

	/**
	 * The parameter order is pid, pprice, count, which differs from requestOffShelf.
	 */
	public void requestOnShelf(String pid, String pprice, String count,
			Sku sku, final int position) {
		JSONObject productInfo = new JSONObject();
		try {
			productInfo.put("pid", pid);
			// Unlike the off-shelf request, price and count go out as integers. A non-numeric
			// string throws NumberFormatException, which the JSONException catch does not cover.
			productInfo.put("pprice", Integer.parseInt(pprice));
			productInfo.put("count", Integer.parseInt(count));
			JSONObject skuInfo = new JSONObject();
			// A null sku still produces an sku object, with an empty barcode.
			if (sku == null)
				skuInfo.put("barcode", "");
			else
				skuInfo.put("barcode", sku.getBarcode());
			productInfo.put("sku", skuInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DeliveryApi.getInstance().productUp(productInfo.toString(),
				new OnShelfCallback(this, position));
	}

	public void addProducts(List<NewOps.Product> products) {
		this.products.addAll(products);
	}

	public void removePage(int page) {
		// 每页加载12条产品(三列四行)
		int remainingProductsCount = this.products.size() - (page - 1) * 12;
		for (int i = 0; i < remainingProductsCount; i++) {
			this.products
					.remove((page - 1) * 12);
		}
	}

	@Override
	public int getCount() {
		// Pads the count up to a multiple of three so the last row is full: 7 products give 9
		// cells, 8 give 9, 9 stay 9, and 0 stays 0.
		return products.size() % 3 == 1 ? products.size() + 2 : products
				.size() % 3 == 2 ? products.size() + 1 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		// Positions past the real products are padding cells and get a null product.
		NewOps.Product product = (position < products.size()) ? products
				.get(position) : null;

		// A new view is inflated and its children are cached in a holder on the tag; a recycled
		// view reuses that holder.
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = View.inflate(context, R.layout.adapter_product_item,
					null);
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.ops_product_pimg_tv);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.ops_product_ppname_tv);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.ops_product_price_tv);
			holder.countText = (TextView) convertView
					.findViewById(R.id.product_can_buy_number);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.doGoodsButton);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.item_product_buttom_LinearLayout);
			holder.emptyLayout = (LinearLayout) convertView
					.findViewById(R.id.noPrpductLinearLayout);
			holder.imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.itemProductImgRelativeLayout);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// The holder is null only if a recycled view carried no tag, and then the view is returned
		// unbound.
		if (holder != null) {
			// Every visibility is set explicitly because a recycled view may last have shown a
			// padding cell.
			if (product != null) {
				holder.nameText.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				holder.nameText.setText(product.getPname());
				// The price string is parsed as an integer number of cents before formatting.
				holder.priceText.setText(MoneyFormat.formatCents(Integer
						.parseInt(product.getPprice())) + " ");
				// A count of "-1" shows a fixed label instead of a number.
				if (product.getCount().equals("-1")) {
					holder.countText.setText("常备");
				} else {
					holder.countText.setText(product.getCount() + " ");
				}
				// Sale state "1" gets the on-shelf button style and "0" the off-shelf style; any
				// other value leaves the button as the recycled view last had it.
				if (product.getSalestate().equals("1")) {
					holder.actionButton.setText("上架");
					holder.actionButton.setTextColor(Color.parseColor("#ffffff"));
					holder.actionButton
							.setBackgroundResource(R.drawable.selctor_login_home);
				} else if (product.getSalestate().equals("0")) {
					holder.actionButton.setText("下架");
					holder.actionButton
							.setBackgroundResource(R.drawable.btn_kucun_selector);
					// The text colour list is read through the wrapper's base context, so the
					// context must be a ContextWrapper.
					ColorStateList redColors = ((ContextWrapper) (context))
							.getBaseContext().getResources()
							.getColorStateList(R.color.text_color);
					if (redColors != null)
						holder.actionButton.setTextColor(redColors);
				}
				// Horizontal padding comes from a dimension resource, and vertical padding is 6
				// dp.
				holder.actionButton.setPadding((int) context.getResources()
						.getDimension(R.dimen.goodsButton), DensityUtil.dpToPx(
						context, 6.0F), (int) context.getResources().getDimension(
						R.dimen.goodsButton), DensityUtil.dpToPx(context, 6.0F));
				ImageLoader.getInstance().displayImage(product.getPimg(),
						holder.productImage, imageOptions);

				// A new listener is made on each bind and captures this position, so a click acts
				// on whatever product sits at that index when the click happens.
				holder.actionButton.setOnClickListener(new ProductButtonClickListener(this, position));
			} else {// 最后一行不足3个时，空白占位
				holder.nameText.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.emptyLayout.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

}
