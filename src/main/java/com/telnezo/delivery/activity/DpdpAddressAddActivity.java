/*
 * Shows a map and a list of nearby places so the user can pick one as an address. On start it
 * reads a saved latitude, longitude and city from preferences, moves the map there and starts an
 * asynchronous place search within 1500 of that point. Each call to b reruns that search with
 * values from the new camera position and the remembered searchCity. Tapping a row copies the
 * place's coordinates, title and region names into the launching intent and finishes with result
 * code 200. Tapping the search box opens DpdpAddressAdd_inputActivity with the region names this
 * screen received.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.d;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.PoiAddressAdapter;
import com.telnezo.delivery.util.PrefsUtil;

import java.util.List;

public class DpdpAddressAddActivity extends BaseActivity implements d, OnGeocodeSearchListener{
	TextView searchEdit;
	private ImageView searchDeleteIcon;
	private AMap aMap;
	private MapView mapView;

	/**
	 * Replaced on every searchPois call, so each later b call searches in the city of the most
	 * recent search.
	 */
	String searchCity="";
   /**
    * Filled only from the intent in initView and passed on unchanged to the input screen; city is
    * also the search city after a geocode result.
    */
   String city;
	String province;
	String district;
	@Override
	public void initView() {
		BaseSetContentView(R.layout.activity_dpdz_add);
		tv_header_text.setText("添加地址");
		title.setVisibility(View.GONE);
		searchEdit = (TextView) findViewById(R.id.et_home_search);
		searchDeleteIcon = (ImageView) findViewById(R.id.home_image_search_delete);
		searchDeleteIcon.setVisibility(View.GONE);
		 listView = (ListView) findViewById(R.id.address_listview);


		// 高德地图
		mapView = (MapView) findViewById(R.id.map);
		
		ImageView backImg=(ImageView) findViewById(R.id.img_header_back1);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DpdpAddressAddActivity.this.finish();
			}
		});
		// A missing extra leaves its field null, and it is then forwarded as null when the search
		// box is tapped.
		city=getIntent().getStringExtra("city");
		district=getIntent().getStringExtra("dist");
		province=getIntent().getStringExtra("province");
		initMap();
	}

	private void initMap() {
		// aMap is fetched from mapView once and reused on later calls.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.a(this);
		// 移动到当前位置
		moveMapToLocation();

	}

	/**
	 * 移动地图到当前位置
	 */
	private void moveMapToLocation() {
		CameraUpdate cu = CameraUpdateFactory.a(19f);
		aMap.a(cu);
		// Both values default to "" and must be non-empty before the map moves or a search runs;
		// when set, they must parse as doubles.
		latitude = (String) PrefsUtil.getPref(this, "latitude", "");
		longitude = (String) PrefsUtil.getPref(this, "longitude", "");
		// This local city hides the field, so the first search uses the saved preference city
		// rather than the one from the intent.
		String city = (String) PrefsUtil.getPref(this, "city", "");
		if (!"".equals(latitude) && !"".equals(longitude)) {
			CameraUpdate mUpdate = CameraUpdateFactory.a(new LatLng(Double
					.parseDouble(latitude), Double.parseDouble(longitude)));
			aMap.a(mUpdate);
		}
		aMap.b().a(true);
		// 没有保存的位置时不搜索
		if (!"".equals(latitude) && !"".equals(longitude)) {
			searchPois(Double.parseDouble(latitude), Double
					.parseDouble(longitude), city);
		}
	}
	
	@Override
	public void initData() {
		 }

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// poiItems is the same list the adapter was built from, so position selects the
				// place shown in that row.
				PoiItem poiItem = poiItems.get(position);
				double latitude = poiItem.getLatLonPoint().getLatitude();
				double longitude = poiItem.getLatLonPoint().getLongitude();
				// Reusing the launching intent keeps the caller's extras; when the place has no
				// district name, the caller's own dist extra goes back unchanged.
				Intent intent = getIntent();
				intent.putExtra("latitude",latitude);
				intent.putExtra("longitude",longitude);
				intent.putExtra("title",poiItem.getTitle());
				String province = poiItem.getProvinceName();
				String city = poiItem.getCityName();
				String district = poiItem.getAdName();
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				if(!TextUtils.isEmpty(district)){
					intent.putExtra("dist", district);
				}
				setResult(200, intent);
				finish();
			}
		});
		searchEdit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The input screen is started without asking for a result, so nothing it picks
				// comes back through onActivityResult here.
				Intent intent=new Intent(DpdpAddressAddActivity.this, DpdpAddressAdd_inputActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("dist", district);
				intent.putExtra("province", province);
				startActivity(intent);
				overridePendingTransition(0,0);//无效果代码
			}
		});
	}

	//下面为地图
	private String latitude;// 纬度
	private String longitude;// 经度
	/**
	 * Latest place list; a search replaces it only when at least one place comes back, so an empty
	 * reply leaves the old rows showing.
	 */
	List<PoiItem> poiItems;
	int pageNum;
	Query query;
	PoiSearch poiSearch;
	ListView listView;
	/**
	 * Searches page 0 with 40 places per page inside a 1500 bound around the point. The query is
	 * stored in the query field, so replies to earlier searches fail the equals check and are
	 * dropped. Example: searchPois(lat, lng, "A") sets searchCity to "A", and the next b call
	 * searches in "A" too.
	 */
	@SuppressWarnings("deprecation")
	public void searchPois(double tude, double long_tude,final String city) {
		pageNum = 0;
		searchCity=city;
		// The keyword is empty, so the pipe-separated type list and the city define what is found.
		query = new Query("", "地名地址信息|道路附属设施|普通地名|商务住宅", city);
		query.setPageSize(40);
		query.setPageNum(pageNum);
		poiSearch = new PoiSearch(this, query);
		LatLonPoint point = new LatLonPoint(tude, long_tude);
		SearchBound bound = new SearchBound(point, 1500, true);
		poiSearch.setBound(bound);
		poiSearch.setOnPoiSearchListener(new OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult arg0, int arg1) {
				if (arg1 == 0) {
					if (arg0 != null && arg0.getQuery() != null) {// 搜索poi的结果
						if (arg0.getQuery().equals(query)) { // 是否是同一条
							List<PoiItem> poiItems = arg0.getPois();// 取得第一页的poiitem数据，页数从数字0开始
							List<SuggestionCity> suggestionCities = arg0
									.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
							if (poiItems != null && poiItems.size() > 0) {
								DpdpAddressAddActivity.this.poiItems = poiItems;
								PoiAddressAdapter poiAdapter = new PoiAddressAdapter(
										DpdpAddressAddActivity.this, poiItems);
								listView.setAdapter(poiAdapter);
								poiAdapter.notifyDataSetChanged();
							} 
							else if (suggestionCities != null
									&& suggestionCities.size() > 0) {
								// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
							}
						}
					}

				}

			}

			@Override
			public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

			}

		});
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	

	
	@Override
	public void a(CameraPosition cameraPosition) {
		
	}
    

	@Override
	public void b(CameraPosition cameraPosition) {
		// Reruns the place search with the two values read from cameraPosition.b and the
		// remembered searchCity, replacing query so a still pending earlier reply is ignored.
		searchPois(cameraPosition.b.b, cameraPosition.b.c,searchCity);
		
	}
	



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && data != null) {
			String addressname = data.getStringExtra("addressname");
			if (addressname != null) {
				if (!"".equals(addressname)) {
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		// On success the first geocoded address becomes the new center and is searched with the
		// intent's city. An empty address list, or any code other than 0, 27 and 32, falls back to
		// the saved preference location.
		if (rCode == 0) {
			if (geocodeResult != null
					&& geocodeResult.getGeocodeAddressList() != null
					&& geocodeResult.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = geocodeResult.getGeocodeAddressList()
						.get(0);
				// The coordinates go to strings and are parsed back, e.g. 31.23 becomes "31.23"
				// and then 31.23, so the emptiness check below passes.
				latitude = address.getLatLonPoint().getLatitude() + "";
				longitude = address.getLatLonPoint().getLongitude() + "";
				CameraUpdate cu = CameraUpdateFactory.a(19f);
				aMap.a(cu);
				if (!"".equals(latitude) && !"".equals(longitude)) {
					CameraUpdate mUpdate = CameraUpdateFactory.a(new LatLng(Double
							.parseDouble(latitude), Double.parseDouble(longitude)));
					aMap.a(mUpdate);
				}
				aMap.b().a(true);
				searchPois(Double.parseDouble(latitude), Double
						.parseDouble(longitude), city);
			} else {
				moveMapToLocation();
			}
		} else if (rCode == 27) {
		} else if (rCode == 32) {

		} else {
			moveMapToLocation();
		}
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
		
	}

	/**
	 * Each lifecycle step is forwarded to a mapView method after the matching super call; onCreate
	 * and onSaveInstanceState pass their Bundle along.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.c();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.a();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.b();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.b(outState);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView is assigned only in initView, so this line relies on initView having run by the
		// time super.onCreate returns.
		mapView.a(savedInstanceState);
	}

	
}
