/*
 * Keeps OrderActivity's two-tab header in step with its pager. On each page selection it slides
 * the underline by a third of the screen width per index, with a 100 ms animation, and stores the
 * new index. It then resets both labels to the normal color and highlights the selected one.
 * Scroll callbacks do nothing.
 */
package com.telnezo.delivery.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.telnezo.deliver.R;

class OrderActivityPageChangeListener implements ViewPager.OnPageChangeListener {
    OrderActivityPageChangeListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // On a 1080-pixel screen, going from page 0 to page 1 slides the line from x 0 to x 360.
        TranslateAnimation anim = new TranslateAnimation(activity.currentIndex * activity.getScreenWidth()
                / 3, position * activity.getScreenWidth() / 3, 0, 0);
        anim.setDuration(100);
        // fillAfter keeps the line where the animation ends, because the view itself is not moved.
        anim.setFillAfter(true);
        activity.slideLine.startAnimation(anim);
        // Set after the animation is built, because the old index is its start point.
        activity.currentIndex = position;
        activity.allHotelText.setTextColor(activity.getResources().getColor(
                R.color.search_result_title1));
        activity.fastChainText.setTextColor(activity.getResources().getColor(
                R.color.search_result_title1));
        // Positions other than 0 and 1 leave both labels in the normal color.
        switch (position) {
            default:
                break;
            case 1:
                activity.labelLayout.setVisibility(View.VISIBLE);
                activity.fastChainText.setTextColor(activity.getResources().getColor(
                        R.color.colormina));
                break;
            case 0:
                activity.labelLayout.setVisibility(View.VISIBLE);
                activity.allHotelText.setTextColor(activity.getResources().getColor(
                        R.color.colormina));
                break;
        }
    }

    final OrderActivity activity;
}
