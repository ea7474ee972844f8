/*
 * Shows a date picker dialog with a title, a cancel button and a confirm button. The Builder
 * records settings, and build() creates the dialog and applies, in order, the title, a range limit
 * tied to the current moment, the buttons, the cancel behavior and which picker column to hide.
 * Confirm reads the picker's year, month and day and hands them to the listener as zero-padded
 * strings; cancel hands over nulls. Every setter relies on views bound in the constructor.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R;
import com.loper7.base.R2;
import com.loper7.base.utils.StringUtils;

import java.util.Date;

public class HDatePickDialog extends Dialog {

    @BindView(R2.id.dialog_select_title)
    TextView tvTitle;
    @BindView(R2.id.dialog_select_datePicker)
    DatePicker datePicker;
    @BindView(R2.id.dialog_select_cancel)
    TextView btnCancel;
    @BindView(R2.id.dialog_select_submit)
    TextView btnSubmit;
    @BindView(R2.id.dialog_select_border)
    View viewButtonBorder;

    private OnButtonClickListener cancelListener;
    private OnButtonClickListener submitListener;

    /**
     * NONE, UP and DOWN are the values setLimit understands; YEAR_MONTH_DAY, YEAR_MONTH and
     * MONTH_DAY are the values passed to showType.
     */
    public static final int NONE = 0;
    public static final int UP = 1;//限制可选的最小值为当前日期
    public static final int DOWN = 2;//限制可选的最大值为当前日期
    public static final int YEAR_MONTH_DAY = 101;
    public static final int YEAR_MONTH = 102;
    public static final int MONTH_DAY = 103;

    /**
     * Protected, so code outside this package and its subclasses gets instances only from
     * Builder.build().
     */
    protected HDatePickDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * 初始化取消按钮
     * @param show
     * @param text
     */
    public void setCancelButton(boolean show, String text, OnButtonClickListener listener) {
        // As in the other dialogs, hiding also hides the border and ignores the listener argument,
        // so a previously stored cancel listener remains.
        if (show){
            btnCancel.setVisibility(View.VISIBLE);
            viewButtonBorder.setVisibility(View.VISIBLE);
            btnCancel.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.base_cancel) : text);
            cancelListener = listener;
        }else {
            btnCancel.setVisibility(View.GONE);
            viewButtonBorder.setVisibility(View.GONE);
        }
    }

    /**
     * 确定按钮
     * @param text
     */
    public void setSubmitButton(String text, OnButtonClickListener listener) {
        btnSubmit.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.base_confirm) : text);
        submitListener = listener;
    }

    public void setTitle(String title) {
        // Unlike the alert dialog, a null or empty title is not hidden; the row falls back to the
        // base_choose_date string resource.
        tvTitle.setText(TextUtils.isEmpty(title) ? StringUtils.getString(getContext(), R.string.base_choose_date) : title);
    }

    /**
     * Reaches into the picker's own children: the first child of the first child is taken as the
     * container of spinner columns. MONTH_DAY hides its child at index 0, and YEAR_MONTH hides
     * index 2. This assumes the picker's layout nests ViewGroups this way. Any other type,
     * YEAR_MONTH_DAY included, hides nothing, and a column that is already hidden is never made
     * visible again.
     */
    public void showType(int type) {
        switch (type) {
            case MONTH_DAY:
                ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0))
                        .getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0))
                        .getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 限制可供选择的日期范围
     * @param limit
     */
    public void setLimit(int limit) {
        // The bound is the exact moment of the call in milliseconds, not the start of the day.
        // NONE and any other value leave the picker's range as it is.
        Date date = new Date();
        switch (limit) {
            case UP:
                datePicker.setMinDate(date.getTime());
                break;
            case DOWN:
                datePicker.setMaxDate(date.getTime());
                break;
        }
    }



    @Override
    public void show() {
        // Only delegates to Dialog.show().
        super.show();

    }

    @OnClick({R2.id.dialog_select_cancel, R2.id.dialog_select_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_select_cancel) {
            dismiss();
            // Cancel passes null for the year, month and day, so listeners must check them before
            // use.
            if (cancelListener != null)
                cancelListener.onClick(this,null,null,null);
        } else if (view.getId() == R.id.dialog_select_submit) {
            dismiss();
            // getMonth() counts from zero, hence the +1, and values below 10 get a leading zero.
            // For example, month index 2 becomes "03", month index 11 becomes "12", and day 5
            // becomes "05"; the year is passed as plain digits.
            String year = "" + datePicker.getYear();
            String month = datePicker.getMonth() + 1 > 9 ? (datePicker.getMonth() + 1) + "" : "0" + (datePicker.getMonth() + 1);
            String day = datePicker.getDayOfMonth() > 9 ? (datePicker.getDayOfMonth()) + "" : "0" + (datePicker.getDayOfMonth());
            // The dialog is already dismissed here, but the picker still holds the chosen values
            // that were read above.
            if (submitListener != null)
                submitListener.onClick(this,year,month,day);
        }
    }

    public interface OnButtonClickListener {
        void onClick(HDatePickDialog dialog, String year, String month, String day);
    }

    public static class Builder {
        private Context context;

        private boolean cancelButtonShow = true;

        private boolean canceledOnTouchOutside = true;
        private String titleText;
        /**
         * No range limit by default.
         */
        private int limit = NONE;
        private String cancelText;
        private OnButtonClickListener cancelListener;
        private String submitText;
        private OnButtonClickListener submitListener;
        /**
         * The default hides the column at index 2. To keep all columns visible, a caller passes
         * YEAR_MONTH_DAY or another value that has no case.
         */
        private int showType = YEAR_MONTH;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowType(int type) {
            this.showType = type;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String titleText) {
            this.titleText = titleText;
            return this;
        }


        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }


        /**
         * 取消按钮
         * @param cancelText
         */
        public Builder setCancelButton(String cancelText) {
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelButton(boolean show) {
            this.cancelButtonShow = show;
            return this;
        }

        /**
         * 取消按钮
         * @param cancelText
         * @param listener
         */
        public Builder setCancelButton(String cancelText, OnButtonClickListener listener) {
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        /**
         * 确定按钮
         * @param listener
         */
        public Builder setSubmitButton(OnButtonClickListener listener) {
            this.submitListener = listener;
            return this;
        }

        /**
         * 确定按钮
         * @param submitText
         * @param listener
         */
        public Builder setSubmitButton(String submitText, OnButtonClickListener listener) {
            this.submitText = submitText;
            this.submitListener = listener;
            return this;
        }

        /**
         * Creates a new dialog on every call; the limit is applied before the buttons and the
         * column hiding, and none of these steps depends on the others.
         */
        public HDatePickDialog build() {
            HDatePickDialog dialog = new HDatePickDialog(context);
            dialog.setTitle(titleText);
            dialog.setLimit(limit);
            dialog.setCancelButton(cancelButtonShow, cancelText, cancelListener);
            dialog.setSubmitButton(submitText, submitListener);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Turning off outside-touch dismissal through this shared flag also turns off back-key
            // cancelling.
            dialog.setCancelable(canceledOnTouchOutside);
            dialog.showType(showType);
            return dialog;
        }

    }
}
