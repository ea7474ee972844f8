/*
 * Bottom sheet that shows a single amount and lets the user pick one of two payment methods. The
 * chosen code is reported through onPay, and the details link reports through onOrderDetail. Both
 * actions close the sheet afterwards and do nothing without a callback. Unlike the order pay
 * sheet, it takes the amount as a ready string and shows no fee breakdown.
 */
package com.mideren.lahuom.client.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.lxj.xpopup.core.BottomPopupView;

public class WyjPayDialog extends BottomPopupView {
    MyClick click;

    String amount;

    /**
     * Defaults to method 2. The option rows set it to 1 or 2, and the confirm tap reads whatever
     * it holds at that moment.
     */
    int payType = 2;

    public WyjPayDialog(Context context, String amount, MyClick click) {
        super(context);
        this.click = click;
        this.amount = amount;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvAmount = findViewById(R.id.tv_amount);
        TextView tvConfirmPay = findViewById(R.id.tv_confirm_pay);
        tvAmount.setText(amount);
        // The amount string is shown exactly as passed, with the currency suffix added only in the
        // confirm label, so "20" reads as "确认支付20元".
        tvConfirmPay.setText("确认支付" + amount + "元");
        ImageView ivPayType2 = findViewById(R.id.iv_pay_type_2);
        ImageView ivPayType1 = findViewById(R.id.iv_pay_type_1);
        findViewById(R.id.ll_pay_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons are set on every tap, so only the tapped option looks selected.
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

        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_detail).setOnClickListener(v -> {
            if (click != null) {
                click.onOrderDetail();
                dismiss();
            }
        });
        // The code sent is the last option tapped, or 2 if none was tapped.
        findViewById(R.id.tv_confirm_pay).setOnClickListener(v -> {
            if (click != null) {
                click.onPay(payType);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_wyj_pay;
    }

    public interface MyClick {
        void onPay(int type);

        void onOrderDetail();
    }
}
