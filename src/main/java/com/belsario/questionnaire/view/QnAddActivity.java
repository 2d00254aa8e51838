/*
 * Runs the create-and-edit flow for one questionnaire inside the single frame qnadd_frame,
 * swapping fragments for the new-questionnaire form, the question list, question-type choice,
 * per-type question editors, preview and publishing. Fragments drive navigation by calling
 * SkipFragment with a flag and report the shown screen through setRightTopTV, which sets the title
 * and the top-right action text. The click handler on that text reads it back to choose between
 * saving then previewing, or opening the publish screen. mArgs carries the questionnaire id
 * between screens, and backToList decides whether back returns to the question list or closes the
 * activity. Both are kept across recreation through onSaveInstanceState.
 */
package com.belsario.questionnaire.view;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.DateUtils;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;
import com.belsario.questionnaire.view.fragment.QnAdd_NewQnFragment;
import com.belsario.questionnaire.view.fragment.QnPreviewFragment;
import com.belsario.questionnaire.view.fragment.QnSubmitFragment;
import com.belsario.questionnaire.view.fragment.QtEditForComplFragment;
import com.belsario.questionnaire.view.fragment.QtEditForCqFragment;
import com.belsario.questionnaire.view.fragment.QtEditForMarkingFmg;
import com.belsario.questionnaire.view.fragment.QtListFragment;
import com.belsario.questionnaire.view.fragment.QtSelectFragment;

import java.util.Calendar;

/**
 * 调查问卷管理
 */
public class QnAddActivity extends QuestionNaireFun implements FmgSkipListener, RightTopTVInterface {

    private QnAdd_NewQnFragment newQnFragment;
    private TextView tv_qnadd_title;
    /**
     * Its shown text, SAVE or SUBMIT as set by setRightTopTV, decides what a tap does.
     */
    TextView tv_next;
    private final String SAVE = "保存";
    private final String SUBMIT = "发布";

    /**
     * -1 means no id was passed, so a new questionnaire is started.
     */
    private int previewQnid = -1;// 启动的问卷id

    // FmgSkipListener 发送消息的fragment
    @Override
    public void SkipFragment(Bundle args, int succOrBackFlag) {

        // Flags handled: 6 closes, 3 opens type selection, 4 opens an editor and 2 shows the
        // question list; any other flag does nothing.
        switch (succOrBackFlag) {
            case 6: {// 返回
                this.finish();
                break;
            }

            case 3: {// 跳转到选择题目fragment
                QtSelectFragment qtselectFmg = QtSelectFragment.newInstance();
                // Unlike the other screens, type selection is added to the back stack and uses
                // slide animations.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, 0, R.anim.push_left_in, R.anim.push_left_out).replace(R.id.qnadd_frame, qtselectFmg).addToBackStack(null).commit();
                backToList = true;
                break;
            }

            case 4: {// 编辑题目 从QtListFragment过来
                // Gives -1 when "q_type" is missing, which matches no branch; no editor opens, yet
                // backToList is still set.
                int qt_Type = args.getInt("q_type", -1);
                // 跳转到编辑相对应题目的FRAGMENT
                // 单选 8 、多选 16
                if (qt_Type == QT_SINGLECHOICE || qt_Type == QT_MCQ) {
                    // false marks a new question built from mArgs, whereas modifyTopic passes
                    // true.
                    commitTransaction(R.id.qnadd_frame, QtEditForCqFragment.newInstance(mArgs, qt_Type, false));
                }
                // 填空 12
                else if (qt_Type == QT_COMPLET) {
                    commitTransaction(R.id.qnadd_frame, QtEditForComplFragment.newInstance(mArgs, qt_Type, false));
                }
                // 评估 24
                else if (qt_Type == QT_MARKING) {
                    commitTransaction(R.id.qnadd_frame, QtEditForMarkingFmg.newInstance(mArgs, qt_Type, false));
                }
                backToList = true;
                break;
            }

            case 2: {// 跳转到QtFragment 从newQnFragment过来
                if (args != null) {
                    // Null args keep the previous mArgs, so the list still shows the same
                    // questionnaire.
                    mArgs = args;
                }
                // 从预览跳回来-清空预览
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                commitTransaction(R.id.qnadd_frame, QtListFragment.newInstance(mArgs));
                backToList = false;
                break;
            }
        }
    }

    /**
     * 修改题目
     */
    @Override
    public void modifyTopic(int qtid) {
        // Loads the stored question by id and copies its questionnaire id, maximum selections,
        // options and text into a fresh bundle for the editor; mArgs is left unchanged.
        Topic topic = QnDbUtil.queryQtdetail(this, qtid);
        int qt_Type = topic.get_Type();

        /* 构建bundle */
        Bundle args = new Bundle();
        // 问卷的 id
        args.putInt("qnid", topic.getQn_id());
        // 题目的 id
        args.putInt("modifyqtid", qtid);
        // 多选最多可选选项
        args.putInt("maxsel", topic.getMaxSel());
        // 选项内容
        args.putString("selection", topic.getQt_selection());
        // 题目内容
        args.putString("content", topic.getQt_name());

        // 单选、多选
        if (qt_Type == QT_SINGLECHOICE || qt_Type == QT_MCQ) {
            // true opens the editor in modify mode, prefilled with the stored values.
            commitTransaction(R.id.qnadd_frame, QtEditForCqFragment.newInstance(args, qt_Type, true));
        }
        // 填空
        if (qt_Type == QT_COMPLET) {
            commitTransaction(R.id.qnadd_frame, QtEditForComplFragment.newInstance(args, qt_Type, true));
        }
        // 评估
        if (qt_Type == QT_MARKING) {
            commitTransaction(R.id.qnadd_frame, QtEditForMarkingFmg.newInstance(args, qt_Type, true));
        }
        // After editing, a back press returns to the question list.
        backToList = true;
    }

    /**
     * Shared questionnaire bundle whose "qnid" is read on save; Bundle.getInt returns 0 when that
     * key is absent.
     */
    Bundle mArgs = new Bundle();

    /**
     * Set true by screens opened from the list (type selection, editors, preview, publish) and
     * false once the list or a starting screen is shown.
     */
    boolean backToList = false;// 返回清空栈时，判断进入哪个界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_qnadd);

        previewQnid = getIntent().getIntExtra("PREVIEWQNID", -1);// 上个页面传来的问卷id
        tv_qnadd_title = (TextView) findViewById(R.id.qnadd_title);

        tv_next = (TextView) findViewById(R.id.qnadd_next);

        // 创建数据库
        QnDbUtil.createTable(this);
        // 上个页面预览过来的
        if (savedInstanceState != null) {
            // The fragment manager restores the shown fragment; only the activity fields are restored here.
            mArgs = savedInstanceState.getBundle("qnadd_args");
            backToList = savedInstanceState.getBoolean("qnadd_backtolist", false);
        } else if (previewQnid != -1) {

            // TAB 1 opens the list, 2 publishing and 3 preview. Any other value adds no fragment,
            // though mArgs still gets the id.
            int tab = getIntent().getIntExtra("TAB", -1);// 跳转到子页面
            Bundle args = new Bundle();
            args.putInt("qnid", previewQnid);
            if (tab == 1) {
                // 从预览跳回来-清空预览
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                commitTransaction(R.id.qnadd_frame, QtListFragment.newInstance(args));
                backToList = false;

            } else if (tab == 2) {
                commitTransaction(R.id.qnadd_frame, QnSubmitFragment.newInstance(args));
                backToList = false;

            } else if (tab == 3) {
                commitTransaction(R.id.qnadd_frame, QnPreviewFragment.newInstance(args));
                backToList = false;

            }
            mArgs = args;// 问卷id

        } // 新建问卷
        else {
            // The new-questionnaire form is added rather than replaced, since the frame is empty
            // on a fresh start.
            newQnFragment = QnAdd_NewQnFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.qnadd_frame, newQnFragment).commit();
            backToList = false;
        }

        tv_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With SAVE shown (question list), the questionnaire's save time is stamped in the
                // database and preview opens. With SUBMIT shown (preview), publishing opens. Any
                // other text does nothing.
                if (SAVE.equals(tv_next.getText().toString())) {
                    // 暂存时间
                    ContentValues values = new ContentValues();
                    values.put("savetime", DateUtils.getMTimeStr(Calendar.getInstance()));
                    QnDbUtil.updateQN(QnAddActivity.this, values, mArgs.getInt("qnid"));
                    commitTransaction(R.id.qnadd_frame, QnPreviewFragment.newInstance(mArgs));
                    backToList = true;

                } else if (SUBMIT.equals(tv_next.getText().toString())) {// 去发布问卷
                    commitTransaction(R.id.qnadd_frame, QnSubmitFragment.newInstance(mArgs));
                    backToList = true;

                }

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by the restore branch in onCreate.
        outState.putBundle("qnadd_args", mArgs);
        outState.putBoolean("qnadd_backtolist", backToList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Clears the whole back stack first, then either rebuilds the question list or closes
            // the activity.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (backToList) {
                commitTransaction(R.id.qnadd_frame, QtListFragment.newInstance(mArgs));
                backToList = false;
            } else {
                finish();
            }

        }

        // false is returned for every key, including back after it was handled above.
        return false;
    }

    /**
     * Back
     */
    public void qnAdd_BackView(View v) {
        // Same back logic as onKeyDown, for the on-screen back view.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (backToList) {
            commitTransaction(R.id.qnadd_frame, QtListFragment.newInstance(mArgs));
            backToList = false;
        } else {
            finish();
        }
    }

    @Override
    public void setRightTopTV(int currentFragment) {

        // SAVE appears only on the question list (2) and SUBMIT only on preview (5), the only
        // screens where the top-right text is visible; other codes change nothing.
        switch (currentFragment) {
            case 1:// QnAdd_NewQnFragment
                tv_qnadd_title.setText("新建问卷");
                tv_next.setVisibility(View.GONE);
                break;
            case 2:// QtListFragment
                tv_qnadd_title.setText("编辑问卷");
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setText(SAVE);
                break;
            case 3:// QtSelectFragment
                tv_qnadd_title.setText("选择题目类型");
                tv_next.setVisibility(View.GONE);
                break;
            case 4:// 编辑题目
                tv_qnadd_title.setText("编辑题目");
                tv_next.setVisibility(View.GONE);
                break;
            case 5:// QnPreviewFragment 预览问卷
                tv_qnadd_title.setText("预览问卷");
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setText(SUBMIT);
                break;
            case 6:// QnSubmitFragment 发布问卷
                tv_qnadd_title.setText("提交问卷");
                tv_next.setVisibility(View.GONE);
                break;
        }


    }
}
