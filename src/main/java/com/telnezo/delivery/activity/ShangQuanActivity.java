/*
 * Lets the user pick a business circle from a grid loaded from the server, or pick the other-area
 * option, then submits the choice and opens the home page. Loading starts from initData, which
 * calls loadBusinessList. That method fills the grid and keeps the parsed Business so item clicks
 * can look up the id by position. Item, close and other-area clicks update the shared selectedName
 * and selectedId fields and the nameView label. The confirm click sends those two fields through
 * chooseBusinessCircle and, on a success result, opens HomePageActivity and finishes this screen.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.BusinessAdapter;
import com.telnezo.delivery.activity.adapter.BusinessViewHolder;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.model.Business;
import com.telnezo.delivery.util.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class ShangQuanActivity extends BaseActivity {

	TextView nameView;
	ImageView closeView;
	GridView gridView;
	private TextView otherAreaView;
	private TextView confirmView;
	/**
	 * Parsed response of the last successful load; its result list is the same list handed to the
	 * adapter, so grid positions index it directly.
	 */
	Business business;
	String selectedName;
	/**
	 * Choice sent on confirm: a bcid from the list, "-1" for the other-area option, or "" after
	 * the close icon clears it.
	 */
	String selectedId;

	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_shangquan);
		tv_header_text.setText("选择商圈");

		nameView = (TextView) findViewById(R.id.shuangquan_name_tv);
		closeView = (ImageView) findViewById(R.id.close_iv);
		// Hidden until something is chosen, because it serves as the control that clears the
		// choice.
		closeView.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.shuangquan_gv);
		otherAreaView = (TextView) findViewById(R.id.qtsq);
		confirmView = (TextView) findViewById(R.id.querne_btn);

	}

	private void loadBusinessList() {
		DeliveryApi.getInstance().queryBusinessCircle(
				new RequestCallBack<String>() {

					// On network failure only a toast appears; the grid keeps its current adapter,
					// which on first load means none.
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "获取商圈的信息失败!",
								Toast.LENGTH_LONG).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;

						// A result that JsonUtils does not report as success leaves the grid
						// untouched and shows no message.
						if (JsonUtils.isSuccess(result)) {

							Gson gson = new Gson();

							business = gson.fromJson(result,
									Business.class);

							List<Business.BusinessTemp> result2 = business.result;

							BusinessAdapter adapter = new BusinessAdapter(
									ShangQuanActivity.this, result2);

							gridView.setAdapter(adapter);

						}

					}

				});

	}

	@Override
	public void setListener() {
		// The header back arrow only prompts and does not close the screen, so this path moves on
		// only through confirm.
		img_header_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ShangQuanActivity.this, "请选择一个商圈~", Toast.LENGTH_SHORT).show();

			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> simpleAdapter, View itemView,
					int position, long id) {
				// The label comes from the tapped cell's view holder, while the id is read from
				// business.result at the same position.
				BusinessViewHolder holder = (BusinessViewHolder) itemView.getTag();
				selectedName = holder.nameView.getText().toString();
				selectedId = business.result.get(position).bcid;
				nameView.setText(selectedName);
				// The dark colour marks a real choice; the close handler restores the lighter
				// placeholder colour.
				nameView.setTextColor(Color.parseColor("#333333"));
				closeView.setVisibility(View.VISIBLE);
			}
		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeView.setVisibility(View.GONE);
				// Writes the placeholder text that the confirm handler looks for, so confirming
				// after a clear is refused.
				nameView.setText("任选一个服务商圈");
				selectedId = "";
				nameView.setTextColor(Color.parseColor("#666666"));
			}
		});

		otherAreaView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeView.setVisibility(View.VISIBLE);
				nameView.setText("其他区域");
				selectedName = "其他商圈";
				// The label shown and the name submitted differ here; "-1" is the id sent for this
				// option.
				selectedId = "-1";
				nameView.setTextColor(Color.parseColor("#333333"));
			}
		});

		confirmView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The test is on the label text, not on selectedId. Any text containing this
				// placeholder prefix blocks the request.
				if (nameView.getText().toString().contains("任选一个服务商")) {
					Toast.makeText(ShangQuanActivity.this, "请您选择一个服务商圈~", Toast.LENGTH_LONG).show();
					return;
				}

				DeliveryApi.getInstance().chooseBusinessCircle(selectedId, selectedName, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String msg) {
								Toast.makeText(ShangQuanActivity.this, "服务器连接失败!", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								// Only a success result navigates. finish() drops this picker from
								// the back stack, so going back from the home page does not return
								// here.
								if (JsonUtils.isSuccess(result)) {
									
									Intent intent = new Intent(ShangQuanActivity.this, HomePageActivity.class);
									startActivity(intent);
									finish();
									
								} else {
									Toast.makeText(ShangQuanActivity.this, "选择商圈失败!", Toast.LENGTH_LONG).show();
								}
								
							}
						});

			}
		});

	}

	@Override
	public void initData() {
		loadBusinessList();
	}

}
