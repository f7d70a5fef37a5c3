/*
 * Click handler that opens MyStoreActivity through the activity's startActivity(Class) helper.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class NoLoginHomeMyStoreClickListener implements View.OnClickListener {
    NoLoginHomeMyStoreClickListener(final No_loginHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(MyStoreActivity.class);
    }

    final No_loginHomeActivity activity;
}
