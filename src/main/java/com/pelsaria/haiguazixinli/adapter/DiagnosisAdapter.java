/*
 * Binds Diagnosis items to list_item_diagnosis rows with the nickname, sex, age, creation date,
 * and a description rendered as HTML.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Diagnosis;

import java.util.List;

public class DiagnosisAdapter extends BaseQuickAdapter<Diagnosis, BaseViewHolder> {
    private Context context;
    public DiagnosisAdapter(List<Diagnosis> data,Context context) {
        super(R.layout.list_item_diagnosis, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Diagnosis item) {
        bindDiagnosis(helper,item);
    }

    protected void bindDiagnosis(BaseViewHolder helper, Diagnosis item){
        // Sex 0 maps to the first label and any other value maps to the second. The age is turned
        // into a String because an int passed to setText would be read as a string resource id.
        helper.setText(R.id.tvName,item.getNickname())
              .setText(R.id.tvSex,item.getSex()==0?"男":"女")
              .setText(R.id.tvAge,String.valueOf(item.getAge()))
              .setText(R.id.tvDate,item.getCreated_at())
              .setText(R.id.tvDes, Html.fromHtml(context.getResources().getString(R.string.diagnosis_describe,item.getDescription())));
    }
}
