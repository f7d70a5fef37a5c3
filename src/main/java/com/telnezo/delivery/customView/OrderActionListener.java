/*
 * Callbacks OrderPopup invokes when its customer-service and call-customer buttons are tapped.
 */
package com.telnezo.delivery.customView;

public interface OrderActionListener {

    /**
     * 拨打客服电话
     */
    void onContactService();

    /**
     * 拨打顾客电话
     */
    void onCallCustomer();

}
