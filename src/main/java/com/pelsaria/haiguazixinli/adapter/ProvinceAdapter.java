/*
 * Lists ProvinceBean names in single-text rows and registers R.id.tv as a child click, so the host
 * learns which row was tapped from the child-click callback's position.
 */
package com.pelsaria.haiguazixinli.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.ProvinceBean;

import java.util.List;

/**
 * 省市列表适配器
 */
public class ProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    /**
     * The list is a raw type, so nothing checks at compile time that it holds ProvinceBean; each
     * element is cast when convert binds it.
     */
    public ProvinceAdapter(List provinces) {
        super(R.layout.layout_item_province, provinces);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        renderProvince(helper,item);
    }

    protected void renderProvince(BaseViewHolder baseViewHolder, ProvinceBean province) {
        baseViewHolder
                .setText(R.id.tv, province.getName())
                .addOnClickListener(R.id.tv);
    }
}
