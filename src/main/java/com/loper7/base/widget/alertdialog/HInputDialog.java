/*
 * Builds and runs a modal text-input dialog: Builder collects title, hint, initial text, input
 * type, minimum height, button texts and listeners, then build inflates the dialog_edit layout,
 * binds its views with ButterKnife and applies each setting. A cancel tap dismisses and reports an
 * empty string; a submit tap dismisses and reports the entered text only when it is non-empty,
 * otherwise the dialog stays open.
 */
package com.loper7.base.widget.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loper7.base.R2;
import com.loper7.base.utils.HUtil;
import com.loper7.base.utils.StringUtils;
import com.loper7.base.utils.UIHelper;

public class HInputDialog extends Dialog {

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

    public HInputDialog(@NonNull Context context) {
        super(context, com.loper7.base.R.style.alert_dialog);
        View view = LayoutInflater.from(context).inflate(com.loper7.base.R.layout.dialog_edit, null);
        setContentView(view);
        // Binding fills the view fields, so it must run before setElement or the button setters
        // touch them.
        ButterKnife.bind(this, view);
    }

    public void setElement(String title, String hint, String content, int inputType, int height) {
        // An empty or null title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        editText.setHint(hint);
        editText.setText(content);
        // -99 means no input type was chosen, so the layout's own type stays; any other value
        // replaces it.
        if (inputType != -99) editText.setInputType(inputType);
        // A non-zero height makes a multi-line box of at least that height with text starting
        // top-left; zero keeps input to one line.
        if (height != 0) {
            editText.setMinHeight(height);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            editText.setSingleLine();
        }
    }

    public void setCancelButton(boolean btnCancelShow, String btnCancelText, OnButtonClickListener listener) {
        // Hiding the cancel button also hides viewButtonBorder, and the listener is then not
        // stored.
        if (btnCancelShow) {
            btnCancel.setVisibility(View.VISIBLE);
            viewButtonBorder.setVisibility(View.VISIBLE);

            // Empty or null text falls back to the base_cancel string resource.
            btnCancel.setText(TextUtils.isEmpty(btnCancelText) ? StringUtils.getString(getContext(), com.loper7.base.R.string.base_cancel) : btnCancelText);
            cancelListener = listener;
        } else {
            btnCancel.setVisibility(View.GONE);
            viewButtonBorder.setVisibility(View.GONE);
        }

    }

    public void setSubmitButton(String btnSubmitText, OnButtonClickListener listener) {
        // Unlike cancel, the submit button is never hidden here; empty text falls back to the
        // base_confirm string.
        btnSubmit.setText(TextUtils.isEmpty(btnSubmitText) ? StringUtils.getString(getContext(), com.loper7.base.R.string.base_confirm) : btnSubmitText);
        submitListener = listener;
    }

    @OnClick({R2.id.dialog_btn_cancel, R2.id.dialog_btn_submit})
    public void onViewClicked(View view) {
        if (view.getId() == com.loper7.base.R.id.dialog_btn_cancel) {
            // Dismisses before notifying, and cancel always reports an empty string rather than
            // the typed text.
            dismiss();
            if (cancelListener != null) cancelListener.onClick(this, "");
        } else if (view.getId() == com.loper7.base.R.id.dialog_btn_submit) {
            // Empty input keeps the dialog open and toasts the hint, if one was set, so the hint
            // doubles as the validation message.
            if (TextUtils.isEmpty(HUtil.ValueOf(editText))) {
                if (!TextUtils.isEmpty(editText.getHint())) UIHelper.makeToast(getContext(), editText.getHint().toString());
            } else {
                // The dialog closes first, then the listener gets the same text that passed the
                // emptiness check.
                dismiss();
                if (submitListener != null) submitListener.onClick(this, HUtil.ValueOf(editText));
            }
        }
    }


    public interface OnButtonClickListener {
        void onClick(HInputDialog dialog, String value);
    }

    /**
     * Holds settings until build; each build creates a new dialog from the current values, so one
     * Builder can make several dialogs.
     */
    public static class Builder {
        private Context context;
        private String titleText,
                hint,
                text,
                cancelText,
                submitText;
        private boolean cancelButtonShow = true,
                canceledOnTouchOutside = true;
        private OnButtonClickListener cancelListener,
                submitListener;
        /**
         * -99 and 0 are the markers setElement reads as keeping the layout's input type and
         * single-line input.
         */
        private int inputType = -99,
                minHeight = 0;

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

        public Builder setEditContent(String text) {
            this.text = text;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        /**
         * Both text-setting overloads force the cancel button visible, undoing an earlier
         * setCancelButton(false).
         */
        public Builder setCancelButton(String cancelText) {
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelButton(boolean showButton) {
            this.cancelButtonShow = showButton;
            return this;
        }

        public Builder setCancelButton(String cancelText, OnButtonClickListener cancelListener) {
            this.cancelButtonShow = true;
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Leaves submitText null, so the default confirm label is used.
         */
        public Builder setSubmitButton(OnButtonClickListener submitListener) {
            this.submitListener = submitListener;
            return this;
        }

        public Builder setSubmitButton(String submitText, OnButtonClickListener submitListener) {
            this.submitText = submitText;
            this.submitListener = submitListener;
            return this;
        }

        public HInputDialog build() {

            HInputDialog showDialog = new HInputDialog(context);
            showDialog.setElement(titleText, hint, text, inputType, minHeight);
            showDialog.setCancelButton(cancelButtonShow, cancelText, cancelListener);
            showDialog.setSubmitButton(submitText, submitListener);
            showDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The same flag sets both outside-touch and back-key cancelling, so false blocks both
            // and leaves only the buttons to close it.
            showDialog.setCancelable(canceledOnTouchOutside);

            return showDialog;

        }
    }

}
