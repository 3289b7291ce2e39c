/*
 * Lets the user choose a province and then a city from regions read through RegionDao, in one
 * list. Tapping a level-1 entry stores it and replaces the list with its child regions, and
 * tapping a level-2 entry returns both picks to the caller as RESULT_OK extras and closes the
 * screen. Entries of any other level do nothing when tapped.
 */
package com.pelsaria.haiguazixinli.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.ProvinceAdapter;
import com.pelsaria.haiguazixinli.base.BaseTitleActivity;
import com.pelsaria.haiguazixinli.entity.ProvinceBean;
import com.pelsaria.haiguazixinli.utils.db.RegionDao;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds provinces at first and that province's child regions after the first pick.
     */
    private List<ProvinceBean> provinces;
    private ProvinceAdapter provinceAdapter;
    /**
     * Set by the two taps in turn; the city pick reads the stored province values, so both end up
     * in the result.
     */
    private int provinceId, cityId;
    private String provinceName, cityName;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_province;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

    }

    @Override
    protected int getTitleText() {
        return R.string.province_select;
    }

    @Override
    protected void initListeners() {
        provinces = new ArrayList<>();
        provinces = new RegionDao(context).getProvinces();
        provinceAdapter = new ProvinceAdapter(provinces);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(provinceAdapter);
    }

    @Override
    protected void initData() {
        provinceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv:
                        // The level value decides the step: 1 drills down into a province, 2
                        // finishes with a city.
                        if (provinces.get(position).getLevel() == 1){
                            provinceId = provinces.get(position).getId();
                            provinceName = provinces.get(position).getName();
                            // The children are read before provinces is cleared, because the id
                            // comes from the entry that the clear removes.
                            List<ProvinceBean> list = new RegionDao(context).getChildRegions(provinces.get(position).getId());
                            // provinces is cleared and refilled in place, not reassigned, so it
                            // stays the same list object that was given to the adapter.
                            provinces.clear();
                            provinces.addAll(list);

                            adapter.notifyDataSetChanged();
                        } else if (provinces.get(position).getLevel() == 2){
                            cityId = provinces.get(position).getId();
                            cityName = provinces.get(position).getName();
                            Intent intent = new Intent();
                            // The caller reads four extras: "ProvinceID", "cityID", "ProvinceName"
                            // and "cityName", with ids as int and names as String.
                            intent.putExtra("ProvinceID", provinceId);
                            intent.putExtra("cityID", cityId);
                            intent.putExtra("ProvinceName", provinceName);
                            intent.putExtra("cityName", cityName);
                            setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                        break;
                }
            }
        });
    }
}
