/*
 * Hosts a web page for opening a shop and bridges it to native code. The page loads with
 * JavaScript enabled, and this activity is exposed to it as "android". The page calls
 * openAddressPicker to start the address screen and submitShopInfo to send the shop form. Location
 * fields (coordinates, address, province, city and district) come from the launching intent or
 * saved preferences in readIntentExtras. onActivityResult and onNewIntent replace them, and
 * loadJsCallback pushes them into the page. A successful submission opens the payment screen with
 * the returned order id and price, carrying this screen's launch flags forward.
 */
package com.telnezo.delivery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.net.ApiClient;
import com.telnezo.delivery.util.PrefsUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class OpenShopH5Activity extends BaseActivity {

    @ViewInject(R.id.openShopWebView)
    WebView webView;

    @ViewInject(R.id.tv_header_text)
    TextView titleView;

    @ViewInject(R.id.psyTextView)
    TextView subtitleView;

    // Set in onCreate before readIntentExtras, which needs it to read preferences.
    private Context context = null;
    private String cachedAddress;

    private boolean pageLoaded;
    // Shared location state: written by readIntentExtras, onActivityResult and onNewIntent, and
    // read by openAddressPicker and loadJsCallback.
    String latitude,longitude,address,province,city,district;
    // The flags of the launching intent; submitShopInfo adds them to the payment intent, so
    // OpenShopPayActivity sees the same value.
    int launchFlags = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop_h5);
        ViewUtils.inject(this);

        subtitleView.setVisibility(View.GONE);
        img_header_back.setVisibility(View.VISIBLE);
        titleView.setText("立即开店");
        iv_share_tv.setTextSize(16);
        iv_header_more.setVisibility(View.GONE);

        context = this;

        launchFlags = getIntent().getFlags();

        //地址信息接收
        readIntentExtras();

        //web设置
       initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        try {
            //WebView设置
            webView.requestFocus();
            // Back is consumed only when the page history allows going back two steps; with less
            // history the listener returns false and the key falls through to the activity.
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        if (webView.canGoBackOrForward(-2)){
                            // goBack runs on key-down only, but both the down and the up event are
                            // reported as handled, so the up event does not reach the activity
                            // either.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                webView.goBack();
                            }
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
            // JavaScript must be on for the page to call the "android" interface methods and for
            // the javascript: URLs from loadJsCallback to run.
            webView.getSettings().setJavaScriptEnabled(true);
            //页面调用 openAddressPicker / submitShopInfo
            webView.addJavascriptInterface(this, "android");

            //设置默认为utf-8
            webView.getSettings().setDefaultTextEncodingName("utf-8");

            //加载需要显示的网页
            webView.loadUrl("https://weixin.delivery.example/appweb/shopphp/psy/openshop.php");

            pageLoaded =false;

            //设置Web视图
            webView.setWebViewClient( new ShopWebViewClient(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击返回处理
     */
    @OnClick(R.id.img_header_back)
    public void img_header_back(View v) {
        finish();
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


    /**
     * 打开地址选择器
     */
    @JavascriptInterface
    public void openAddressPicker() {
        // Passes the current city, district and province to the address screen; request code 0 is
        // what onActivityResult matches on.
        Intent intent = new Intent(this, DpdpAddressAddActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("dist", district);
        intent.putExtra("province", province);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 0);
    }

    /**
     * 提交开店信息
     *
     * @param province        省份
     * @param city            城市
     * @param area            安区或者县
     * @param street          街道
     * @param fullAddress     完整地址
     * @param shortAddress    精确地址
     * @param longitude       经度坐标
     * @param latitude        纬度坐标
     * @param email           邮箱
     * @param description     描述
     * @param contactNumber   联系电话
     * @param contactCustomer 联系人
     */
    @JavascriptInterface
    public void submitShopInfo(String province, String city, String area, String street,
                               String fullAddress, String shortAddress, String longitude,
                               String latitude, String email,
                               String description, String contactNumber, String contactCustomer
    ) {
        // Called from the page through the "android" interface with every value as a string,
        // coordinates included. The parameters shadow the location fields of the same name, so the
        // request carries the page's values, not the stored ones. The server keys differ from the
        // parameter names for fullAddress, shortAddress, description, contactCustomer and
        // contactNumber.
        JSONObject shopObject = new JSONObject();
        try {
            shopObject.put("province", province);
            shopObject.put("city", city);
            shopObject.put("area", area);
            shopObject.put("street", street);
            shopObject.put("communityfullname", fullAddress);
            shopObject.put("communityshortname", shortAddress);
            shopObject.put("longitude", longitude);
            shopObject.put("latitude", latitude);

            shopObject.put("email", email);
            shopObject.put("comment", description);
            shopObject.put("name", contactCustomer);
            shopObject.put("phonenumber", contactNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().submitOpenShop(shopObject.toString(), new RequestCallBack<String>() {
            private JSONObject json;

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toastShow("生成订单失败，请检查网络连接或稍后再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String res = arg0.result;
                try {
                    json = new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastShow("生成订单失败，请检查网络连接或稍后再试");
                    return;
                }
                // Success needs succ "0" and result code 1. Any other outcome shows the server
                // message, and a body that cannot be parsed shows the generic failure text.
                String succValue = json.optString("succ");
                String msg = json.optString("msg");
                JSONObject result = json.optJSONObject("result");
                if ("0".equals(succValue)) {
                    int re = result.optInt("code");
                    if (1 == re){
                        String asOrderId = result.optString("asorderid");
                        int price = result.optInt("price");
                        // The returned order id and integer price are what OpenShopPayActivity
                        // checks before it allows payment.
                        Intent intent = new Intent(OpenShopH5Activity.this, OpenShopPayActivity.class);
                        intent.putExtra("price", price);
                        intent.putExtra("asorderid", asOrderId);
                        // Copies the launch flags so the payment screen can choose where to go
                        // after a successful payment.
                        intent.addFlags(launchFlags);
                        startActivity(intent);

                    }else {
                        toastShow(msg);
                    }
                }else {
                    toastShow(msg);

                }
            }
        });
    }

    /**
     * 获取intent传递值
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        latitude = "";
        longitude = "";
        address = "";
        province = "";
        city = "";
        district = "";

        double latitudeDouble = intent.getDoubleExtra("latitude",0);
        double longitudeDouble = intent.getDoubleExtra("longitude",0);

        // The coordinates are built by appending a double to an empty string, so a missing extra
        // becomes "0.0" and is never empty.
        latitude = latitude+latitudeDouble;
        longitude = longitude+longitudeDouble;

        // getStringExtra returns null for an absent extra, and TextUtils.isEmpty treats null as
        // empty in the checks below.
        address = intent.getStringExtra("address");

        String addressDetail = intent.getStringExtra("addresdetail");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("dist");

        // Any city or province containing the Beijing name is normalized to the municipality name,
        // and such a district is replaced by one fixed district name. The same rules repeat in
        // onActivityResult and onNewIntent.
        if (!TextUtils.isEmpty(city) && city.contains("北京")){
            city = "北京市";
        }
        if (!TextUtils.isEmpty(district) && district.contains("北京")){
            district = "海淀区";
        }

        // Only when the intent carries no province are province, city and district all read from
        // saved preferences, which overwrites the city and district taken from the intent. A
        // missing preference leaves "".
        if (!TextUtils.isEmpty(province)) {

            if (province.contains("北京")) {
                province = "北京市";
            }

        } else {
            String provinceString = (String) PrefsUtil.getPref(context, "province", "");
            String cityString = (String) PrefsUtil.getPref(context, "city", "");
            String districtStr = (String) PrefsUtil.getPref(context, "district", "");


            if (!TextUtils.isEmpty(provinceString)) {
                province = provinceString;
            } else {
                province = "";
            }
            if (!TextUtils.isEmpty(cityString)) {
                city = cityString;
            } else {
                city = "";
            }
            if (!TextUtils.isEmpty(districtStr)) {

                if (districtStr.contains("北京")) {
                    districtStr = "海淀区";
                }
                district = districtStr;
            } else {
                district = "";
            }
        }

        cachedAddress = address;

        // Pushes the values to the page at once; the push is skipped unless all six fields are
        // non-empty.
        loadJsCallback();

    }

    // runOnUiThread runs the block immediately when already on the main thread and posts it there
    // otherwise, since WebView calls belong on the main thread.
    public void loadJsCallback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // For the coordinates this check always passes, because they are at least "0.0",
                // so in practice the address and region names decide whether the page is updated.
                if (!TextUtils.isEmpty(latitude)
                        && !TextUtils.isEmpty(longitude)
                        && !TextUtils.isEmpty(address)
                        && !TextUtils.isEmpty(province)
                        && !TextUtils.isEmpty(city)
                        && !TextUtils.isEmpty(district)) {
                    // The text values pass through escapeJs because they sit inside single-quoted
                    // literals; the coordinates are numeric text and go in unchanged.
                    webView.loadUrl("javascript:funFromjs('"+escapeJs(address)+"','"+longitude+"','"+latitude+"','"+escapeJs(province)+"','"+escapeJs(city)+"','"+escapeJs(district)+"')");
                }
            }
        });
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled again; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used by openAddressPicker. The result code is not checked, so
        // any returned data replaces the location fields.
        if (requestCode == 0 && data != null) {
            double latitudedouble = data.getDoubleExtra("latitude", 0);
            double longitudedouble = data.getDoubleExtra("longitude", 0);
            latitude = "" + latitudedouble;
            longitude = "" + longitudedouble;
            // The picked place name arrives in the "title" extra, whereas the launch intent and
            // onNewIntent use "address".
            address = data.getStringExtra("title");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("dist");
            if (!TextUtils.isEmpty(city) && city.contains("北京")){
                city = "北京市";
            }
            if (!TextUtils.isEmpty(district) && district.contains("北京")){
                district = "海淀区";
            }
            if (!TextUtils.isEmpty(province) && province.contains("北京")){
                province = "北京市";
            }
            loadJsCallback();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent data) {
        // A new intent for an existing instance replaces all location fields and refreshes the
        // page, without the preference fallback used at first launch.
        double latitudedouble = data.getDoubleExtra("latitude", 0);
        double longitudedouble = data.getDoubleExtra("longitude", 0);
        latitude = "" + latitudedouble;
        longitude = "" + longitudedouble;
        address = data.getStringExtra("address");
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        district = data.getStringExtra("dist");
        if (!TextUtils.isEmpty(city) && city.contains("北京")){
            city = "北京市";
        }
        if (!TextUtils.isEmpty(district) && district.contains("北京")){
            district = "海淀区";
        }
        if (!TextUtils.isEmpty(province) && province.contains("北京")){
            province = "北京市";
        }
        loadJsCallback();
        super.onNewIntent(data);
    }

}
