/*
 * Lets the user pick a province, city and district on three linked wheels inside a full-width
 * popup, and writes the picks into three TextViews owned by the caller. The constructor inflates
 * the layout and parses the bundled province_data.xml into a province array plus name-keyed maps
 * for cities, districts and zipcodes. It then pre-selects the wheels to match the text already
 * shown, and only after that registers itself as the listener of all three wheels. A province
 * change resets the city to its first entry and cascades to the districts, a city change resets
 * the district, and each change is copied back to the TextViews.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.byl.datepicker.wheelview.OnWheelChangedListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapters.ArrayWheelAdapter;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.DpdpAddressAdd_inputActivity;
import com.telnezo.delivery.model.address.CityModel;
import com.telnezo.delivery.model.address.DistrictModel;
import com.telnezo.delivery.model.address.ProvinceModel;
import com.telnezo.delivery.model.address.XmlParserHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * ClassName: AddressPickerPopup
 * Description: 地址选择Popup
 */
public class AddressPickerPopup extends PopupWindow implements OnWheelChangedListener {
	// 所有省
	protected String[] provinces;
	// 所有省对应的所有市
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	// 所有市对应的所有县、区
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	// 所有县、区对应的zipcode
	protected Map<String, String> zipcodeMap = new HashMap<>();
	// 当前省的名称
	protected String province;
	// 当前市的名称
	protected String city;
	// 当前区的名称
	protected String district = "";
	//当前区对应的zipcode
	protected String zipcode = "";

	/**
	 * Rows are province names in parsed XML order, so a row index is also an index into provinces.
	 */
	WheelView provinceWheel;

	WheelView cityWheel;

	WheelView districtWheel;

	TextView provinceView;

	TextView cityView;

	TextView districtView;

	private Context context;
	
	TextView tipView;

	/**
	 * The three TextViews are read to pre-select the wheels and written on every user change;
	 * tipView may be null, and each use of it is guarded.
	 */
	public AddressPickerPopup(Context context, TextView provinceView,
			TextView cityView, TextView districtView,
			boolean isHaveBuilding, TextView tipView) {
		this.context = context;
		this.provinceView = provinceView;
		this.cityView = cityView;
		this.districtView = districtView;
		this.tipView = tipView;
		initView();
		setupWheels();
		// Listeners are added last, so the setCurrentItem calls made during setup do not reach
		// onChanged, and the caller's text and tip stay as they were.
		bindWheelListeners();
	}

	private void initView() {
		// 引入窗口配置文件
		View view = LayoutInflater.from(context).inflate(R.layout.pop_address,
				null);
		this.setContentView(view);
		// 设置弹出窗口的宽
		this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// 设置弹出窗口的可触
		this.setFocusable(true);

		this.provinceWheel = (WheelView) view.findViewById(R.id.id_province);
		this.cityWheel = (WheelView) view.findViewById(R.id.id_city);
		this.districtWheel = (WheelView) view.findViewById(R.id.id_district);
	}

	private void setupWheels() {
		// loadData must run first, because provinces and the maps it fills back every adapter and
		// index lookup below.
		loadData();
		provinceWheel
				.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);

		// 顺序不可变
		int provinceIndex = indexOfProvince(provinceView.getText().toString());
		// The province wheel must be set before updateCityList, which reads its current row to
		// pick the province; when the shown text matches no province, the wheel is left unchanged.
		if (provinceIndex != -1) {
			provinceWheel.setCurrentItem(provinceIndex);
		}
		updateCityList();
		updateDistrictList();
	}

	private void bindWheelListeners() {
		// 省份滚轮事件处理
		provinceWheel.addChangingListener(this);

		// 城市滚轮事件处理
		cityWheel.addChangingListener(this);

		// 区域滚轮事件处理
		districtWheel.addChangingListener(this);
	}

	/**
	 * Rebuilds the district wheel for the city under the city wheel and tries to keep the district
	 * named in districtView, falling back to the first district.
	 */
	private void updateDistrictList() {
		int index = cityWheel.getCurrentItem();
		// city comes from the wheel, not from cityView, so the district list follows the wheel.
		city = cityMap.get(province)[index];

		String[] districts = districtMap.get(city);
		// A city with no districts gets a single empty entry, so the wheel has one row and
		// districts[0] below is valid.
		if (districts == null) {
			districts = new String[] { "" };
		}

		districtWheel
				.setViewAdapter(new ArrayWheelAdapter<String>(context, districts));
		// 顺序不可变
		int districtIndex = indexOfDistrict(districtView.getText().toString());
		// indexOfDistrict searches the districts of the city named in cityView, not of city, so a
		// match needs the shown district to belong to that shown city.
		if (districtIndex != -1) {
			districtWheel.setCurrentItem(districtIndex);
			district = districts[districtIndex];

		} else {
			districtWheel.setCurrentItem(0);
			district = districts[0];
		}
	}

	/**
	 * Runs when the user moves the city wheel, and also from onProvinceChanged. It rebuilds the
	 * district wheel, selects its first row, pushes all three names to the TextViews and restores
	 * the tip prompt.
	 */
	private void onCityChanged() {
		int index = cityWheel.getCurrentItem();
		city = cityMap.get(province)[index];

		String[] districts = districtMap.get(city);
		if (districts == null) {
			districts = new String[] { "" };
		}

		districtWheel
				.setViewAdapter(new ArrayWheelAdapter<String>(context, districts));
		if (provinceWheel.getCurrentItem() == 1) {
			districtWheel.setCurrentItem(0);
			district = districts[0];
		} else {
			districtWheel.setCurrentItem(0);
			district = districts[0];
		}
		updateTextViews();
		// tipView is optional; its prompt text and colour are reset whenever the area changes.
		if (tipView != null) {
			tipView.setText("请选择小区,大厦等");
			tipView.setTextColor(Color.parseColor("#999999"));
		}
	}

	/**
	 * Setup-time path. It takes the province from the wheel and fills the city wheel. It keeps the
	 * city named in cityView when that name is in the list of the province named in provinceView,
	 * and otherwise selects the first city. It then rebuilds the districts.
	 */
	private void updateCityList() {
		int index = provinceWheel.getCurrentItem();
		province = provinces[index];

		String[] citys = cityMap.get(province);
		if (citys == null) {
			citys = new String[] { "" };
		}

		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, citys));
		// 顺序不可变
		int cityIndex = indexOfCity(cityView.getText().toString());
		if (cityIndex != -1) {
			cityWheel.setCurrentItem(cityIndex);
		} else {
			cityWheel.setCurrentItem(0);
		}

		updateDistrictList();
	}

	/**
	 * User-driven province change: the city wheel restarts at its first row, and onCityChanged
	 * then resets the district and updates the TextViews, so both lower choices are replaced.
	 */
	private void onProvinceChanged() {
		int index = provinceWheel.getCurrentItem();
		province = provinces[index];

		String[] citys = cityMap.get(province);
		if (citys == null) {
			citys = new String[] { "" };
		}

		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, citys));
		cityWheel.setCurrentItem(0);
		onCityChanged();
	}

	/**
	 * province, city and district must already be current; the zipcode is not shown.
	 */
	private void updateTextViews() {
		provinceView.setText(province);
		cityView.setText(city);
		districtView.setText(district);
	}

	/**
	 * Linear search by exact, case-sensitive name; -1 when absent, which setupWheels treats as no
	 * pre-selection.
	 */
	public int indexOfProvince(String provinceName) {
		for (int i = 0; i < provinces.length; i++) {
			if (provinces[i].equals(provinceName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 解析省市区的XML数据
	 */
	protected void loadData() {
		// Reads assets/province_data.xml through XmlParserHandler and sets province, city,
		// district and zipcode to the first entries as defaults. The maps are keyed by bare names,
		// so a later city or district with the same name replaces the earlier entry. Any exception
		// or error is caught and printed, leaving the fields as filled up to that point.
		AssetManager asset = context.getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();

			// 初始化默认选中的省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				province = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					city = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					district = districtList.get(0).getName();
					zipcode = districtList.get(0).getZipcode();
				}
			}
			provinces = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				provinces[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cities = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cities[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctArray = new String[districtList.size()];
					DistrictModel[] districtArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						// The key is the district name alone; onChanged uses it to look up the
						// zipcode of the picked district.
						zipcodeMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						// 区/县对应的邮编，保存到zipcodeMap
						districtArray[k] = districtModel;
						distrinctArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到districtMap
					districtMap.put(cities[j], distrinctArray);
				}
				// 省-市的数据，保存到cityMap
				cityMap.put(provinceList.get(i).getName(), cities);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * One listener for all three wheels, told apart by reference.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			onProvinceChanged();
		} else if (wheel == cityWheel) {
			onCityChanged();
		} else if (wheel == districtWheel) {
			// newValue is the district wheel's new row, used as an index into the current city's
			// district list; the zipcode is then looked up by the district's name.
			district = districtMap.get(city)[newValue];
			zipcode = zipcodeMap.get(district);
			if (tipView != null) {
				tipView.setText("请选择小区,大厦等");
				tipView.setTextColor(Color.parseColor("#999999"));
			}
			updateTextViews();
		}
		// Whichever wheel changed, the host activity's search field is cleared when this popup was
		// created with that activity as its context.
		if (context instanceof DpdpAddressAdd_inputActivity) // DpdpAddressActivity opens this picker too
			((DpdpAddressAdd_inputActivity) context).searchEdit.setText("");
	}

	/**
	 * Looks in the cities of the province named in provinceView, not in the province field;
	 * returns -1 when that province is unknown or the name is absent.
	 */
	public int indexOfCity(String cityName) {
		String[] citys = cityMap.get(provinceView.getText().toString());
		for (int i = 0; citys != null && i < citys.length; i++) {
			if (citys[i].equals(cityName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same pattern for the districts of the city named in cityView; returns -1 when the city is
	 * unknown or the name is absent.
	 */
	public int indexOfDistrict(String districtName) {
		String[] districts = districtMap.get(cityView.getText().toString());
		for (int i = 0; districts != null && i < districts.length; i++) {
			if (districts[i].equals(districtName)) {
				return i;
			}
		}
		return -1;
	}
}
