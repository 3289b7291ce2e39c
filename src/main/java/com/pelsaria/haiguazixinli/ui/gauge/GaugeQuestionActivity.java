/*
 * Runs a scale questionnaire one question at a time. loadQuestions fetches the question list for
 * the id passed in the Intent. showQuestion copies the current question's options into the shared
 * options list that the adapter renders, with the header showing order, title and progress and the
 * footer holding Previous and Next. Taps on options update selectedAnswers, which maps each
 * question index to the chosen option indexes, and single-choice taps advance automatically. On
 * the last question, Next turns the answers into AnswerSubmit objects, and submitAnswers posts
 * them as flattened form keys plus an extra id chosen by the Intent's type, then opens
 * GaugeResultActivity with the returned log id.
 */
package com.pelsaria.haiguazixinli.ui.gauge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.adapter.GaugeQuestionAdapter;
import com.pelsaria.haiguazixinli.base.BaseActivity;
import com.pelsaria.haiguazixinli.entity.AnswerSubmit;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.GaugeQuestion;
import com.pelsaria.haiguazixinli.entity.GaugeResult;
import com.pelsaria.haiguazixinli.api.ApiManager;
import com.pelsaria.haiguazixinli.api.ResultObserver;
import com.pelsaria.haiguazixinli.ui.mine.UserInfoActivity;
import com.pelsaria.haiguazixinli.utils.UserManager;
import com.pelsaria.haiguazixinli.utils.LoadingDialogUtils;
import com.pelsaria.haiguazixinli.utils.ChatHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 测试题界面
 */

public class GaugeQuestionActivity extends BaseActivity {

    /**
     * Read only when type is 3, and passed to ChatHelper.sendCustomMessage after a successful
     * submit together with orderId.
     */
    private String userHx;

    /**orderId*/
    private String orderId;

    /**
     * Type 3 only: sent as consult_log_id in the submit params and included in the chat message.
     */
    private String consultLogId;

    /**
     * Type 4 only: sent as group_inner_task_log_id in the submit params.
     */
    private String groupInnerTaskLogId;

    @BindView(R.id.imgLeft)
    ImageView imgLeft;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shows the title extra in the top bar; the header's tvTitle shows the question text instead.
     */
    @BindView(R.id.tvTitles)
    TextView tvTitles;

    /**量表题列表*/
    private List<GaugeQuestion> questions;

    /**选项列表*/
    private List<GaugeQuestion.OptionsBean> options;

    /**答案*/
    private Map<Integer, Set<Integer>> selectedAnswers;

    /**
     * Scratch set for the question on screen. showQuestion replaces it with an empty set, and the
     * click handler stores it into selectedAnswers, so after the first tap the map entry and this
     * field are the same object.
     */
    private Set<Integer>selectedOptions;

    /**
     * Renders options, not questions, so it is refreshed with notifyDataSetChanged whenever
     * options is refilled or a checked flag changes.
     */
    private GaugeQuestionAdapter adapter;

    /**
     * Both views are inflated in initViews before the adapter exists, because initData attaches
     * them as header and footer.
     */
    private View headerView;
    private View footerView;
    /**
     * Shows the current question's order value, not currentIndex + 1.
     */
    private TextView tvCurrent;

    private TextView tvCount;

    private TextView tvTitle;

    /**
     * Max is the reported total and progress is the current question's order, so the bar fills as
     * order approaches the total.
     */
    private ProgressBar progressBar;

    private Button btnPrevious;
    /**
     * Doubles as the submit button on the last question. Its blue or gray background and its
     * clickable flag are always toggled together to show whether the current question has an
     * answer.
     */
    private Button btnNext;

    /**
     * Used by both the load request and the submit params, and included in the chat message for
     * type 3.
     */
    private String gaugeId;

    /**
     * Defaults to 1. Types 2, 3 and 4 each read extra ids from the Intent, and each adds one id to
     * the submit params.
     */
    private int type = 1;

    /**
     * Type 2 only: sent as gauge_test_log_id.
     */
    private String gaugeTestLogId;

    /**
     * Shown in tvTitles and included in the type 3 chat message.
     */
    private String title;

    private Map<String,Object> params;

    /**
     * Index into questions of the question on screen. The click handler, both buttons and
     * showQuestion read and move it, and it is the key into selectedAnswers.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        ButterKnife.bind(this);
        // initData must run before initListeners, because it creates the adapter and footer
        // buttons that initListeners attaches listeners to.
        initData();
        initListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from UserInfoActivity with the profile still
        // incomplete shows the non-cancelable dialog again.
        if (!UserManager.isInfoComplete()){
            new MaterialDialog.Builder(activity).content(R.string.gauge_question_hint)
                    .cancelable(false)
                    .positiveText(R.string.dialog_sure)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(activity,UserInfoActivity.class);
                            startActivity(intent);
                        }
                    }).show();
        }

    }

    /**
     * Reads the Intent extras, builds the views, collections and adapter, then starts the load;
     * the collections must exist before loadQuestions so its async callback can fill them.
     */
    private void initData() {
        /**测试题id*/
        gaugeId = getIntent().getStringExtra("id");
        /**测试题title*/
        title = getIntent().getStringExtra("title");
        /**量表类型*/
        type = getIntent().getIntExtra("type",1);
        // The ids read in these branches are used only by submitAnswers, and by the chat message
        // for type 3.
        if (type == 2) {
            gaugeTestLogId = getIntent().getStringExtra("gauge_test_log_id");
        }
        if (type == 3) {
            orderId = getIntent().getStringExtra("orderID");
            consultLogId = getIntent().getStringExtra("consult_log_id");
            userHx = getIntent().getStringExtra("userHx");
        }
        if (type == 4) {
            groupInnerTaskLogId = getIntent().getStringExtra("group_inner_task_log_id");
        }

        tvTitles.setText(title);

        // The header and footer must be inflated before the adapter below attaches them.
        initViews();

        params = new HashMap<>();

        questions = new ArrayList<>();
        options = new ArrayList<>();
        selectedAnswers = new HashMap<>();
        selectedOptions = new HashSet<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter keeps this options list, so showQuestion refills the same list in place
        // rather than replacing it.
        adapter = new GaugeQuestionAdapter(options,activity);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);

        loadQuestions();
    }

    private void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.layout_gauge_question_header, null);

        tvCurrent = headerView.findViewById(R.id.tvCurrent);
        tvCount = headerView.findViewById(R.id.tvCount);
        tvTitle = headerView.findViewById(R.id.tvTitle);
        progressBar = headerView.findViewById(R.id.progress);


        footerView = getLayoutInflater().inflate(R.layout.layout_gauge_question_bottom, null);
        btnPrevious = footerView.findViewById(R.id.btnPrevious);
        btnNext = footerView.findViewById(R.id.btnNext);
    }

    /**
     * Wires option taps and the two footer buttons, which together move currentIndex and fill
     * selectedAnswers.
     */
    private void initListeners() {
        // Pull-to-refresh is turned off; the layout serves only as a container for the list.
        swipeRefreshLayout.setEnabled(false);
        adapter.setEnableLoadMore(false);

        /**选择答案*/
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Log.d("GaugeQuestionActivity", "onItemClick: ---------题号"+currentIndex);
                // Ignores taps before the questions arrive, since index 0 is not below an empty
                // list's size.
                if (currentIndex < questions.size()) {
                    //点中状态
                    boolean isChecked = options.get(i).isChecked();
                    Log.d("GaugeQuestionActivity", "onItemClick: ---------isChecked"+isChecked);
                    // Starts from the stored set for this question so earlier choices survive a
                    // return via Previous; otherwise starts a fresh set.
                    if(selectedAnswers.get(currentIndex)!=null){
                        Log.d("GaugeQuestionActivity", "onItemClick: ---------set不为NULL");
                        if (selectedAnswers.get(currentIndex).size()!= 0) {
                            selectedOptions.addAll(selectedAnswers.get(currentIndex));
                        }
                        Log.d("GaugeQuestionActivity", "onItemClick: ---------set 大于0"+selectedOptions.size());
                    }else{
                        selectedOptions = new HashSet<>();
                        Log.d("GaugeQuestionActivity", "onItemClick: ---------set  null");
                    }

                    // For a single-choice question, a checked option keeps its index; for a
                    // multi-choice question, it loses it. An unchecked option is added, and for
                    // single choice the set is cleared first. For example, tapping option 3 after
                    // option 1 on a single-choice question leaves {3}.
                    if (isChecked){
                        //选中
                        if(questions.get(currentIndex).getType() == 1){
                            //单选
                            Log.d("GaugeQuestionActivity", "onItemClick: ---------set  单选");
                        }else{
                            //多选
                            //取消选择
                            selectedOptions.remove(i);
                            Log.d("GaugeQuestionActivity", "onItemClick: ---------set移除当前选项");
                        }
                    }else{
                        //未选中
                        if(questions.get(currentIndex).getType() == 1){
                            //单选
                            //保证只有一个选中
                            selectedOptions.clear();
                        }
                        //添加选择
                        selectedOptions.add(i);
                        Log.d("GaugeQuestionActivity", "onItemClick: ---------set添加当前选项");
                    }
                    // Stores the set under the question index; the field still points to the same
                    // set, so the map and the field stay in step.
                    selectedAnswers.put(currentIndex,selectedOptions);

                    // For single choice, every option is unchecked here and only the tapped one is
                    // rechecked below, leaving one check mark. For multi-choice, Next is enabled
                    // only while at least one index is chosen; unchecking the last chosen option
                    // turns it gray and unclickable.
                    if(questions.get(currentIndex).getType() == 1){
                        for (int j = 0; j < options.size(); j++) {
                            options.get(j).setChecked(false);
                        }
                        Log.d("GaugeQuestionActivity", "onItemClick: ---------清除 所有单选选项");
                    }else{
                        if (selectedAnswers.get(currentIndex) != null) {
                            if (selectedAnswers.get(currentIndex).size() > 0) {
                                btnNext.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.shape_rectangle_blue_radius10));
                                btnNext.setClickable(true);
                            } else {
                                btnNext.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.shape_rectangle_gray_radius10));
                                btnNext.setClickable(false);
                            }
                        }
                    }

                    // A single-choice tap always ends with the tapped option checked; a
                    // multi-choice tap flips that option's flag.
                    if(questions.get(currentIndex).getType() == 1 && isChecked){
                        options.get(i).setChecked(true);
                    }else{
                        options.get(i).setChecked(isChecked?false:true);
                    }

                    //当最后一题时（单选；多选已按所选项数设置）
                    if (currentIndex == questions.size()-1 && questions.get(currentIndex).getType() == 1) {
                        btnNext.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.shape_rectangle_blue_radius10));
                        btnNext.setClickable(true);
                    }



                    // Refreshes before the possible advance, which refills options and refreshes
                    // again.
                    adapter.notifyDataSetChanged();
                    //点击一个单选后自动跳转到下一题
                    if (currentIndex<questions.size()-1&&questions.get(currentIndex).getType()==1&&selectedAnswers.get(currentIndex)!= null) {
                        // Auto-advance applies only to single-choice questions before the last
                        // one; multi-choice questions need Next.
                        currentIndex++;
                        showQuestion(currentIndex);
                    }
                }
            }
        });
        /**上一题*/
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing on the first question, where the button is also hidden.
                if (currentIndex!=0) {
                    currentIndex--;
                    showQuestion(currentIndex);
                }
            }
        });
        /**下一题*/
        btnNext.setOnClickListener(new View.OnClickListener() {
            // Next moves one question forward, except on the last question, where it builds one
            // AnswerSubmit per stored answer and submits them. The loading dialog shown there is
            // dismissed in submitAnswers' success callback.
            @Override
            public void onClick(View view) {
                //提交答案
                if (currentIndex==questions.size()-1) {

                    LoadingDialogUtils.show(activity);
                    List<AnswerSubmit> answerSubmits = new ArrayList<>();

                    // Walks indexes from 0 to selectedAnswers.size() - 1 and reads
                    // questions.get(i) and selectedAnswers.get(i) for each, so it expects one
                    // stored entry per question, starting from the first.
                    for (int i = 0; i < selectedAnswers.size(); i++) {
                        AnswerSubmit answerSubmit = new AnswerSubmit();
                        answerSubmit.setGauge_question_id(questions.get(i).getId());
                        answerSubmit.setQuestion_order(questions.get(i).getOrder() + "");
                        // Stored indexes are positions in options, which showQuestion filled from
                        // this question's getOptions(), so they index that list directly. Single
                        // choice sets the option id and order on the AnswerSubmit itself and
                        // leaves its options list unset; the set holds at most one index after the
                        // click handler's clear.
                        if (questions.get(i).getType() == 1) {
                            Set<Integer> selectedOptionIndexes = selectedAnswers.get(i);
                            for (int selectIndex : selectedOptionIndexes) {
                                answerSubmit.setGauge_question_option_id(questions.get(i).getOptions().get(selectIndex).getId());
                                answerSubmit.setOption_order(questions.get(i).getOptions().get(selectIndex).getOrder());
                            }

                        } else {
                            // A multi-choice answer becomes an options list with one entry per
                            // chosen index, in the set's iteration order.
                            List<AnswerSubmit.OptionsBean> optionAnswers = new ArrayList<>();
                            Set<Integer> selectedOptionIndexes = selectedAnswers.get(i);
                            for (int selectIndex : selectedOptionIndexes) {
                                AnswerSubmit.OptionsBean optionAnswer = new AnswerSubmit.OptionsBean();
                                optionAnswer.setGauge_question_option_id(questions.get(i).getOptions().get(selectIndex).getId());
                                optionAnswer.setOption_order(questions.get(i).getOptions().get(selectIndex).getOrder());

                                optionAnswers.add(optionAnswer);
                            }
                            answerSubmit.setOptions(optionAnswers);
                        }

                        answerSubmits.add(answerSubmit);
                    }

                    submitAnswers(answerSubmits);
                }else{
                    currentIndex++;
                    showQuestion(currentIndex);
                }
            }
        });
    }

    /**
     * Flattens the answers into bracketed form keys. For example, the second answer's first option
     * id goes under answers[1][options][0][gauge_question_option_id], while a single-choice answer
     * uses answers[1][gauge_question_option_id]. It then adds gauge_id and the id for the given
     * type and posts the map.
     */
    @SuppressLint("DefaultLocale")
    private void submitAnswers(List<AnswerSubmit> answerSubmits) {
        Map<String,Object> params = new HashMap<>();
        for (int i = 0; i < answerSubmits.size(); i++) {
             params.put(String.format("answers[%d][gauge_question_id]", i), answerSubmits.get(i).getGauge_question_id());
             params.put(String.format("answers[%d][question_order]", i), answerSubmits.get(i).getQuestion_order());

            // A non-null options list marks a multi-choice answer built in the Next handler.
            if (answerSubmits.get(i).getOptions() != null) {
                for (int j = 0; j < answerSubmits.get(i).getOptions().size(); j++) {
                    params.put(String.format("answers[%d][options][%d][gauge_question_option_id]", i, j), answerSubmits.get(i).getOptions().get(j).getGauge_question_option_id());
                    params.put(String.format("answers[%d][options][%d][option_order]", i, j), answerSubmits.get(i).getOptions().get(j).getOption_order());
                }
            } else {
                params.put(String.format("answers[%d][gauge_question_option_id]", i), answerSubmits.get(i).getGauge_question_option_id());
                params.put(String.format("answers[%d][option_order]", i), answerSubmits.get(i).getOption_order());
            }
        }
        params.put("gauge_id",gaugeId);
        if (type == 2) {
            params.put("gauge_test_log_id",gaugeTestLogId);
        }
        if (type == 3) {
            params.put("consult_log_id",consultLogId);
        }
        if (type == 4) {
            params.put("group_inner_task_log_id",groupInnerTaskLogId);
        }

        // The request runs on the io scheduler, and the callback runs on the main thread, where it
        // can touch views and start activities.
        ApiManager.getApiService().submitGaugeAnswers(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<GaugeResult>(activity) {
                    @Override
                    protected void onSuccess(GaugeResult result) {
                        // Closes the loading dialog that the Next handler opened.
                        LoadingDialogUtils.dismiss(activity);

                        // Type 3 also sends a custom chat message to userHx carrying the order and
                        // consultation ids, the gauge id and the title.
                        if (type == 3) {
                            ChatHelper.sendCustomMessage(activity,"FillInTestTable_CustomSendMessage",userHx,orderId,consultLogId,gaugeId,title);
                        }

                        Intent intent = new Intent(activity,GaugeResultActivity.class);
                        intent.putExtra("id",result.getGauge().getGauge_test_log_id());
                        startActivity(intent);
                        // finish() drops the questionnaire from the back stack, so Back on the
                        // result page does not return here.
                        finish();
                    }
                });

        // Runs as soon as the request is set up, before any response, since subscribe returns at
        // once.
        Log.d("GaugeQuestionActivity", "getAnswerArray: "+params.toString());
    }

    /**
     * The response total sets the progress bar max and the count label even when the list is null;
     * only a non-null list fills questions and shows the question at currentIndex.
     */
    private void loadQuestions() {
        ApiManager.getApiService().getGaugeQuestions(gaugeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseList<GaugeQuestion>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<GaugeQuestion> gaugeQuestionBaseList) {
                        progressBar.setMax(gaugeQuestionBaseList.getTotal());
                        tvCount.setText(getResources().getString(R.string.gauge_question_count,gaugeQuestionBaseList.getTotal()));
                        if (gaugeQuestionBaseList.getList() != null) {
                            questions.addAll(gaugeQuestionBaseList.getList());
                            showQuestion(currentIndex);
                        }
                    }
                });
    }

    /**
     * 显示具体题目
     * @param index 显示页数
     */
    private void showQuestion(int index) {
        // Resets the scratch set so the click handler starts from this question's stored answer,
        // not from the previous question's choices.
        selectedOptions = new HashSet<>();
        progressBar.setProgress(questions.get(index).getOrder());
        tvCurrent.setText(questions.get(index).getOrder()+"");
        tvTitle.setText(questions.get(index).getName());
        // The option objects are the question's own, so checked flags set earlier persist on them,
        // which is how earlier choices reappear after Previous.
        options.clear();
        options.addAll(questions.get(index).getOptions());

        // First question: Previous is hidden, and Next is enabled whenever any answer entry exists
        // for it.
        if (index == 0) {
            btnPrevious.setVisibility(View.GONE);
            btnNext.setText(R.string.gauge_question_next);
            if (selectedAnswers.get(index) != null) {
                btnNext.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.shape_rectangle_blue_radius10));
                btnNext.setClickable(true);
            }else{
                btnNext.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.shape_rectangle_gray_radius10));
                btnNext.setClickable(false);
            }
        }
        // The last question relabels Next as the result button; with a single question, the index
        // 0 branch has already set its state.
        if (index == questions.size()-1) {
            btnNext.setText(R.string.gauge_question_result);
        }
        // Later questions show Previous and enable Next only for a non-empty stored answer. For
        // example, revisiting a multi-choice question after unchecking everything leaves Next
        // gray.
        if (index > 0) {
            btnPrevious.setVisibility(View.VISIBLE);
            if (index < questions.size()-1) {
                btnNext.setText(R.string.gauge_question_next);
            }
            if (selectedAnswers.get(index) != null) {
                if (selectedAnswers.get(index).size() != 0) {
                    btnNext.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.shape_rectangle_blue_radius10));
                    btnNext.setClickable(true);
                }else{
                    btnNext.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.shape_rectangle_gray_radius10));
                    btnNext.setClickable(false);
                }
            }else{
                btnNext.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.shape_rectangle_gray_radius10));
                btnNext.setClickable(false);

            }
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imgLeft)
    public void onViewClicked() {
        // Closes without submitting; the answers live only in this activity's fields and are
        // dropped.
        finish();
    }
}
