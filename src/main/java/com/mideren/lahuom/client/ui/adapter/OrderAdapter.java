/*
 * Binds order rows of the order list and decides from the order status which action buttons each
 * row shows. Every bind recomputes visibility for all buttons from the current bean, so a recycled
 * row never keeps buttons left by another order. Each button forwards to one MyClick method with
 * the bound order, and the in helper keeps each status group on a single line. The adapter does
 * not change orders itself; paying, cancelling, favouring and reordering all go back through the
 * callback.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

/**
 * Order rows of the order list. The buttons follow the statuses of the order detail: with a
 * driver on the way (2, 3, 41, 5, 6) the driver can be called; 7 is paid; 8 is reviewed; 10 pays
 * the cancellation penalty; closed, to-review and reviewed orders (1, 8, 9, 10, 11) can be placed
 * again. From 7 on, the driver can be kept as a favourite and the extra-fee bill is shown, and the
 * electronic receipt when the order asked for one. A tap on the row opens the detail.
 */
public class OrderAdapter extends EasyRecyclerAdapter<OrderBean.ListBean> {
    /**
     * Public and optional; while null, every tap in the row is ignored.
     */
    public MyClick click;

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Linear scan of a short group, e.g. in(41, 2, 3, 41, 5, 6) returns true and in(4, 2, 3, 41,
     * 5, 6) returns false.
     */
    private static boolean in(int status, int... group) {
        for (int s : group) if (s == status) return true;
        return false;
    }

    class ViewHolder extends BaseViewHolder<OrderBean.ListBean> {
        TextView tvStatus, tvTime, tvStart, tvEnd, tvModel, tvPrice;
        TextView tvCall, tvBill, tvReceipt, tvAgain, tvComment, tvPay, tvWyjPay;
        ImageView imgCollect;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStart = itemView.findViewById(R.id.tv_start);
            tvEnd = itemView.findViewById(R.id.tv_end);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvPrice = itemView.findViewById(R.id.tv_price);
            imgCollect = itemView.findViewById(R.id.img_collect);
            tvCall = itemView.findViewById(R.id.tv_call);
            tvBill = itemView.findViewById(R.id.tv_bill);
            tvReceipt = itemView.findViewById(R.id.tv_receipt);
            tvAgain = itemView.findViewById(R.id.tv_again);
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvWyjPay = itemView.findViewById(R.id.tv_wyj_pay);
        }

        @Override
        public void setData(OrderBean.ListBean data) {
            super.setData(data);
            int status = data.getStatus();
            tvStatus.setText(data.getStatus_name());
            tvTime.setText(data.getShow_time());
            tvStart.setText(data.getStart_address());
            tvEnd.setText(data.getEnd_address());
            tvModel.setText(data.getVehicle_model());
            // Prefixes the currency sign to the price text, e.g. 120 shows "￥120".
            tvPrice.setText("￥" + data.getPrice());

            // True only for statuses 7, 8 or 9 with a non-empty owner id, e.g. status 8 with an
            // empty owner id gives false and hides the favourite icon, bill and receipt.
            boolean served = in(status, 7, 8, 9) && !TextUtils.isEmpty(data.getVehicle_owner_id());
            imgCollect.setVisibility(served ? View.VISIBLE : View.GONE);
            // The icon is chosen even while hidden, so it is correct as soon as the row becomes
            // visible; 1 marks a favourite.
            imgCollect.setImageResource(data.getIs_collect() == 1 ? R.mipmap.ic_order_collect : R.mipmap.ic_order_collect_no);
            // Each show call sets either VISIBLE or GONE, never leaving a button in the state a
            // recycled row left it.
            show(tvCall, in(status, 2, 3, 41, 5, 6));
            show(tvBill, served);
            // Needs both served and the receipt flag equal to 1, e.g. status 7 with the flag 0
            // shows the bill but not the receipt.
            show(tvReceipt, served && data.getNeed_take_electronic_back() == 1);
            show(tvPay, status == 7);
            show(tvComment, status == 8);
            show(tvWyjPay, status == 10);
            // Groups overlap, e.g. status 8 shows both the comment and the again button, and
            // status 10 shows the penalty and again buttons.
            show(tvAgain, in(status, 1, 8, 9, 10, 11));

            itemView.setOnClickListener(v -> {
                if (click != null) click.onDetail(data);
            });
            imgCollect.setOnClickListener(v -> {
                // Passes the icon view too, so the callback can swap its image after the favourite
                // state changes.
                if (click != null) click.onCollect(data, imgCollect);
            });
            tvCall.setOnClickListener(v -> {
                // Passes only the owner's mobile text, which may be empty; the callback must
                // handle that.
                if (click != null) click.onCall(data.getVehicle_owner_mobile());
            });
            tvBill.setOnClickListener(v -> {
                if (click != null) click.onWatchList(data);
            });
            tvReceipt.setOnClickListener(v -> {
                if (click != null) click.onWatchBackList(data);
            });
            tvPay.setOnClickListener(v -> {
                if (click != null) click.onPay(data);
            });
            tvComment.setOnClickListener(v -> {
                if (click != null) click.onComment(data);
            });
            tvWyjPay.setOnClickListener(v -> {
                if (click != null) click.onWyjPay(data);
            });
            tvAgain.setOnClickListener(v -> {
                if (click != null) click.onAgain(data);
            });
        }

        /**
         * Hides with GONE rather than INVISIBLE, so hidden buttons take no space in the row.
         */
        private void show(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One method per row action; the screen implements all of them.
     */
    public interface MyClick {
        void onCollect(OrderBean.ListBean data, ImageView view);

        void onPay(OrderBean.ListBean data);

        void onWyjPay(OrderBean.ListBean data);

        void onAgain(OrderBean.ListBean data);

        void onDetail(OrderBean.ListBean data);

        void onComment(OrderBean.ListBean data);

        void onWatchList(OrderBean.ListBean data);

        void onWatchBackList(OrderBean.ListBean data);

        void onCall(String mobile);
    }
}
