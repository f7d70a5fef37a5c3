/*
 * Shows one delivery order to the courier and lets them advance, cancel or share it. initView
 * binds the views and reads the Order from the launching intent into the static currentOrder.
 * initData then fills the texts and derives a status label from the payment status fields. It also
 * picks which buttons show, starts a per-second elapsed timer and fills the expandable product
 * list. The label left on actionButton decides what its click does in setListener: advance the
 * dispatch status, or ask for a code and confirm delivery. Sharing sends a link built from the
 * encoded user and order ids through the WeChat SDK.
 */
package com.telnezo.delivery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.adapter.EditableOrderDetailAdapter;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.customView.LoadingDialog;
import com.telnezo.delivery.customView.OrderActionListener;
import com.telnezo.delivery.customView.OrderPopup;
import com.telnezo.delivery.customView.ShareDialog;
import com.telnezo.delivery.customView.ShareListener;
import com.telnezo.delivery.customView.ShareMenuPopup;
import com.telnezo.delivery.customView.VerifyCodeDialog;
import com.telnezo.delivery.customView.VerifyCodeSuccessDialog;
import com.telnezo.delivery.model.Order;
import com.telnezo.delivery.model.Products;
import com.telnezo.delivery.model.Shoppinglist;
import com.telnezo.delivery.util.DateUtil;
import com.telnezo.delivery.util.EncodeUtil;
import com.telnezo.delivery.util.JsonUtils;
import com.telnezo.delivery.util.MoneyFormat;
import com.telnezo.delivery.util.PrefsUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AlearyOrderDetailActivity extends BaseActivity implements IWXAPIEventHandler
{
    EditableOrderDetailAdapter productAdapter;
    private ImageView phoneIcon;
    private ExpandableListView productListView;
    /**
     * Static, so each new instance overwrites it in initView, and every method here reads the
     * order from this field.
     */
    public static  Order currentOrder;
    private TextView totalTv;
    private TextView feeTv;
    private TextView freightTv;

    private TextView receiverNameTv;
    private TextView receiverAddressTv;
    private TextView pickupShopTv;
    private TextView pickupAddressTv;
    /**
     * Static view references, reassigned in each initView. The status and action label texts
     * double as state that later code compares against.
     */
    public static TextView orderStatusTv;
    public static TextView actionButton;
    public static TextView cancelButton;
    private TextView orderIdTv;
    private TextView createTimeTv;
    private TextView deliverTimeTv;
    private TextView receiveTimeTv;
    TextView dispatchTv;
    public String flag;
    VerifyCodeSuccessDialog actionPopup;
    RelativeLayout rootLayout;
    OrderPopup callPopup;
    /**
     * Set to false by initData before the timer starts and to true by onDestroy. The countdown
     * runnable checks it before scheduling its next tick.
     */
    public boolean destroyed = false;
    ShareDialog loadingDialog;
    LoadingDialog shareDialog;
    TextView orderTimeTv;

    /**
     * Cancel reason from 1 to 4, written by the cancel reason listener when a radio button is
     * checked. -1 means none has been picked yet.
     */
    int selectedOption = -1;

    /**
     * Created in initData only when the elapsed timer is shown, which is why onDestroy null-checks
     * it.
     */
    Handler handler;

    public static IWXAPI wxApi = null;

    /**
     * Filled asynchronously by loadCourierName. The share description uses whatever value it holds
     * at the moment of the tap.
     */
    String courierName;

    /**
     * Set in initView only when a non-empty userid preference exists.
     */
    String encryptedUserId;

    /**
     * Requests the courier profile with an empty JSON object. On a success response it takes
     * username from the result object. Failures are ignored, so courierName keeps its previous
     * value.
     */
    private void loadCourierName() {
        JSONObject param = new JSONObject();
        String paramText = param.toString();

        DeliveryApi.getInstance().getDeliverProfile(paramText, new RequestCallBack<String>()
        {
            public void onFailure(HttpException paramAnonymousHttpException, String paramAnonymousString)
            {

            }

            public void onSuccess(ResponseInfo<String> paramAnonymousResponseInfo)
            {
                String response = (String)paramAnonymousResponseInfo.result;
                if (JsonUtils.isSuccess(response))
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response).optJSONObject("result");
                        courierName = jsonObject.optString("username");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                System.out.println(response);
            }
        });
    }

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes. With recycle true the bitmap is
     * freed after encoding, so the caller must not draw it afterwards. A failure while closing the
     * stream is only logged, and the bytes are still returned.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if(recycle == true){
            bitmap.recycle();
        }

        byte[] array = outputStream.toByteArray();
        try
        {
            outputStream.close();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return array;
        }
        return array;
    }

    /**
     * Sends the code entered in the verify dialog, together with the order id, to confirm
     * delivery. AlearyOrderConfirmDeliveryCallback handles the reply.
     */
    final void updateOrderStatus (String withdrawPassword) {
        DeliveryApi.getInstance().confirmDelivery(currentOrder.orderid, withdrawPassword, new AlearyOrderConfirmDeliveryCallback(this));
    }

    /**
     * Posts a JSON body holding orderid and deliveryStatus to modifyOrderState. The requested
     * status also goes to AlearyOrderStatusCallback along with this activity. The action button
     * passes "3" when stocking is finished.
     */
    public void changeDeliveryStatus(final String status){
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("orderid", currentOrder.orderid);
            reqObj.put("deliveryStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeliveryApi.getInstance().modifyOrderState(reqObj.toString(), new AlearyOrderStatusCallback(this, status));
    }

    /**
     * Reads views and currentOrder assigned in initView, so initView must have run first.
     */
    public void initData()
    {
        flag = getIntent().getStringExtra("flag");
        orderIdTv.setText("订单编号:" + currentOrder.orderidview);
        // createdate is a numeric timestamp string; when it is absent the row is hidden.
        if(currentOrder.createdate != null)
            createTimeTv.setText("下单时间:" + DateUtil.formatDateTime(Long.parseLong(currentOrder.createdate)));
        else {
            createTimeTv.setVisibility(View.GONE);
        }
        receiveTimeTv.setText("接单时间:" + DateUtil.formatDateTime(Long.parseLong(currentOrder.deliverytime)));
        // Null, empty and "0" all mean no delivery time, so the row is hidden in each of those
        // cases.
        if(currentOrder.deliverystocktime != null && !"".equals(currentOrder.deliverystocktime) && !"0".equals(currentOrder.deliverystocktime)) {
            deliverTimeTv.setText("配送时间:" + DateUtil.formatDateTime(Long.parseLong(currentOrder.deliverystocktime)));
        }else {
            deliverTimeTv.setVisibility(View.GONE);
        }

        // Three status fields from the payment drive the label: dispatch progress, confirmation
        // and receipt state.
        String dispatchStatus = currentOrder.getPayment().getStatus().dispatchstatus;
        String status = currentOrder.getPayment().getStatus().confirmstatus;
        String orderStatus = currentOrder.getPayment().getStatus().receipts;
        // Checks run in order and the first match wins. The order is: reservation (DateUtil
        // reports time remaining before the delivery date, and that date differs from
        // deliveryEndDate), then receipts "1", then confirmstatus 2 or 3, then dispatchstatus 4,
        // 3, 2, 1. For example, receipts "1" with dispatchstatus "3" shows the receipt label, not
        // the in-delivery one. With no match, the label and buttons keep their layout state.
        if(DateUtil.hasTimeRemaining(Long.parseLong(currentOrder.getCart().getDeliverydate())) && !currentOrder.getCart().getDeliverydate().equals(currentOrder.getCart().deliveryEndDate)) {
            orderStatusTv.setText("已预约");
            actionButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }else if("1".equals(orderStatus)) {
            orderStatusTv.setText("小票不对");
            // The click handler in setListener matches this text. The labels set here and for
            // dispatch status 2 must therefore stay in step with it.
            actionButton.setText("完成配送");
            cancelButton.setVisibility(View.GONE);
        }else if ("2".equals(status) || "3".equals(status)){
            orderStatusTv.setText("已完成");
            actionButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }else if ("4".equals(dispatchStatus)) {
            orderStatusTv.setText("待确认");
            actionButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }else  if ("3".equals(dispatchStatus)) {
            dispatchTv.setVisibility(View.GONE);
            orderStatusTv.setText("配送中");
            actionButton.setText("完成配送");
            cancelButton.setVisibility(View.VISIBLE);
        } else if ("2".equals(dispatchStatus)) {
            orderStatusTv.setText("备货中");
            actionButton.setText("完成备货");
            cancelButton.setVisibility(View.VISIBLE);
        } else if ("1".equals(dispatchStatus)) {
            orderStatusTv.setText("已接单");
            actionButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }
        // A fee of "0" falls back to freightRedmoney; either string is formatted by
        // MoneyFormat.formatCentsText.
        if (!"0".equals(currentOrder.getCart().getFee())) {
            feeTv.setText("￥" + MoneyFormat.formatCentsText(currentOrder.getCart().getFee()));
        }
        else {
            feeTv.setText("￥" + MoneyFormat.formatCentsText(currentOrder.getCart().freightRedmoney));
        }
        totalTv.setText("￥" + MoneyFormat.formatCentsText(currentOrder.getCart().getTotal()));
        String freightFee = currentOrder.getCart().freightSys;
        // Null or "0" freight both show a fixed zero amount.
        if(freightFee != null && !"0".equals(freightFee)) {
            freightTv.setText("￥" + MoneyFormat.formatCentsText(currentOrder.getCart().freightSys));
        }else {
            freightTv.setText("￥0.00");
        }

        // Only the first shop group's name and address are shown as the pickup point.
        if (currentOrder.getCart().getShoppinglist() != null && currentOrder.getCart().getShoppinglist().size() > 0) {
            pickupShopTv.setText(currentOrder.getCart().getShoppinglist().get(0).getShopname());
            pickupAddressTv.setText(currentOrder.getCart().getShoppinglist().get(0).getAddr());
        }
        receiverNameTv.setText(currentOrder.getAddress().getName());
        receiverAddressTv.setText(currentOrder.getAddress().getAddr());

        // Reset here so a timer started below is not stopped by an earlier destroyed state.
        destroyed = false;

        // Compared by label text, so the timer shows for every outcome except the accepted and
        // reserved labels, including when no status branch matched.
        if(!"已接单".equals(orderStatusTv.getText().toString()) && !"已预约".equals(orderStatusTv.getText().toString())) {
            orderTimeTv.setVisibility(View.VISIBLE);
            handler = new Handler();
            long startTime0 = System.currentTimeMillis();

            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // The start time is read from preferences under the order id followed by "qh",
                    // defaulting to 0L when missing.
                    Long startTime = (Long)PrefsUtil.getPref(AlearyOrderDetailActivity.this, currentOrder.getOrderid()+"qh", 0L);
                    long duration = System.currentTimeMillis() - startTime;
                    String result = DateUtil.formatDuration(duration);
                    orderTimeTv.setText(result);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Schedules the next tick on the next whole second of uptime. For example,
                    // uptime 12345 gives 12345 % 1000 = 345, so next = 12345 + 655 = 13000.
                    long next = uptimeMillis + (1000 - uptimeMillis % 1000);
                    // Rescheduling stops once the activity is destroyed or the formatted text
                    // equals the timeout label "超时".
                    if(!destroyed && !"超时".equals(result)) {
                        handler.postAtTime(this, next);
                    }
                }
            };
            // The first tick runs immediately, so the text is filled without waiting a second.
            countdownTask.run();
        }else {
            orderTimeTv.setVisibility(View.GONE);
        }
        // Group i of the adapter pairs shoppinglist.get(i) with productList.get(i), so both lists
        // keep the same order and size.
        List<Shoppinglist> shoppinglist = currentOrder.getCart().getShoppinglist();
        List<List<Products>> productList = new ArrayList<List<Products>>();
        for(int j = 0;j < shoppinglist.size();j++){
            List<Products> products = shoppinglist.get(j).getProducts();
            productList.add(products);
        }

        productListView.setGroupIndicator(null);
        productAdapter = new EditableOrderDetailAdapter(shoppinglist,productList,AlearyOrderDetailActivity.this,currentOrder);
        productListView.setAdapter(productAdapter);
        // Read before expanding: right after setAdapter every group is collapsed, so the count
        // equals the number of groups.
        int groupCount = productListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            productListView.expandGroup(i);
        }

        loadCourierName();
    }

    private Runnable countdownTask;

    @Override
    public void initView()
    {
        BaseSetContentView(R.layout.activity_aleary_order_detail);
        // Replaces the static order on every open of this screen.
        currentOrder = (Order)getIntent().getSerializableExtra("order");
        tv_header_text.setText("订单详情");
        iv_share_tv.setVisibility(View.VISIBLE);
        dispatchTv = (TextView)findViewById(R.id.fangdanTextView);

        final TextView beizhu = (TextView) findViewById(R.id.beizhu);
        final TextView moreTv = (TextView) findViewById(R.id.more_tv);
        // A comment of 10 or more characters is ellipsized and the more link is shown. A shorter
        // comment is shown whole with the link hidden.
        if(currentOrder.getCart().comment != null && !"".equals(currentOrder.getCart().comment)) {
            beizhu.setText("备注:" + currentOrder.getCart().comment);
            moreTv.setVisibility(View.VISIBLE);
            beizhu.setVisibility(View.VISIBLE);
            if(currentOrder.getCart().comment.length() >= 10) {
                beizhu.setEllipsize(TextUtils.TruncateAt.MIDDLE); //省略中间
                moreTv.setVisibility(View.VISIBLE);
            }else {
                beizhu.setEllipsize(null);
                moreTv.setVisibility(View.GONE);
            }
        }else {
            moreTv.setVisibility(View.GONE);
            beizhu.setVisibility(View.GONE);
        }
        // The more link opens CommentActivity with the full comment text.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlearyOrderDetailActivity.this,CommentActivity.class);
                intent.putExtra("comment", currentOrder.getCart().comment);
                startActivity(intent);
            }
        });

        dispatchTv.setOnClickListener(new OrderDetailClickListener(this));

        // An empty default means no stored user id, and then encryptedUserId stays unset.
        String deliverUserId = (String)PrefsUtil.getPref(this, "userid", "");
        if(!"".equals(deliverUserId)) {
            encryptedUserId = EncodeUtil.encode(deliverUserId);
        }
        final String orderId = currentOrder.orderid;
        final String encryptedOrderId = EncodeUtil.encode(orderId);

        // One IWXAPI instance is registered with the app id and shared by both share actions.
        // handleIntent hands the launch intent to the SDK, which reports through onReq or onResp.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        iwxapi.handleIntent(getIntent(), AlearyOrderDetailActivity.this);

        iv_share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new share menu is built on each tap and shown at the bottom of the root view.
                ShareMenuPopup shareMenuPopup = new ShareMenuPopup(getApplicationContext(), new ShareListener() {
                    @Override
                    public void onWeixinClick() {
                        if (!iwxapi.isWXAppInstalled()) {
                            Toast.makeText(AlearyOrderDetailActivity.this, "没有安装微信，请安装微信后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            // The link has the form deliverUrl?did=<encoded user id>&oid=<encoded
                            // order id>.
                            String index = DeliveryApi.deliverUrl+ "?";
                            WXWebpageObject webpage = new WXWebpageObject();
                            String orderUrl = index  + "did="+ encryptedUserId + "&oid=" + encryptedOrderId;
                            webpage.webpageUrl =orderUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = "订单编号:"+currentOrder.orderidview;
                            msg.description = "配送员:"+courierName;
                            // The thumbnail is decoded fresh on each share and recycled once
                            // bitmapToBytes has encoded it.
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                            msg.thumbData = bitmapToBytes(thumb, true);
                            //构造请求
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The current time in milliseconds serves as the request's transaction
                            // tag.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // WXSceneSession sends the page to a chat; the Moments action below
                            // differs only in using WXSceneTimeline.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            iwxapi.sendReq(req);
                        }
                    }

                    @Override
                    public void onMomentsClick() {
                        if (!iwxapi.isWXAppInstalled()) {
                            Toast.makeText(AlearyOrderDetailActivity.this, "没有安装微信，请安装微信后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            String index = DeliveryApi.deliverUrl+ "?";
                            WXWebpageObject webpage = new WXWebpageObject();
                            String orderUrl = index  + "did="+ encryptedUserId + "&oid=" + encryptedOrderId;
                            webpage.webpageUrl =orderUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = "订单编号:"+currentOrder.orderidview;
                            msg.description = "配送员:"+courierName;
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                            msg.thumbData = bitmapToBytes(thumb, true);
                            //构造请求
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            iwxapi.sendReq(req);
                        }
                    }
                });

                shareMenuPopup.showAtLocation((View) findViewById(R.id.activity_view), Gravity.BOTTOM,0, 0);

            }
        });

        orderStatusTv = (TextView)findViewById(R.id.order_status);
        feeTv = (TextView)findViewById(R.id.order_fee_tv);
        totalTv = (TextView)findViewById(R.id.products_total_tv);
        freightTv = (TextView)findViewById(R.id.freightSys_tv);
        pickupShopTv = (TextView)findViewById(R.id.quhuo_tv);
        pickupAddressTv = (TextView)findViewById(R.id.quhuo_address);
        receiverNameTv = (TextView)findViewById(R.id.address_username_tv);
        receiverAddressTv = (TextView)findViewById(R.id.address_user_address);
        phoneIcon = (ImageView)findViewById(R.id.phone_number);
        productListView = (ExpandableListView)findViewById(R.id.products_lv);

        actionButton = (TextView)findViewById(R.id.tv_but);

        cancelButton = (TextView)findViewById(R.id.quxiao_but);
        // Hidden until initData decides whether the order can still be cancelled.
        cancelButton.setVisibility(View.GONE);

        orderIdTv = (TextView)findViewById(R.id.order_viewid);
        createTimeTv = (TextView)findViewById(R.id.xiadan_time_tv);
        receiveTimeTv = (TextView)findViewById(R.id.jiedan_time_tv);
        deliverTimeTv = (TextView)findViewById(R.id.peisong_time_tv);
        orderTimeTv = (TextView)findViewById(R.id.order_time);
        rootLayout = (RelativeLayout)findViewById(R.id.activity_view);
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so a tick already running does not reschedule itself.
        // removeCallbacks then drops the tick already posted.
        destroyed = true;
        if(this.handler != null && countdownTask != null) {
            this.handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }

    /**
     * Receives SDK callbacks delivered through handleIntent; both handlers only print an empty
     * line.
     */
    @Override
    public void onReq(BaseReq baseReq)
    {
        System.out.println();
    }

    @Override
    public void onResp(BaseResp baseResp)
    {
        System.out.println();
    }

    @Override
    public void setListener()
    {

        phoneIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new popup is built on each tap and kept in callPopup so the callbacks can
                // dismiss it after starting the call.
                callPopup  = new OrderPopup(AlearyOrderDetailActivity.this,new OrderActionListener() {
                    @Override
                    public void onCallCustomer() {

                        Uri uri = Uri.parse("tel:" + currentOrder.getAddress().getMobile());
                        Intent in = new Intent();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which requires the CALL_PHONE permission.
                        in.setAction(Intent.ACTION_CALL);
                        in.setData(uri);
                        startActivity(in);

                        if (callPopup != null && callPopup.isShowing()) {
                            callPopup.dismiss();
                        }
                    }

                    @Override
                    public void onContactService() {
                        // Dials the fixed service number, then closes the popup the same way.
                        Uri uri = Uri.parse("tel:4000000000");
                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_CALL);
                        in.setData(uri);
                        startActivity(in);

                        if (callPopup != null && callPopup.isShowing()) {
                            callPopup.dismiss();
                        }
                    }
                });

                callPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action from the label set in initData. The stock-finished label
                // advances dispatch status to "3", and the finish-delivery label asks for a
                // verification code. Each check passes when the button text is contained in the
                // fixed label. Any other text does nothing.
                if ("完成备货".contains(actionButton.getText().toString())) {

                    changeDeliveryStatus("3");
                }else if ("完成配送".contains(actionButton.getText().toString())){
                    final VerifyCodeDialog verifyDialog = new VerifyCodeDialog(AlearyOrderDetailActivity.this);

                    // About 300 ms after the dialog is created, this calls passwordView.a() on the
                    // Timer's own thread.
                    new Timer().schedule(new TimerTask()
                    {
                        public void run()
                        {
                            verifyDialog.passwordView.a();
                        }
                    }, 300L);

                    // Callback a receives the entered string, closes the dialog and passes the
                    // string to updateOrderStatus; b does nothing.
                    verifyDialog.passwordView.setOnPasswordChangedListener(new com.jungly.gridpasswordview.c()
                    {
                        public void a(String paramAnonymousString)
                        {
                            verifyDialog.dismiss();
                            updateOrderStatus(paramAnonymousString);
                        }

                        public void b(String paramAnonymousString)
                        {
                        }
                    });
                }
            }
        });

        // Cancelling is handled by AlearyOrderCancelClickListener, which is given this activity.
        // The reason listener reaches selectedOption through that click listener.
        cancelButton.setOnClickListener(new AlearyOrderCancelClickListener(this));
    }
}
