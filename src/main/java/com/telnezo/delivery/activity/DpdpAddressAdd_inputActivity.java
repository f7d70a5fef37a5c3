/*
 * Lets the user type a place name and pick a match within a chosen province, city and district.
 * The region names arrive in the intent and fill three labels, and tapping any label opens an
 * AddressPickerPopup built on those labels. Each accepted change to the search box starts an
 * asynchronous search in the city label's city, or the saved preference city if the label is
 * empty. It keeps only results whose district name contains the district label and lists them.
 * Picking a row opens DpdpAddressActivity with the place and the current label texts, then closes
 * this screen.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.PoiAddressAdapter;
import com.telnezo.delivery.customView.AddressPickerPopup;
import com.telnezo.delivery.util.DialogUtils;
import com.telnezo.delivery.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DpdpAddressAdd_inputActivity extends BaseActivity{
    public EditText searchEdit;
	ImageView deleteIcon;
	TextView provinceView;
	TextView cityView;
	TextView districtView;
    /**
     * Read only to fill the labels in initView; from then on every region value is taken from the
     * label text.
     */
    String province;
	String city;
	String dist;
	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpdz_add_input);
		tv_header_text.setText("添加地址");
		title.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.et_home_search);
		showInput(searchEdit);//自动弹出软件盘
		deleteIcon = (ImageView) findViewById(R.id.home_image_search_delete);
		deleteIcon.setVisibility(View.GONE);
		provinceView=(TextView) findViewById(R.id.id_province);
		 cityView=(TextView) findViewById(R.id.id_city);
		 districtView=(TextView) findViewById(R.id.id_district);
		listView=(ListView) findViewById(R.id.address_listview);
		// The empty view is attached but hidden at first, and hidden again whenever the box is
		// cleared.
		listView.setEmptyView(findViewById(R.id.enptent_rl));
		findViewById(R.id.enptent_rl).setVisibility(View.GONE);
		ImageView backImg=(ImageView) findViewById(R.id.img_header_back1);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DpdpAddressAdd_inputActivity.this.finish();
			}
		});
		city=getIntent().getStringExtra("city");
		dist=getIntent().getStringExtra("dist");
		province=getIntent().getStringExtra("province");
		cityView.setText(city);
		districtView.setText(dist);
		provinceView.setText(province);
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void setListener() {
		// All three labels behave the same: change their own text color, call hindInput on the
		// box, then open the same picker.
		provinceView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				provinceView.setTextColor(Color.parseColor("#666666"));
				hindInput(searchEdit);
				showRegionPicker();
			}
		});
		cityView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				cityView.setTextColor(Color.parseColor("#666666"));
				hindInput(searchEdit);
				showRegionPicker();
			}
		});
		districtView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				districtView.setTextColor(Color.parseColor("#666666"));
				hindInput(searchEdit);
				showRegionPicker();
			}
		});
		deleteIcon.setVisibility(View.GONE);
		deleteIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the box fires the text watcher, which hides this icon and empties the
				// list.
				searchEdit.setText("");
			}
		});
	
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			private String previousText = ""; // 用于保存上一次合法输入

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Reads the whole box rather than the changed range, so the check covers the full
				// text after every edit.
				String input = searchEdit.getText().toString();
				
				// 限制输入字符
				if (!TextUtils.isEmpty(input) && !isValidInput(input)) {
					Toast.makeText(DpdpAddressAdd_inputActivity.this, "不支持该字符", Toast.LENGTH_SHORT).show();
					// 恢复上一次合法输入内容
					searchEdit.setText(previousText);
					
				} else {
					previousText = input;
					// Whitespace-only input trims to empty, so it clears the list and starts no
					// search.
					String string = s.toString().trim();
					if (TextUtils.isEmpty(string)) {
						deleteIcon.setVisibility(View.GONE);
						PoiAddressAdapter poiAdapter = new PoiAddressAdapter(DpdpAddressAdd_inputActivity.this, null);
						listView.setAdapter(poiAdapter);
						poiAdapter.notifyDataSetChanged();//清空地址
						findViewById(R.id.enptent_rl).setVisibility(View.GONE);
					} else {
						deleteIcon.setVisibility(View.VISIBLE);
					}
					// Every accepted non-blank change starts a new search; replies to older ones
					// fail the query check in searchAddress.
					if (!"".equals(string.trim())) {
						searchAddress(string);
					}
				}
			}

		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// poiItems holds the filtered list the adapter was built from, so rows and items
				// stay aligned.
				PoiItem poiItem = poiItems.get(position);
				double latitude = poiItem.getLatLonPoint().getLatitude();
				double longitude = poiItem.getLatLonPoint().getLongitude();
				// The region extras come from the label texts, so a choice made in the picker here
				// replaces the values that arrived in the intent.
				Intent intent=new Intent(DpdpAddressAdd_inputActivity.this, DpdpAddressActivity.class);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				intent.putExtra("address", poiItem.getTitle());
				intent.putExtra("city", cityView.getText().toString());
				intent.putExtra("dist", districtView.getText().toString());
				intent.putExtra("province", provinceView.getText().toString());

				startActivity(intent);
				DpdpAddressAdd_inputActivity.this.finish();//不销毁,地址选择页面地址设置无法更新
			}
		});
		// This runs after the watcher is attached, so a prefilled title or dpdz_tv starts a search
		// at once. A non-empty dpdz_tv overrides title, and a null title leaves the box empty.
		Intent intent=getIntent();
		String title=intent.getStringExtra("title");
		searchEdit.setText(title);
		String attribute=intent.getStringExtra("dpdz_tv");
		if (attribute!=null&&!"".equals(attribute)) {
			searchEdit.setText(attribute);
	        searchEdit.setSelection(attribute.length());//设置光标在到的位置
		}
		
	}

    /**
     * Opens the region picker at the bottom of the root view. Window alpha is set to 1 before
     * showing and again on dismiss, and dismissing resets all three labels to the color the click
     * handlers set.
     */
    void showRegionPicker() {
   		// 创建并显示弹窗
   		AddressPickerPopup accountPopup = new AddressPickerPopup(DpdpAddressAdd_inputActivity.this,
   				provinceView, cityView, districtView,true,null);
   		WindowManager.LayoutParams params = DpdpAddressAdd_inputActivity.this.getWindow().getAttributes();
   		params.alpha = 1f;
   		DpdpAddressAdd_inputActivity.this.getWindow().setAttributes(params);
   		accountPopup.setAnimationStyle(R.style.AnimBottom);
   		accountPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0,
   				0);
   		accountPopup.setOnDismissListener(new OnDismissListener() {
   			@Override
   			public void onDismiss() {
   				WindowManager.LayoutParams params = DpdpAddressAdd_inputActivity.this.getWindow().getAttributes();
   				params.alpha = 1f;
   				DpdpAddressAdd_inputActivity.this.getWindow().setAttributes(params);
   				 cityView.setTextColor(Color.parseColor("#666666"));
   				 provinceView.setTextColor(Color.parseColor("#666666"));
   				 districtView.setTextColor(Color.parseColor("#666666"));
   			}
   		});
   		
   	}
	
	
    /**
     * Allows ASCII letters, digits, the CJK range 4E00-9FA5, Unicode punctuation, curly quotes and
     * whitespace. Example: "ab 12," passes, while "a+b" fails because '+' is a math symbol, not
     * punctuation.
     */
    private final String patternText = "[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”\\s]+$"; 
	// 编译一次正则表达式
	private Pattern compiledPattern = Pattern.compile(patternText);

	     /**
	      * matches() needs the whole string to fit, and "" fails the + quantifier, which is why
	      * the watcher tests for empty input first.
	      */
	     public boolean isValidInput(String input) {
        
        Matcher matcher = compiledPattern.matcher(input);
        return matcher.matches(); // 检查输入是否与模式匹配
    }
     
     /**
      * Set from each accepted reply, then replaced by the district-filtered list whenever places
      * were found.
      */
     List<PoiItem> poiItems;
 	int pageNum;
 	Query query;
 	PoiSearch poiSearch;
 	ListView listView;
 	PoiResult result;
 	/**
 	 * Searches page 0 with 20 results per page, using the keyword and no type filter; the city
 	 * label wins over the saved preference city, which is used only when the label is empty.
 	 */
 	protected void searchAddress(String str){
	     String cityp = (String) PrefsUtil.getPref(DpdpAddressAdd_inputActivity.this, "city", "");
	     String city = cityView.getText().toString();
	     if(!TextUtils.isEmpty(city)){
	    	 cityp=city;
	     }
		pageNum = 0;
		query = new Query(str, "", cityp);
		query.setPageSize(20);
		query.setPageNum(pageNum);
		poiSearch = new PoiSearch(DpdpAddressAdd_inputActivity.this, query);
		poiSearch.setOnPoiSearchListener(new OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult arg0, int arg1) {
				if (arg1 == 0) {
					if (arg0 != null && arg0.getQuery() != null) // 搜索poi的结果
					{
						if (arg0.getQuery().equals(query)) { // 是否是同一条
							// The whole reply is kept in result.
							result = arg0;
							List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
							DpdpAddressAdd_inputActivity.this.poiItems=poiItems;
							List<SuggestionCity> suggestionCities = result
									.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
							if (poiItems != null && poiItems.size() > 0) {
								// 只保留所选区县内的地址
								List<PoiItem> filtered = new ArrayList<>();
								for (PoiItem item : poiItems) {
									// An empty district label keeps every item, since contains("")
									// is true; otherwise only items whose district name includes
									// the label text stay.
									if (item.getAdName().contains(districtView.getText().toString())) {
										filtered.add(item);
									}
								}
								DpdpAddressAdd_inputActivity.this.poiItems = filtered;
								PoiAddressAdapter poiAdapter = new PoiAddressAdapter(DpdpAddressAdd_inputActivity.this, filtered);
								listView.setAdapter(poiAdapter);
								poiAdapter.notifyDataSetChanged();
							} else if (suggestionCities != null
									&& suggestionCities.size() > 0) {
								
								// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
								PoiAddressAdapter poiAdapter = new PoiAddressAdapter(DpdpAddressAdd_inputActivity.this, null);
								listView.setAdapter(poiAdapter);
							
							} else {
								PoiAddressAdapter poiAdapter = new PoiAddressAdapter(DpdpAddressAdd_inputActivity.this, null);
								listView.setAdapter(poiAdapter);
							}
						}
					} else {
						// A reply without a query, like a reply with no places, swaps in an
						// adapter over null in place of the old one.
						PoiAddressAdapter poiAdapter = new PoiAddressAdapter(DpdpAddressAdd_inputActivity.this, null);
						listView.setAdapter(poiAdapter);
					}

				}
				else if (arg1 == 27) {
					// Code 27 keeps the current list and only shows a network toast; code 32
					// changes nothing.
					DialogUtils.showToast("请检查网络连接！");
				} else if (arg1 == 32) {
				} else {
					PoiAddressAdapter poiAdapter = new PoiAddressAdapter(DpdpAddressAdd_inputActivity.this, null);
					listView.setAdapter(poiAdapter);
				}
			}

			@Override
			public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
				
			}
		}); 
		poiSearch.searchPOIAsyn();// 异步搜索
		
	}
 
 
}
