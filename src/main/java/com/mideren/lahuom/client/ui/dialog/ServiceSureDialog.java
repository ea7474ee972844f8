/*
 * Bottom sheet for confirming service options. It has two checkboxes, for the bill and for the
 * payment amount, a switch for collection priority, and an amount field shown only while the
 * payment option is on. Each option is an int flipped between 0 and 1 by its row, and the sure
 * button sends all three flags with the field's text to onSure. A text watcher keeps the amount at
 * or below 10000 by restoring the last accepted text whenever an edit goes over.
 */
package com.mideren.lahuom.client.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mideren.lahuom.client.R;
import com.loper7.base.utils.HUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class ServiceSureDialog extends BottomPopupView {
    MyClick click;

    //回账单
    int backBill = 0;
    //回款金额
    int backAmount = 0;

    //收款方优先 0 否 1 是
    int collectionDriverFirst = 0;

    /**
     * Last accepted text of the amount field. It is the value put back when an edit exceeds the
     * limit.
     */
    String amount = "0";

    public ServiceSureDialog(Context context, MyClick click) {
        super(context);
        this.click = click;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivBackBill = findViewById(R.id.img_back_bill);
        ImageView ivBackAmount = findViewById(R.id.img_back_amount);
        ImageView img_collect_first = findViewById(R.id.img_collect_first);
        EditText edtAmount = findViewById(R.id.edt_amount);
        LinearLayout llEdt = findViewById(R.id.ll_edt);
        TextView tvCollect = findViewById(R.id.tv_collect);
        // setFlags replaces the paint's flags with the underline flag alone rather than adding it.
        tvCollect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amountNow = HUtil.ValueOf(edtAmount);
                if (!TextUtils.isEmpty(amountNow)) {
                    // A leading "0" lets a lone "." (or ".5") parse, as 0 (or 0.5).
                    double amount = Double.valueOf("0" + amountNow);
                    // Going over the limit puts back the previous text: with "9000" accepted,
                    // typing "90000" restores "9000" and moves the cursor to its end. setText
                    // fires this watcher again with the restored text, which passes and stores the
                    // same value, so the return only skips storing the rejected text.
                    if (amount > 10000) {
                        edtAmount.setText(ServiceSureDialog.this.amount);
                        edtAmount.setSelection(ServiceSureDialog.this.amount.length());
                        return;
                    }
                }
                // Empty text is accepted too and stored as an empty string.
                ServiceSureDialog.this.amount = amountNow;
            }
        });

        findViewById(R.id.ll_bill).setOnClickListener(v -> {
            // (0 + 1) % 2 is 1 and (1 + 1) % 2 is 0, so each tap toggles the flag.
            backBill = (backBill + 1) % 2;
            if (backBill == 0) {
                ivBackBill.setImageResource(R.mipmap.ic_cb_normal);
            } else {
                ivBackBill.setImageResource(R.mipmap.ic_cb_check);
            }
        });
        findViewById(R.id.ll_amount).setOnClickListener(v -> {
            backAmount = (backAmount + 1) % 2;
            if (backAmount == 0) {
                // Hiding the field does not clear it, so text typed earlier stays and is still
                // sent on confirm.
                llEdt.setVisibility(View.GONE);
                ivBackAmount.setImageResource(R.mipmap.ic_cb_normal);
            } else {
                ivBackAmount.setImageResource(R.mipmap.ic_cb_check);
                llEdt.setVisibility(View.VISIBLE);
            }
        });

        img_collect_first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDriverFirst = (collectionDriverFirst + 1) % 2;
                if (collectionDriverFirst == 0) {
                    img_collect_first.setImageResource(R.mipmap.ic_switch_close);
                } else {
                    img_collect_first.setImageResource(R.mipmap.ic_switch_open);
                }
            }
        });

        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        // The link reports onCollect but leaves the sheet open.
        tvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onCollect();
                }
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String amountNow = HUtil.ValueOf(edtAmount);
            // An amount is required only while the payment option is on. The value sent is the
            // field's current text, read here, not the stored amount.
            if (backAmount == 1 && TextUtils.isEmpty(amountNow)) {
                Toast.makeText(getContext(), "请输入回款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            if (click != null) {
                click.onSure(backBill, backAmount, collectionDriverFirst, amountNow);
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_service;
    }

    public interface MyClick {
        /**
         * @param backBill            回账单
         * @param backAmount          回款金额
         * @param collectionDriverFirst 收款方优先
         * @param amount              回款金额数额
         */
        void onSure(int backBill, int backAmount, int collectionDriverFirst, String amount);

        void onCollect();
    }
}
