/*
 * Builds the header view of a city-picker list, with a located-city entry, a history grid and a
 * hot-cities grid, each three columns wide. onCreateView inflates the layout and binds the fields
 * through ButterKnife, and onBindView fills them. It reads the current city and adcode from
 * LocationInfoManager and the history from CityManager. A tap on any entry puts a
 * CityBean.All.City under the "city" extra, sets RESULT_OK on the activity and calls
 * backHelper.backward(). Hot and history taps first save the chosen city to history. bindData
 * stores the hot list and binds again once the views exist.
 */
package com.mideren.lahuom.client.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.CityManager;
import com.mideren.lahuom.client.LocationInfoManager;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CityBean;
import com.mideren.lahuom.client.ui.main.adapter.CityHotAdapter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loper7.base.utils.BackHelper;

import java.util.List;

public class CityHeader implements RecyclerArrayAdapter.ItemView {

    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.recycler_hot)
    RecyclerView recyclerHot;

    @BindView(R.id.tv_location_city)
    TextView tvLocationCity;


    private Context context;

    /**
     * Both adapters are replaced each time onBindView runs, so outside code holding an old
     * reference sees a detached adapter.
     */
    public CityHotAdapter hotAdapter,historyAdapter;
    /**
     * Set through bindData and copied into hotAdapter on every bind.
     */
    public List<CityBean.All.City> hot;

    private BackHelper backHelper;
    private Activity activity;
    /**
     * The activity receives the picked city as its result. The context comes from backHelper,
     * which also performs the return.
     */
    public CityHeader(Activity activity, BackHelper backHelper){
        this.backHelper = backHelper;
        this.activity = activity;
        context = backHelper.getContext();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The layout is inflated with no parent, so the layout params on its root in XML are not
        // applied against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_city, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {

        // New adapters are created on every bind, so the click listeners below are attached to the
        // new instances each time.
        recyclerHistory.setLayoutManager(new GridLayoutManager(context,3));
        recyclerHistory.setAdapter(historyAdapter = new CityHotAdapter(context));

        recyclerHot.setLayoutManager(new GridLayoutManager(context,3));
        recyclerHot.setAdapter(hotAdapter = new CityHotAdapter(context));


        // An empty or null city shows the fallback text. Tapping it still returns a City whose
        // name is that empty value.
        if (!TextUtils.isEmpty(LocationInfoManager.getInstance().getCity())){
            tvLocationCity.setText(LocationInfoManager.getInstance().getCity());
        }else{
            tvLocationCity.setText("定位失败");
        }
        tvLocationCity.setOnClickListener(v -> {
            Intent intent = new Intent();
            CityBean.All.City city = new CityBean.All.City();
            city.setName(LocationInfoManager.getInstance().getCity());
            // The code is set only when an adcode exists, so an empty adcode returns a City with
            // its code left unset.
            String adcode = LocationInfoManager.getInstance().getAdcode();
            if (!TextUtils.isEmpty(adcode)){
                city.setCode(Long.valueOf(adcode));
            }
            intent.putExtra("city",city);
            activity.setResult(Activity.RESULT_OK,intent);
            backHelper.backward();
        });

        // The history section shows only when the history is non-null and has at least one city.
        // Otherwise both the title and the grid are removed from layout.
        if (CityManager.getInstance().getMaxHistoryCity() != null && CityManager.getInstance().getMaxHistoryCity().size() > 0) {
            tvHistory.setVisibility(View.VISIBLE);
            recyclerHistory.setVisibility(View.VISIBLE);
            historyAdapter.clear();
            historyAdapter.addAll(CityManager.getInstance().getMaxHistoryCity());
        } else {
            tvHistory.setVisibility(View.GONE);
            recyclerHistory.setVisibility(View.GONE);
        }


        hotAdapter.clear();
        hotAdapter.addAll(this.hot);


        hotAdapter.setOnItemClickListener(position -> {
            // The city is saved to history before the result is set, so the next time the header
            // is bound it appears in the history grid.
            CityManager.getInstance().saveHistoryCity(context,hotAdapter.getItem(position));
            Intent intent = new Intent();
            intent.putExtra("city",hotAdapter.getItem(position));
            activity.setResult(Activity.RESULT_OK,intent);
            backHelper.backward();
        });

        // Handles taps the same way as the hot grid, so picking a history city saves it to history
        // again.
        historyAdapter.setOnItemClickListener(position -> {
            CityManager.getInstance().saveHistoryCity(context,historyAdapter.getItem(position));
            Intent intent = new Intent();
            intent.putExtra("city",historyAdapter.getItem(position));
            activity.setResult(Activity.RESULT_OK,intent);
            backHelper.backward();
        });

    }


    public void bindData(List<CityBean.All.City> hot){
        this.hot = hot;
        // Until the list creates the header (onCreateView) nothing is bound; it binds the header then.
        if (recyclerHot != null) onBindView(null);
    }
}
