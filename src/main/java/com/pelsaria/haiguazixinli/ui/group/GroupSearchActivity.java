/*
 * Lets the user search circles by keyword. Each edit that leaves the box non-empty sends a search
 * request, the reply replaces the shown list, and tapping a row opens GroupDetailActivity for that
 * circle. The adapter holds the same circles list, so the code changes that list in place and then
 * notifies the adapter. The clear icon empties both the text and the list, and cancel closes the
 * screen.
 */
package com.pelsaria.haiguazixinli.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.adapter.CircleAdapter;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.Circle;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchActivity extends BaseActivity {

    @BindView(R.id.tvContent)
    EditText tvContent;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same list instance the adapter displays, so each change to it must be followed
     * by notifyDataSetChanged.
     */
    private List<Circle> circles;
    private CircleAdapter adapter;
    /**
     * Nothing in this class changes page, so each search asks for page 1 with up to 100 results.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        circles = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CircleAdapter(circles, activity);
        recyclerView.setAdapter(adapter);
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit sends its own request, so typing "abc" sends searches for
                // "a", "ab" and "abc". The check in onResult keeps only the reply that matches the
                // current text. Deleting the text by hand only hides the icon, and the list keeps
                // its last results.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    searchCircles(s.toString());
                } else {
                    ivClear.setVisibility(View.GONE);
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, GroupDetailActivity.class);
                // circleId takes the circle's id and userId takes its hx_group_id, both read from
                // the clicked position in the shared list.
                intent.putExtra("circleId", circles.get(position).getId());
                intent.putExtra("userId", circles.get(position).getHx_group_id());
                startActivity(intent);
            }
        });
    }

    private void searchCircles(final String keywords) {
        // The request runs on the io scheduler, and the reply is handled on the main thread, where
        // the views and the list may be touched.
        ApiManager.getCircleApi().search(keywords, page, 100)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseList<Circle>>(activity) {
                    @Override
                    protected void onResult(BaseList<Circle> data) {
                        // a reply to text that has changed since is dropped
                        if (!keywords.equals(tvContent.getText().toString())) {
                            return;
                        }
                        // The reply is the full result for this keyword, so it replaces the old
                        // rows instead of being added to them.
                        circles.clear();
                        circles.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.ivClear, R.id.tvCancel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Setting empty text fires afterTextChanged, which hides the icon and sends no
                // search. The list is cleared here because that path leaves it alone.
                tvContent.setText("");
                circles.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }
}
