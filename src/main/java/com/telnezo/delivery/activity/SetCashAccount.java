/*
 * Screen where a courier binds a new bank card for withdrawals or edits an already bound one.
 * onCreate reads the launch extras; when a card ID is present it fills the form with masked copies
 * of the stored phone and card number and enables the next button. Choosing a bank opens
 * SelectBankActivity with request code 0, and onActivityResult shows the result. clickNext swaps
 * any still-masked text back to the stored values, checks the phone and bank, then posts a JSON
 * body through DeliveryApi: a new binding when cardId is null, an update otherwise.
 */
package com.telnezo.delivery.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.api.DeliveryApi;
import com.telnezo.delivery.util.PhoneUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCashAccount extends BaseActivity {

    @ViewInject(R.id.tv_header_text)
    TextView tv_tit;

    /**
     * The three clear buttons start hidden in onCreate; clicking one empties the matching field.
     */
    @ViewInject(R.id.clearDataImageView1)
    ImageView clearDataImageView1;
    @ViewInject(R.id.clearDataImageView2)
    ImageView clearDataImageView2;
    @ViewInject(R.id.clearDataImageView3)
    ImageView clearDataImageView3;

    @ViewInject(R.id.imageView3)
    ImageView imageView3;

    @ViewInject(R.id.cardUserNameEditText)
    EditText cardUserNameEditText;
    @ViewInject(R.id.cardPhoneNumberEditText)
    EditText cardPhoneNumberEditText;
    @ViewInject(R.id.cardNumberEditText)
    EditText cardNumberEditText;

    @ViewInject(R.id.textView3)
    TextView cardInfoTextView;

    @ViewInject(R.id.agreeTextView)
    TextView agreeTextView;

    @ViewInject(R.id.btn_next)
    Button btn_next;

    /**
     * Bank name, set from the picker result and re-read from cardInfoTextView in clickNext before
     * it is sent.
     */
    private String whichBank;
    private String cardUserName;
    private String cardPhoneNumber;
    private String cardNumber;
    /**
     * Set only from the launch intent; its null check in modifyDeliveryMessage picks update over
     * new binding.
     */
    private String cardId;    //银行卡ID
    /**
     * The default* fields hold the unmasked stored values from the intent; clickNext uses the card
     * number and phone to replace masked text.
     */
    private String defaultCardNum;
    private String defaultCardBindPhoneNum;
    private String defaultBankUserName;
    private String defaultBankName;

    Dialog progressDialog = null;

    /**
     * Sent as "bankid"; starts as bankImgId when editing and is replaced by each picker result.
     */
    private String bankid;      //当前银行ID
    private String bankImgId;       //判断是否是修改的银行ID
    private Intent intent;

    //提交银行卡信息
    private void modifyDeliveryMessage(String telephone,
                                       String phoneNumber,
                                       String entryDate,
                                       String cardNumber,
                                       String bankCustomerName,
                                       String bankCustomerPhone,
                                       String idCard,
                                       String idCardAddress,
                                       String bankName,
                                       String cardBankId) {
        // Each key is added only when its value is non-empty, so blank fields are left out of the
        // body rather than sent as empty strings.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(cardNumber)) {
                json.put("bankcardnumber", cardNumber);
            }

            if (!TextUtils.isEmpty(bankCustomerName)) {
                json.put("bankcardname", bankCustomerName);
            }

            if (!TextUtils.isEmpty(bankCustomerPhone)) {
                json.put("bankcardphonenumber", bankCustomerPhone);
            }

            if (!TextUtils.isEmpty(bankName)) {
                json.put("bankname", bankName);
            }
            // The card ID comes from the field, not from a parameter, so it is present only when
            // the screen was opened to edit.
            if (!TextUtils.isEmpty(cardId)) {
                json.put("bankcardid", cardId);
            }
            if (!TextUtils.isEmpty(cardBankId)) {
                json.put("bankid", cardBankId);
            }


        } catch (JSONException e) {
            // A JSON failure is only logged; the request below still goes out with whatever keys
            // were already added.
            e.printStackTrace();
        }

        if (cardId == null) {
            //绑定新的银行卡
            DeliveryApi.getInstance().newBindBank(json.toString(), new SetCashAccountBindBankCallback(this));
        } else {
            //修改银行卡
            DeliveryApi.getInstance().updateBindBank(json.toString(), new SetCashAccountUpdateBankCallback(this));
        }

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches selctBank. A cancelled pick or missing extras leaves the previous
        // bank and bankid in place.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                whichBank = extras.getString("bankName");
                bankid = extras.getString("bankid");
                cardInfoTextView.setText(whichBank);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_layout);
        ViewUtils.inject(this);

        iv_header_more.setVisibility(View.GONE);
        // Title set in code, replacing whatever the shared header layout holds.
        tv_tit.setText("设置提现账户");
        //获取跳转数据
        intent = getIntent();
        if (intent != null) {
            cardId = intent.getStringExtra("cardId");
            defaultBankUserName = intent.getStringExtra("defaultBankUserName");
            defaultCardBindPhoneNum = intent.getStringExtra("defaultCardBindPhoneNum");
            defaultCardNum = intent.getStringExtra("defaultCardNum");
            defaultBankName = intent.getStringExtra("defaultBankName");
            bankImgId = intent.getStringExtra("bankImgId");
        }
        //判断是否是修改数据
        if (!TextUtils.isEmpty(bankImgId)) {
            bankid = bankImgId;
        }
        cardUserNameEditText.setText(defaultBankUserName);

        /**
         * 如果是修改数据，转变为*号
         */
        if (!TextUtils.isEmpty(cardId)) {
            //显示手机号
            String numsubstring = defaultCardBindPhoneNum.substring(
                    0, 3)
                    + "****"
                    +

                    defaultCardBindPhoneNum.substring(
                            defaultCardBindPhoneNum.length() - 4,
                            defaultCardBindPhoneNum.length())
            ;
            cardPhoneNumberEditText.setText(numsubstring);

            // Keeps the first six and last four digits and puts one star per hidden digit, so
            // length is kept: a 16-digit 6222021234567890 becomes 622202******7890. Numbers of ten
            // or fewer characters are shown unmasked.
            if (defaultCardNum.toString().trim().length() > 10) {

                String head = defaultCardNum.substring(
                        0, 6);
                String tail = defaultCardNum.substring(
                        defaultCardNum.length() - 4, defaultCardNum.length());
                int leng = defaultCardNum.length() - 10;
                StringBuilder xinhao = new StringBuilder();
                for (int i = 0; i < leng; i++) {
                    xinhao.append("*");
                }
                String numSubstr = head + xinhao.toString() + tail;

                cardNumberEditText.setText(numSubstr);
            } else {
                cardNumberEditText.setText(defaultCardNum);
            }
            cardInfoTextView.setText(defaultBankName);
            // An existing card can be submitted at once; for a new card the button starts
            // disabled.
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
        clearDataImageView1.setVisibility(View.GONE);
        clearDataImageView2.setVisibility(View.GONE);
        clearDataImageView3.setVisibility(View.GONE);
        // Listeners are attached after the setText calls above, so the prefilled values do not
        // trigger the text watchers.
        cardUserNameEditText.setOnTouchListener(new SetCashAccountNameTouchListener(this));
        cardPhoneNumberEditText.setOnTouchListener(new SetCashAccountPhoneTouchListener(this));
        cardNumberEditText.setOnTouchListener(new SetCashAccountCardTouchListener(this));

        cardUserNameEditText.addTextChangedListener(new SetCashAccountNameWatcher(this));

        cardPhoneNumberEditText.addTextChangedListener(new SetCashAccountPhoneWatcher(this));
        cardNumberEditText.addTextChangedListener(new SetCashAccountCardNumberWatcher(this));

    }


    @OnClick(R.id.imageView1)
    public void finsh(View v) {
        this.finish(true);
    }

    @OnClick(R.id.clearDataImageView1)
    public void clearDataImageView1(View v) {
        cardUserNameEditText.setText("");
    }

    @OnClick(R.id.clearDataImageView2)
    public void clearDataImageView2(View v) {
        cardPhoneNumberEditText.setText("");
    }

    @OnClick(R.id.clearDataImageView3)
    public void clearDataImageView3(View v) {
        cardNumberEditText.setText("");
    }

    /**
     * Request code 0 is the one onActivityResult checks for.
     */
    @OnClick(R.id.linearLayout5)
    public void selctBank(View v) {
        Intent intent = new Intent(this, SelectBankActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.linearLayout6)
    public void agreeLinearLayout(View v) {
        startActivity(UserAgreementActivity.class);
    }

    @OnClick(R.id.btn_next)
    public void clickNext(View v) {
        cardUserName = cardUserNameEditText.getText().toString().trim();
        // The bank name is read from the displayed text, so it is either defaultBankName or the
        // last picker result.
        whichBank = cardInfoTextView.getText().toString().trim();
        cardNumber = cardNumberEditText.getText().toString().trim();
        cardPhoneNumber = cardPhoneNumberEditText.getText().toString().trim();

        // Any star left in the field means the masked text was not fully retyped, so the stored
        // number is sent instead. Example: 622202******7890 is sent as 6222021234567890.
        if (!TextUtils.isEmpty(defaultCardNum)) {
            if (cardNumber.contains("*")) {
                cardNumber = defaultCardNum;
            }
        }
        // Same rule for the phone: 138****5678 is replaced by the stored 13812345678 before
        // validation.
        if (!TextUtils.isEmpty(defaultCardBindPhoneNum)) {
            if (cardPhoneNumber.contains("*")) {
                cardPhoneNumber = defaultCardBindPhoneNum;
            }
        }

        // Phone is checked first, then the bank; the request is made only when both pass.
        if (!PhoneUtil.isValidPhone(cardPhoneNumber)) {
            toastShow("手机号输入错误,请重新输入");
        } else if (TextUtils.isEmpty(cardInfoTextView.getText())) {
            toastShow("请选择开户行");
        } else {
            // bankid is whatever the picker or bankImgId last set.
            modifyDeliveryMessage("", "", "", cardNumber, cardUserName, cardPhoneNumber, "", "", whichBank, bankid);
        }
    }

    /**
     * Joins the two agreement titles into one string and colours all of it blue. A click span
     * covers each title; the boundary between them is the length of the first title.
     * INCLUSIVE_EXCLUSIVE widens a span if text is inserted at its start.
     */
    private SpannableString spannableString() {
        SpannableString mSp = new SpannableString("《快递通配送员注册协议》".concat("《快递通App软件许可及服务协议》"));
        mSp.setSpan(new ForegroundColorSpan(Color.parseColor("#3399ff")), 0,
                mSp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSp.setSpan(new SetCashAccountRegisterAgreementSpan(this), 0, "《快递通配送员注册协议》".length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSp.setSpan(new SetCashAccountLicenseAgreementSpan(this), "《快递通配送员注册协议》".length(),
                "《快递通配送员注册协议》".concat("《快递通App软件许可及服务协议》").length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return mSp;
    }
}
