/*
 * Builds a two-button confirmation dialog with an optional title and a message whose alignment can
 * be changed. The Builder only records settings. build() then creates the dialog, whose
 * constructor inflates the layout and binds the view fields, and pushes each setting through the
 * public setters in a fixed order. Those setters dereference the bound views, so they only work
 * after construction. A tap on either button goes through onViewClicked, which dismisses the
 * dialog first and then calls that button's stored listener, if there is one.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R;
import com.loper7.base.R2;
import com.loper7.base.utils.StringUtils;

/**
 * 通用的选择Dialog(左右按钮是取消或确定)
 * 内容区选择居中/左对齐
 */

public class HAlertDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in the constructor; these fields are null before that and again
     * after the binding is unbound.
     */
    @BindView(R2.id.dialog_tv_title)
    TextView tvTitle;
    @BindView(R2.id.dialog_tv_content)
    TextView tvContent;
    @BindView(R2.id.dialog_btn_cancel)
    TextView btnCancel;
    @BindView(R2.id.dialog_btn_submit)
    TextView btnSubmit;
    @BindView(R2.id.dialog_view_button_border)
    View viewButtonBorder;

    /**
     * Both listeners stay null unless set; with a null listener the matching button only dismisses
     * the dialog.
     */
    private OnButtonClickListener cancelListener;
    private OnButtonClickListener submitListener;

    /**
     * Inflating with a null parent and binding against that root makes every setter below usable
     * as soon as the constructor returns.
     */
    public HAlertDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_choice, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * A null or empty title hides the title row with GONE, so it takes no space; the message is
     * passed through unchanged, null included.
     */
    public void setElement(String title, String message){
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(message);
    }

    /**
     * Takes Gravity flags such as Gravity.CENTER or Gravity.START and applies them to the message
     * text only.
     */
    public void setContentGrvity(int gravity){
        tvContent.setGravity(gravity);
    }

    /**
     * 初始化取消按钮
     * @param show
     * @param text
     */
    public void setCancelButton(boolean show, String text, OnButtonClickListener listener) {
        // When hidden, the border view is hidden too and the listener argument is ignored, so a
        // listener stored by an earlier call is kept. When shown, null or "" text falls back to
        // the base_cancel string resource.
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
        // Null or empty text falls back to the base_confirm string resource; the submit button has
        // no hide option, so it is always shown.
        btnSubmit.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.base_confirm) : text);
        submitListener = listener;
    }

    @OnClick({R2.id.dialog_btn_cancel, R2.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        // The dialog is dismissed before the listener runs, and the listener receives this
        // instance, so it can still read the views or show the dialog again.
        if (view.getId() == R.id.dialog_btn_cancel) {
            dismiss();
            if (cancelListener != null)
                cancelListener.onClick(this);
        } else if (view.getId() == R.id.dialog_btn_submit) {
            dismiss();
            if (submitListener != null)
                submitListener.onClick(this);
        }
    }

    public interface OnButtonClickListener {
        void onClick(HAlertDialog dialog);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults: cancel button shown and tapping outside dismisses.
         */
        private boolean cancelButtonShow = true;

        private boolean canceledOnTouchOutside = true;
        private String titleText;
        private String messageText;
        private String cancelText;
        private OnButtonClickListener cancelListener;
        private String submitText;
        private OnButtonClickListener submitListener;
        /**
         * -1 means "not set", and build() then leaves the layout's own gravity in place.
         */
        private int gravity = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setMessage(String messageText) {
            this.messageText = messageText;
            return this;
        }

        /**
         * 内容文字对齐
         * @param gravity
         * @return
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 取消按钮
         * @param cancelText
         */
        public Builder setCancelButton(String cancelText) {
            // Giving a cancel text also forces the button visible, undoing an earlier
            // setCancelButton(false).
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Only toggles visibility; any text or listener stored earlier is kept and used again if
         * the button is shown later.
         */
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
            // Keeps any submit text stored earlier through the two-argument overload.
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
         * Each call creates a new dialog from the current settings, so one Builder can produce
         * several dialogs; the caller still has to call show() on the result.
         */
        public HAlertDialog build() {
            HAlertDialog dialog = new HAlertDialog(context);
            dialog.setElement(titleText, messageText);
            dialog.setCancelButton(cancelButtonShow, cancelText, cancelListener);
            dialog.setSubmitButton(submitText, submitListener);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The same flag drives both calls, so passing false to setCanceledOnTouchOutside also
            // stops the back key from cancelling the dialog.
            dialog.setCancelable(canceledOnTouchOutside);
            if(gravity != -1) {
                dialog.setContentGrvity(gravity);
            }
            return dialog;
        }

    }
}
