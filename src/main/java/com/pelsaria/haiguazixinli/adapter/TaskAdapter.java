/*
 * Binds each Task's gauge title, an action label chosen by the adapter-wide taskMode, and a price
 * that shows the free text when it is zero.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Task;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;

import java.util.List;

/**
 * 任务列表适配器
 */
public class TaskAdapter extends BaseQuickAdapter<Task,BaseViewHolder> {

    private Context context;
    /**
     * A taskMode of 0 shows the begin label; any other value shows the result label.
     */
    private int taskMode;

    public TaskAdapter(List<Task> tasks, int taskMode,Context context) {
        super(R.layout.list_item_task, tasks);
        this.taskMode = taskMode;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Task item) {
        renderTask(helper,item);
    }

    protected void renderTask(BaseViewHolder baseViewHolder, Task task) {
        // getGauge() and its price are dereferenced with no null check, so each Task must carry a
        // gauge with a price.
        baseViewHolder.setText(R.id.tvTitle, task.getGauge().getTitle())
                .setText(R.id.tvBegin, taskMode == 0 ? context.getResources().getString(R.string.gauge_begin) : context.getResources().getString(R.string.gauge_question_result))
                .setText(R.id.tvPrice, task.getGauge().getPrice().doubleValue() == 0 ? context.getResources().getString(R.string.gauge_price_free) : context.getResources().getString(R.string.gauge_price, PriceFormatter.format(task.getGauge().getPrice())));
    }
}
