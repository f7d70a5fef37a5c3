/*
 * Builds the shop-info request from the management screen's views and fields, serializes it with
 * Gson and hands the JSON to the activity's submitShopInfo. Text fields that are empty or hold the
 * not-set placeholder leave their RequestShop member null, and Gson omits null fields by default,
 * so those keys are absent from the JSON. Receiving phones come from the application-wide tagList,
 * and the shop hours are parsed from the hours text.
 */
package com.telnezo.delivery.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.telnezo.delivery.application.DeliveryApplication;
import com.telnezo.delivery.model.RequestShop;

import java.util.ArrayList;
import java.util.List;

class DpgliSaveShopInfoClickListener implements View.OnClickListener {
    final DpgliActivity activity;

    DpgliSaveShopInfoClickListener(DpgliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String shopName = this.activity.shopNameText.getText().toString();
        String address = this.activity.addressText.getText().toString();
        String notice = this.activity.noticeText.getText().toString();
        this.activity.deliveryFeeText.getText().toString();
        String hours = this.activity.hoursText.getText().toString();
        String beginHour = null;
        String beginMinute = null;
        String endHour = null;
        String endMinute = null;
        // Shop hours are shown as "HH:mm~HH:mm"
        if ((!TextUtils.isEmpty(hours)) && (!"未设置".equals(hours))) {
            // For "09:30~21:00" the split gives "09:30" and "21:00", so the begin hour is "09",
            // the begin minute "30", the end hour "21" and the end minute "00"; hours keep their
            // leading zeros.
            beginHour = hours.split("~")[0].substring(0, 2);
            beginMinute = hours.split("~")[0].substring(3, 5);
            endHour = hours.split("~")[1].substring(0, 2);
            endMinute = hours.split("~")[1].substring(3, 5);
        }
        RequestShop shop = new RequestShop();
        shop.shopname = shopName;
        // The nested types are inner classes, so each one needs an enclosing RequestShop instance;
        // a new instance is created for each rather than reusing shop.
        RequestShop.AddressShop addressShop = new RequestShop().new AddressShop();
        addressShop.addr = address;
        addressShop.city = this.activity.city;
        addressShop.province = this.activity.province;
        addressShop.dist = this.activity.district;
        // Address, city, province and district are sent together, and only when the address text
        // is set.
        if ((!TextUtils.isEmpty(address)) && (!"未设置".equals(address)))
            shop.address = addressShop;
        RequestShop.GpsShop gpsShop = new RequestShop().new GpsShop();
        gpsShop.latitude = this.activity.latitude;
        gpsShop.longitude = this.activity.longitude;
        // GPS is attached only when the latitude string is non-empty and is not the literal "0.0".
        if ((!TextUtils.isEmpty(this.activity.latitude)) && (!"0.0".equals(this.activity.latitude)))
            shop.gps = gpsShop;
        // receiptType 0 or 1 is sent as the string "0" or "1".
        shop.receipt = String.valueOf(this.activity.receiptType);
        shop.runrules = this.activity.runRules;
        String distance = this.activity.distanceText.getText().toString();
        // The 公里 suffix is stripped before sending, so "5公里" is sent as "5".
        if ((!distance.contains("未设置")) && (!TextUtils.isEmpty(distance)))
            shop.distance = distance.replace("公里", "");
        // A missing or "0" free rule is rewritten to "-1" on the activity field itself, so later
        // reads of freeRules also see "-1".
        if ((this.activity.freeRules == null) || ("0".equals(this.activity.freeRules))) {
            this.activity.freeRules = "-1";
        }
        shop.freerules = this.activity.freeRules;
        if ((!TextUtils.isEmpty(notice)) && (!"未设置".equals(notice)))
            shop.publicnotice = notice;
        if (!TextUtils.isEmpty(this.activity.ownShopState))
            shop.ownshopstate = this.activity.ownShopState;
        List<String> phones = DeliveryApplication.getInstance().tagList;
        if ((phones != null) && (phones.size() > 0)) {
            List<RequestShop.Jiedanphones> phoneList = new ArrayList<RequestShop.Jiedanphones>();
            for (String phone : phones) {
                RequestShop.Jiedanphones jiedanphones = new RequestShop().new Jiedanphones();
                jiedanphones.jiedanphone = phone;
                phoneList.add(jiedanphones);
            }
            shop.jiedanphones = phoneList;
        } else {
            shop.jiedanphones = new ArrayList<RequestShop.Jiedanphones>();
        }
        RequestShop.Shophours shophours = new RequestShop().new Shophours();
        RequestShop.Begintime1 begintime = new RequestShop().new Begintime1();
        begintime.hour = beginHour;
        begintime.minute = beginMinute;
        RequestShop.Endtime1 endtime = new RequestShop().new Endtime1();
        endtime.hour = endHour;
        endtime.minute = endMinute;
        shophours.begintime1 = begintime;
        shophours.endtime1 = endtime;
        // Both branches serialize and submit in the same way; the only difference is that
        // shophours is attached when the hours text produced a begin hour, and otherwise the key
        // is omitted.
        if ((!TextUtils.isEmpty(beginHour)) && (!"未设置".equals(beginHour))) {
            shop.shophours = shophours;
            Gson gson = new Gson();
            String json = gson.toJson(shop);
            this.activity.submitShopInfo(json);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(shop);
            this.activity.submitShopInfo(json);
        }

    }
}
