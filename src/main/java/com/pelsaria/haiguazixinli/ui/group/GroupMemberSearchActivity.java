/*
 * Searches a circle's members as the user types and opens a tapped result's profile. Every
 * non-empty change to the text field sends a query. Results arrive on the main thread and replace
 * the list only if the field still holds the text they were sent for, so a slow earlier reply
 * cannot overwrite a newer one. Erasing the text by typing hides the clear icon but keeps the last
 * results; only a tap on the clear icon empties the list.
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
import com.pelsaria.haiguazixinli.adapter.GroupMemberSearchAdapter;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.CircleMember;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSearchActivity extends BaseActivity {
    @BindView(R.id.tvContent)
    EditText tvContent;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int page = 1;
    private List<CircleMember> members;
    private GroupMemberSearchAdapter adapter;
    private String circleId;
    private String hxGroupId;
    /**
     * Forwarded to the profile screen so a manager keeps the remove and mute controls there.
     */
    private int isManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        circleId = getIntent().getStringExtra("circleId");
        hxGroupId = getIntent().getStringExtra("userId");
        isManager = getIntent().getIntExtra("isManager", 0);

        members = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupMemberSearchAdapter(members, activity);
        recyclerView.setAdapter(adapter);

        tvContent.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Example: typing "ab" fires two queries, for "a" and then for "ab". A reply for
                // "a" that arrives after "ab" was typed is dropped in searchMembers.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    searchMembers(s.toString());
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No "type" extra is sent, so GroupMemberActivity uses its default of 1 and loads
                // the member's circle state.
                Intent intent = new Intent(activity, GroupMemberActivity.class);
                // position indexes members, the list the adapter shows.
                intent.putExtra("info", members.get(position));
                intent.putExtra("isManager", isManager);
                intent.putExtra("userId", hxGroupId);
                intent.putExtra("circleId", circleId);
                startActivity(intent);
            }
        });
    }


    /**
     * page stays 1, so each search returns at most the first 1000 matches; a response replaces the
     * list whole, unless the text has changed since its key was sent.
     */
    private void searchMembers(final String key) {
        ApiManager.getCircleApi().searchCircleMembers(circleId, key, page, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseList<CircleMember>>(activity) {
                    @Override
                    protected void onResult(BaseList<CircleMember> data) {
                        if (!key.equals(tvContent.getText().toString())) {
                            return;
                        }
                        members.clear();
                        members.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    @OnClick({R.id.ivClear, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Setting empty text fires afterTextChanged, which hides this icon without
                // searching. The list is emptied here because empty text never clears it.
                tvContent.setText("");
                members.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvCancel:
                // Closes the search and returns to the screen below it.
                finish();
                break;
        }
    }
}
