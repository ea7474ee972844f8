/*
 * Binds message rows and runs two modes chosen by setShowCheck. In normal mode a row tap opens the
 * message and a delete text removes one message through the MyClick callback. In check mode a
 * check box replaces the delete text, and taps toggle a checked flag stored on each
 * MessageBean.ListBean. The screen can later collect the marked beans from the adapter's data for
 * a batch delete.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.MessageBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

/**
 * Message rows. In check mode each row shows a box that marks it for deleting, and a tap toggles
 * it; otherwise a tap opens the message. Unread titles are drawn in the accent colour.
 */
public class MessageAdapter extends EasyRecyclerAdapter<MessageBean.ListBean> {
    /**
     * Shared by every row; changing it goes through setShowCheck so all rows are rebound.
     */
    private boolean showCheck;
    /**
     * Optional; while null, opening and single deletes do nothing.
     */
    private MyClick click;

    public MessageAdapter(Context context) {
        super(context);
    }

    /** Leaving check mode drops every mark, so a later delete starts from none. */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        if (!showCheck) {
            // Example: with three rows marked, leaving check mode sets all three flags to false,
            // so re-entering starts with no boxes ticked.
            for (MessageBean.ListBean bean : getAllData()) bean.setChecked(false);
        }
        // Rebinds all rows so the boxes and delete texts switch visibility together.
        notifyDataSetChanged();
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<MessageBean.ListBean> {
        CheckBox cbMessage;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvDelete;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
            cbMessage = itemView.findViewById(R.id.cb_message);
            tvTitle = itemView.findViewById(R.id.tv_message_title);
            tvContent = itemView.findViewById(R.id.tv_message_content);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvDelete = itemView.findViewById(R.id.tv_message_delete);
        }

        @Override
        public void setData(MessageBean.ListBean data) {
            super.setData(data);
            tvTitle.setText(data.getTitle());
            tvTitle.setTextColor(ContextCompat.getColor(getContext(),
                    data.getIs_read() == 0 ? R.color.colorAccent : R.color.colorTextBlack));
            tvContent.setText(data.getContent());
            tvTime.setText(data.getCreate_time());

            // Detaches the old listener first, since a recycled box still holds the previous row's
            // lambda and setChecked would write into that bean.
            cbMessage.setOnCheckedChangeListener(null);
            cbMessage.setChecked(data.isChecked());
            cbMessage.setVisibility(showCheck ? View.VISIBLE : View.GONE);
            // From here on, user changes to the box are written into this row's bean.
            cbMessage.setOnCheckedChangeListener((button, checked) -> data.setChecked(checked));
            // The single delete text and the box are never both visible.
            tvDelete.setVisibility(showCheck ? View.GONE : View.VISIBLE);

            itemView.setOnClickListener(v -> {
                // toggle() fires the change listener set above, so the bean's flag follows the
                // box.
                if (showCheck) cbMessage.toggle();
                else if (click != null) click.onDetail(data);
            });
            tvDelete.setOnClickListener(v -> {
                if (click != null) click.onDelete(data);
            });
        }
    }

    /**
     * Callback the screen implements: onDetail opens a message and onDelete removes one.
     */
    public interface MyClick {
        void onDetail(MessageBean.ListBean data);

        void onDelete(MessageBean.ListBean data);
    }
}
