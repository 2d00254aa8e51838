/*
 * Shows a questionnaire's questions as rows of a RecyclerView, with a title header above them and
 * a submit footer below, then gathers and submits the answers. Tapping the footer button runs
 * checkResult, which reads each question row's holder by position and stops at the first
 * unanswered question. Otherwise it pairs every answer with its question id, de-duplicates the
 * pairs by id, serializes them with Gson and passes them to submitQnAns. onSubmitResult then
 * reports the list position from the intent back to the caller when submission succeeded.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.KVPair;
import com.belsario.questionnaire.data.TopicAsLocal;
import com.belsario.questionnaire.view.adapter.JoinQnAdapter;
import com.belsario.questionnaire.view.adapter.PreviewMcAdapter;
import com.belsario.questionnaire.view.adapter.PreviewSgAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 参与问卷页面
 */
public class JoinQnActivity extends QuestionNaireFun implements View.OnClickListener {

    /**
     * Questions from the "dataList" extra; adapter position i shows item i - 1.
     */
    private ArrayList<TopicAsLocal> dataList;
    private RecyclerView recyclerView;
    private JoinQnAdapter adp;
    private int pos;// 问卷的列表位置

    /**
     * Keeps only the first pair for each key, in input order. For keys 5, 7, 5 the result holds
     * the first 5-pair and the 7-pair; an empty list gives an empty list.
     */
    public static ArrayList<KVPair> removeDuplicateWithOrder(ArrayList<KVPair> datas) {
        ArrayList<KVPair> newList = new ArrayList<KVPair>();
        Iterator<KVPair> iterator = datas.iterator();
        HashSet<String> hs = new HashSet<String>();
        while (iterator.hasNext()) {
            KVPair tl = iterator.next();
            if (!hs.contains(tl.key)) {
                hs.add(tl.key);
                newList.add(tl);
            }
        }
        return newList;
    }

    /**
     * 头部和尾部
     */
    private void setHeaderAndFooter(RecyclerView parent, String title) {

        View header = LayoutInflater.from(this).inflate(R.layout.header_hfqtlist, parent, false);
        TextView qt_title = (TextView) header.findViewById(R.id.qt_title);
        qt_title.setText(title == null ? "问卷调查" : title);

        View footer = LayoutInflater.from(this).inflate(R.layout.footer_submit, parent, false);
        View btn_submit = footer.findViewById(R.id.btn_submit);
        // The footer's submit button sends its clicks to onClick, which starts checkResult.
        btn_submit.setOnClickListener(this);

        adp.setHFView(header, footer);
    }

    /**
     * 返回
     */
    public void back(View v) {
        finish();
    }

    /**
     * 校检结果
     */
    public void checkResult() {
        String ans = "";
        ArrayList<KVPair> listsel = new ArrayList<KVPair>();
        // Every adapter position is visited, including the header and footer rows, which the
        // default branch skips.
        for (int i = 0; i < adp.getItemCount(); i++)  // i 代表position
        {
            // A question whose row has not been shown yet has no answer.
            if (adp.getHolder(i) == null && adp.getItemViewType(i) < JoinQnAdapter.TYPE_HEADER) ans = "";
            else switch (adp.getItemViewType(i)) {
                case 0:// 单选
                    // 0 means no option was chosen, which counts as unanswered.
                    int sel = ((PreviewSgAdapter) adp.getHolder(i).getListView()
                            .getAdapter()).getSelectResult();
                    ans = sel == 0 ? "" : sel + "";
                    break;
                case 1:// 多选
                    ArrayList<String> sellist = ((PreviewMcAdapter) adp.getHolder(i)
                            .getListView().getAdapter()).getSelList();
                    ans = "";
                    // Joins the selected options with commas, so ["2","4"] gives "2,4"; an empty
                    // selection leaves "" and counts as unanswered.
                    for (int k = 0; k < sellist.size(); k++) {
                        if (k == 0) {
                            ans += sellist.get(k);
                        } else {
                            ans += "," + sellist.get(k);
                        }
                    }
                    break;
                case 2:// 填空
                    ans = adp.getHolder(i).getEtCompStr();
                    break;
                case 3:// 评估
                    ans = adp.getHolder(i).getRatingBarIndex();
                    break;
                default:
                    // 头部和尾部不是题目
                    continue;
            }

            // 有未作答的题目
            if ("".equals(ans)) {
                // At the first unanswered question the list scrolls to it, a toast is shown and
                // the method returns before anything is submitted.
                recyclerView.smoothScrollToPosition(i);
                Toast.makeText(JoinQnActivity.this, "您有题目没有填写", Toast.LENGTH_SHORT).show();
                listsel.clear();
                return;
            }

            // 保存答案
            KVPair pair = new KVPair(dataList.get(i - 1).getQuestionid(), ans);
            // The row at position i answers dataList item i - 1, because the header row takes
            // position 0; the question at position 1 stores its answer under the first question's
            // id.
            listsel.add(pair);
        }

        ArrayList<KVPair> data_resultnodup = removeDuplicateWithOrder(listsel);
        // The JSON array of question-id/answer pairs goes to submitQnAns, whose outcome arrives in
        // onSubmitResult.
        submitQnAns(new Gson().toJson(data_resultnodup));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            checkResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinqn);
        recyclerView = (RecyclerView) findViewById(R.id.joinqn_hfrecycler);
        // Reads the "dataList", "title" and "pos" extras passed by the caller.
        dataList = getIntent().getExtras().getParcelableArrayList("dataList");
        String qn_title = getIntent().getExtras().getString("title");
        pos = getIntent().getExtras().getInt("pos");

        adp = new JoinQnAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Every row keeps its own holder (answers are read from them), none is reused for another.
        recyclerView.setItemViewCacheSize(dataList == null ? 0 : dataList.size() + 2);
        // Only a non-empty list gets the adapter, header and submit footer; otherwise the screen
        // shows no questions and no submit button.
        if (dataList != null && dataList.size() > 0) {
            recyclerView.setAdapter(adp);
            adp.addDatas(dataList);
            setHeaderAndFooter(recyclerView, qn_title);
        }
    }

    @Override
    protected void onSubmitResult(boolean res) {
        super.onSubmitResult(res);
        // On success, result code 1 carries the questionnaire's list position back to the caller.
        // On failure no result is set, and in both cases the activity finishes.
        if (res) {
            Intent intent = new Intent();
            intent.putExtra("pos", pos);
            setResult(1, intent);
        }
        this.finish();
    }
}
