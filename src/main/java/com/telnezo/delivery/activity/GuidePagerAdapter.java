/*
 * Supplies a fixed list of prepared guide page views to a ViewPager, adding and removing them by
 * position and using each view itself as the page key. When the last page is instantiated, the
 * view with id button1 found in the pager gets a GuideButtonClickListener, which reaches the
 * GuideActivity through the activity field.
 */
package com.telnezo.delivery.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telnezo.deliver.R;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    //界面列表
    private List<View> views;
    private Activity hostActivity;

    public GuidePagerAdapter (GuideActivity activity, List views, Activity act) {
        this.activity = activity;
        this.views = views;
        this.hostActivity = act;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1), 0);
        if (arg1 == views.size() - 1) {
            // 设置给最后一张引导页面中的按钮设置点击事件
            Button button = (Button) arg0.findViewById(R.id.button1);
            button.setOnClickListener(new GuideButtonClickListener(this));
        }
        return views.get(arg1);
    }

    /**
     * True only for the same view, which matches instantiateItem returning the view itself as the
     * key.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
