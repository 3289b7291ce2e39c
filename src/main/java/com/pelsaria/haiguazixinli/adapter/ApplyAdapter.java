/*
 * Binds each Apply record to a list_item_apply row showing its creation date, its reason, a
 * localized label for its numeric type, and a status label. The status label is not read from the
 * item. One status value is fixed when the adapter is built, so every row shows the wait text when
 * it is 0 and the already-handled text for any other value.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Apply;

import java.util.List;

public class ApplyAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {
    private int status;
    private Context context;
    public ApplyAdapter(List<Apply> data, int status, Context context) {
        super(R.layout.list_item_apply, data);
        this.status=status;
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, Apply item) {
        bindApply(helper,item);
    }

    protected void bindApply(BaseViewHolder helper, Apply item){
        // Starting from the lecture label means a type outside 1 to 3, such as 0 or 4, still shows
        // the lecture text.
        String type=context.getResources().getString(R.string.circle_apply_type_lecture);
        switch (item.getType()){
            case 1:type=context.getResources().getString(R.string.circle_apply_type_lecture);break;
            case 2:type=context.getResources().getString(R.string.circle_apply_type_consult);break;
            case 3:type=context.getResources().getString(R.string.circle_apply_type_train);break;
        }
        helper.setText(R.id.tvDate,item.getCreated_at())
                .setText(R.id.tvType,type)
                .setText(R.id.tvReason,item.getReason())
                .setText(R.id.tvStatus,
                        status==0?context.getResources().getString(R.string.circle_apply_wait):context.getResources().getString(R.string.circle_apply_already));
    }
}
