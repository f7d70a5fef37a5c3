/*
 * Bottom popup offering three actions for an order: two buttons forward to an OrderActionListener
 * supplied by the caller and a third closes the popup. It spans the screen width, takes focus,
 * animates its inner panel in with pop_up and swaps in pop_down when dismissed. A touch released
 * above that panel also dismisses it.
 */
package com.telnezo.delivery.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnezo.deliver.R;

public class OrderPopup extends PopupWindow {

    private RelativeLayout popLayout;
    private Activity activity;
    View contentView;
    private TextView customerServiceButton, callCustomerButton, cancelButton;   // 取消按钮

    public OrderPopup(final Activity activity, final OrderActionListener listener) {
        super(activity);
        this.activity = activity;
        contentView = ((LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.order_popupwindow, null);

        customerServiceButton = (TextView) contentView.findViewById(R.id.tv_orderdetail_dailkefu);
        callCustomerButton = (TextView) contentView
                .findViewById(R.id.tv_orderdetail_dailcustome);

        cancelButton = (TextView) contentView.findViewById(R.id.tv_orderdetail_cancel);
        // Cancel only dismisses; it calls nothing on the listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null, and neither call button closes the popup, so the
                // host decides whether to dismiss it.
                listener.onContactService();
            }
        });

        callCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打订单中的配送顾客电话
                listener.onCallCustomer();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // pop_up is attached to the inner panel, separately from the AnimBottom window style set
        // above.
        popLayout = (RelativeLayout) contentView.findViewById(R.id.pop_layout1);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_up);
        popLayout.setAnimation(animation);
        // 点击窗口上方的空白区域时关闭窗口
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read at touch time, after layout, so it reflects the panel's
                // laid-out position; a release above it dismisses.
                int top = contentView.findViewById(R.id.pop_layout1).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on contentView, so the event is not passed
                // on.
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        // Swaps pop_up for pop_down on the same panel before the window is dismissed; popLayout is
        // set in the constructor, so it is never null here.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_down);
        popLayout.setAnimation(animation);
        super.dismiss();
    }
}
