/*
 * Bottom sheet that shows an order's fare breakdown from an OrderAmountInfo, lets the user pick
 * one of two payment methods, and reports the choice through onPay. onCreate reads every figure
 * once, fills the labels, and hides the rows of optional fees that are empty or not positive. The
 * selected method lives in payType, which the two option rows overwrite and the confirm button
 * reads when tapped. The details link and the confirm button each call the callback and then close
 * the sheet.
 */
package com.mideren.lahuom.client.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderAmountInfo;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class OrderPayDialog extends BottomPopupView {
    MyClick click;

    String amount;

    OrderAmountInfo amountInfo;

    /**
     * Starts as method 2. Only taps on the option rows change it, and onCreate sets no icon to
     * match this default.
     */
    int payType = 2;

    public OrderPayDialog(Context context, OrderAmountInfo amountInfo, MyClick click) {
        super(context);
        this.click = click;
        this.amountInfo = amountInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The total is shown bare in the amount label and with the currency suffix in the confirm
        // label, so a total of "58" gives a confirm label ending in "58元".
        amount = amountInfo.getTotal_amount();
        TextView tvAmount = findViewById(R.id.tv_amount);
        TextView tvConfirmPay = findViewById(R.id.tv_confirm_pay);
        tvAmount.setText(amount);
        tvConfirmPay.setText("确认支付" + amount + "元");
        ImageView ivPayType2 = findViewById(R.id.iv_pay_type_2);
        ImageView ivPayType1 = findViewById(R.id.iv_pay_type_1);
        findViewById(R.id.ll_pay_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option resets the other icon and selects its own, so exactly one looks
                // chosen, then records its code.
                ivPayType2.setImageResource(R.mipmap.ic_pay_normal);
                ivPayType1.setImageResource(R.mipmap.ic_pay_select);
                payType = 1;
            }
        });
        findViewById(R.id.ll_pay_2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPayType1.setImageResource(R.mipmap.ic_pay_normal);
                ivPayType2.setImageResource(R.mipmap.ic_pay_select);
                payType = 2;
            }
        });

        TextView tvStartKilometre = findViewById(R.id.tv_start_kilometre);
        TextView tvStartPrice = findViewById(R.id.tv_start_price);
        TextView tvBeyondMileage = findViewById(R.id.tv_beyond_mileage);
        TextView tvBeyondMileagePrice = findViewById(R.id.tv_beyond_mileage_price);
        TextView tvBeyondWaitTime = findViewById(R.id.tv_beyond_wait_time);
        TextView tvBeyondWaitTimePrice = findViewById(R.id.tv_beyond_wait_time_price);
        TextView tvTotalAmount = findViewById(R.id.tv_total_amount);
        TextView tvHandlingFee = findViewById(R.id.tv_handling_fee);
        TextView tvParkingFee = findViewById(R.id.tv_parking_fee);
        TextView tvPassageBridgeFee = findViewById(R.id.tv_passage_bridge_fee);
        TextView tvOtherFee = findViewById(R.id.tv_other_fee);
        LinearLayout llHandlingFee = findViewById(R.id.ll_handling_fee);
        LinearLayout llParkingFee = findViewById(R.id.ll_parking_fee);
        LinearLayout llPassageBridgeFee = findViewById(R.id.ll_passage_bridge_fee);
        LinearLayout llOtherFee = findViewById(R.id.ll_other_fee);
        tvStartKilometre.setText(amountInfo.getStart_kilometre_number());
        tvStartPrice.setText(amountInfo.getStart_price() + "元");
        // The empty-string concatenation converts the mileage and wait-time values to text before
        // setText. These two values get no currency suffix.
        tvBeyondMileage.setText("" + amountInfo.getBeyond_mileage());
        tvBeyondMileagePrice.setText(amountInfo.getBeyond_mileage_price() + "元");
        tvBeyondWaitTime.setText("" + amountInfo.getBeyond_wait_time());
        tvBeyondWaitTimePrice.setText(amountInfo.getBeyond_wait_time_price() + "元");
        tvTotalAmount.setText(amountInfo.getTotal_amount() + "元");
        tvHandlingFee.setText(amountInfo.getHandling_fee() + "元");
        tvParkingFee.setText(amountInfo.getParking_fee() + "元");
        tvPassageBridgeFee.setText(amountInfo.getPassage_bridge_fee() + "元");
        tvOtherFee.setText(amountInfo.getOther_fee() + "元");

        // A fee row is hidden when its value is empty or parses to zero or less: "0.00" hides it
        // and "5" keeps it. A value Float cannot parse throws NumberFormatException here. Rows are
        // only ever hidden in this method, never shown again.
        if (TextUtils.isEmpty(amountInfo.getHandling_fee()) || Float.valueOf(amountInfo.getHandling_fee()) <= 0) {
            llHandlingFee.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(amountInfo.getParking_fee()) || Float.valueOf(amountInfo.getParking_fee()) <= 0) {
            llParkingFee.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(amountInfo.getPassage_bridge_fee()) || Float.valueOf(amountInfo.getPassage_bridge_fee()) <= 0) {
            llPassageBridgeFee.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(amountInfo.getOther_fee()) || Float.valueOf(amountInfo.getOther_fee()) <= 0) {
            llOtherFee.setVisibility(View.GONE);
        }

        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_detail).setOnClickListener(v -> {
            if (click != null) {
                click.onOrderDetail();
                dismiss();
            }
        });
        // Passes the current payType, 1 or 2, and closes the sheet only when a callback is
        // present.
        findViewById(R.id.tv_confirm_pay).setOnClickListener(v -> {
            if (click != null) {
                click.onPay(payType);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at two thirds of the window height, so a 1920-pixel window gives at most
        // 1280 pixels.
        return DisplayUtil.getWindowHeight(getContext()) * 2 / 3;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_order_pay;
    }

    public interface MyClick {
        void onPay(int type);

        void onOrderDetail();
    }
}
