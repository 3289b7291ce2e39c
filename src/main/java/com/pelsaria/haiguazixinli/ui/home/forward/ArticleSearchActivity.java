/*
 * Searches articles by keyword as the user types, lists the results, and opens an article's detail
 * screen on tap. The text watcher calls searchArticles on every edit. Each accepted response
 * overwrites the shared articles list that the adapter displays. Clearing the field, or tapping
 * the clear icon, empties that list.
 */
package com.pelsaria.haiguazixinli.ui.home.forward;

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
import com.pelsaria.haiguazixinli.adapter.ArticleAdapter;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.ui.home.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchActivity extends BaseActivity {

    @BindView(R.id.tvContent)
    EditText tvContent;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built on the same articles list object, so the screen is updated by clearing
     * or filling that list and then calling notifyDataSetChanged.
     */
    private ArticleAdapter adapter;
    private List<Article> articles;
    /**
     * Never changed in this class, so every search asks for page 1 with a page size of 100.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        tvContent.setHint(R.string.home_hint_search);

        articles = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ArticleAdapter(articles, activity);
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
                // Search on every change of a non-empty query; an emptied field empties the list
                if (s.length() > 0) {
                    // The clear icon is visible exactly when the field holds text.
                    ivClear.setVisibility(View.VISIBLE);
                    searchArticles(s.toString());
                } else {
                    ivClear.setVisibility(View.GONE);
                    articles.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's article supplies the id; type 1 is passed unchanged to the
                // detail screen.
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("id", articles.get(position).getId());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call replaces the whole result list; a response is applied only while its keyword is
     * still the field's text, so a late answer to an older query is dropped.
     */
    private void searchArticles(final String keyword) {
        // Each keystroke starts a new request, and earlier ones are not cancelled. After typing
        // "ab", requests for "a" and "ab" may both answer in either order, and only the one
        // matching the current text is shown.
        ApiManager.getInstance().searchArticles(keyword, page, 100)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseList<Article>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Article> data) {
                        if (!keyword.equals(tvContent.getText().toString())) {
                            return;
                        }
                        // Clearing before adding makes the list hold exactly this response's items
                        // instead of appending them to earlier results.
                        articles.clear();
                        articles.addAll(data.getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.ivClear, R.id.tvCancel})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the view id picks the action.
        switch (view.getId()) {
            case R.id.ivClear:
                // Setting empty text fires afterTextChanged, which hides the icon and empties the
                // list; the list is cleared here as well.
                tvContent.setText("");
                articles.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvCancel:
                // Cancel closes the screen without touching the list.
                finish();
                break;
        }
    }
}
