/*
 * Shows a single-line text entry dialog with an optional title, a hint, initial text and an input
 * type. The Builder records settings, and build() creates the dialog and pushes them through
 * setElement and the button setters. The buttons behave differently: cancel always dismisses and
 * hands an empty string to its listener, while submit dismisses only when the field holds text,
 * then passes that text. The setters depend on views bound in the constructor.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R;
import com.loper7.base.R2;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.StringUtils;
import com.loper7.base.utils.UIHelper;

public class HEditDialog extends Dialog {

    @BindView(R2.id.dialog_tv_title)
    TextView tvTitle;
    @BindView(R2.id.dialog_edit)
    EditText editText;
    @BindView(R2.id.dialog_btn_cancel)
    TextView btnCancel;
    @BindView(R2.id.dialog_btn_submit)
    TextView btnSubmit;
    @BindView(R2.id.dialog_view_button_border)
    View viewButtonBorder;

    private OnButtonClickListener cancelListener;
    private OnButtonClickListener submitListener;

    /**
     * Binding against the inflated root makes editText and the buttons available to the setters
     * right after construction.
     */
    public HEditDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }


    /**
     * An empty title hides the row; hint and text go to the field as given. inputType replaces the
     * field's type, so the Builder's default decides the keyboard unless it is changed.
     */
    public void setElement(String title, String hint, String text, int inputType){
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        editText.setHint(hint);
        editText.setText(text);
        editText.setInputType(inputType);
    }

    /**
     * 初始化取消按钮
     * @param show
     * @param text
     */
    public void setCancelButton(boolean show, String text, OnButtonClickListener listener) {
        // Hiding the button also hides the border and ignores the listener argument, so a listener
        // stored earlier stays.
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
        // Null or empty text falls back to the base_confirm string resource.
        btnSubmit.setText(TextUtils.isEmpty(text) ? StringUtils.getString(getContext(), R.string.base_confirm) : text);
        submitListener = listener;
    }

    @OnClick({R2.id.dialog_btn_cancel, R2.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_btn_cancel) {
            dismiss();
            // Cancel passes "" rather than whatever the user typed.
            if (cancelListener != null)
                cancelListener.onClick(this, "");
        } else if (view.getId() == R.id.dialog_btn_submit) {
            // Empty input keeps the dialog open and shows the hint, if one was set, as a toast, so
            // the hint doubles as the prompt to fill in the field.
            if(TextUtils.isEmpty(HUtil.ValueOf(editText))) {
                // With no hint set, tapping submit on an empty field does nothing visible, and the
                // dialog stays open.
                if (!TextUtils.isEmpty(editText.getHint())) UIHelper.makeToast(getContext(), editText.getHint().toString());
            } else {
                // The field is read again after dismiss; the typed text is still there and is what
                // the listener receives.
                dismiss();
                if (submitListener != null)
                    submitListener.onClick(this, HUtil.ValueOf(editText));
            }
        }
    }

    public interface OnButtonClickListener {
        void onClick(HEditDialog dialog, String text);
    }

    public static class Builder {
        private Context context;
        private boolean cancelButtonShow = true;

        private boolean canceledOnTouchOutside = true;
        private String titleText;
        private String hint;
        /**
         * Takes android.text.InputType values such as TYPE_CLASS_NUMBER; the default is plain
         * text.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private String text;
        private String cancelText;
        private OnButtonClickListener cancelListener;
        private String submitText;
        private OnButtonClickListener submitListener;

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

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * Pre-fills the field. Because submit checks only for emptiness, unchanged pre-filled text
         * is accepted as is.
         */
        public Builder setEditContent(String text) {
            this.text = text;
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
            // A text overload also forces the cancel button visible.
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
         * Creates a new dialog from the current settings on every call; the caller shows it.
         */
        public HEditDialog build() {
            HEditDialog dialog = new HEditDialog(context);
            dialog.setElement(titleText, hint, text, inputType);
            dialog.setCancelButton(cancelButtonShow, cancelText, cancelListener);
            dialog.setSubmitButton(submitText, submitListener);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // One flag controls both outside-touch dismissal and back-key cancelling.
            dialog.setCancelable(canceledOnTouchOutside);
            return dialog;
        }

    }
}
