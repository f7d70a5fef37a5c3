/*
 * Caches one InviteDetailMoneyAdapter row's date, detail and money views, and the adapter that
 * created it.
 */
package com.telnezo.delivery.activity.adapter;

import android.widget.TextView;

class InviteDetailMoneyHolder {

  TextView dateView = null;
  TextView detailView = null;
  TextView moneyView = null;

  final InviteDetailMoneyAdapter adapter;

  InviteDetailMoneyHolder(InviteDetailMoneyAdapter adapter) {
    this.adapter = adapter;
  }

}
