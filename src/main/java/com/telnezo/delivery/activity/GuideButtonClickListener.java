/*
 * Click handler for the guide's final button: it first records through
 * GuideActivity.markGuideShown that the guide was seen, then calls enterApp to leave the guide.
 */
package com.telnezo.delivery.activity;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {
            final GuidePagerAdapter parent;

            GuideButtonClickListener(GuidePagerAdapter parent) {
                this.parent = parent;
            }

            @Override
            public void onClick(View v) {
                // 标记为用户已看过新功能介绍引导页
                parent.activity.markGuideShown();

                // 切换到登录页面
                parent.activity.enterApp();
            }
        }
