/*
 * Shows a bottom popup that lists vehicle types in a three-column grid. The list given to the
 * constructor is loaded into the adapter only when the popup is created. Tapping an item passes
 * its position and item to the MyClick callback, and then the popup closes itself.
 */
package com.mideren.lahuom.client.ui.main.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.VehicleTypeBean;
import com.mideren.lahuom.client.ui.main.adapter.AllCarAdapter;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 全部车辆
 */
public class AllCarDialog extends BottomPopupView {

    private AllCarAdapter adapter;
    private List<VehicleTypeBean> data;


    private MyClick click;
    /**
     * Only stores the list and callback. The views do not exist yet, so all filling waits for
     * onCreate.
     */
    public AllCarDialog(Context context,List<VehicleTypeBean> data, MyClick click) {
        super(context);
        this.data = data;
        this.click = click;
    }

    private ImageView btn_close;
    private RecyclerView recycler;
    @Override
    protected void onCreate() {
        super.onCreate();
        btn_close = findViewById(R.id.btn_close);
        recycler = findViewById(R.id.recycler);
        btn_close.setOnClickListener(v -> dismiss());

        recycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new AllCarAdapter(getContext());
        recycler.setAdapter(adapter);
        adapter.addAll(data);
        adapter.setOnItemClickListener(position -> {
            // The callback runs before dismiss, so the caller gets the choice while the popup is
            // still showing.
            click.onSure(position,adapter.getItem(position));
            dismiss();
        });

    }


    @Override
    protected int getMaxHeight() {
        // The multiply happens before the divide, so a 2400 px screen gives 2400 * 3 / 4 = 1800
        // px.
        return DisplayUtil.getMobileHeight(getContext()) * 3 / 4;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_all_car_type;
    }

    public interface MyClick{
        void onSure(int index, VehicleTypeBean type);
    }

}
