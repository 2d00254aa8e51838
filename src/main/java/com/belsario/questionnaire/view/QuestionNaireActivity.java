/*
 * Hosts the questionnaire list with two tabs, each loading a QnListFragment into qnframe: type 1
 * for the issue tab and type 2 for the unreleased tab. An add button opens QnAddActivity. The
 * selected tab's text is disabled and drawn in the top-bar colour, while the other is enabled and
 * white. Activity results are passed on only to list fragments of type 1.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.fragment.QnListFragment;

import java.util.List;

/**
 * 问卷列表
 */
public class QuestionNaireActivity extends QuestionNaireFun implements View.OnClickListener {

    private ImageView iv_add;
    private TextView tv_iss, tv_unr;

    private QnListFragment qlf1 = null;
    /**
     * Each tab tap creates a fresh fragment that replaces the shown one; these fields hold the
     * latest instances.
     */
    private QnListFragment qlf2 = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Of the fragments the manager holds, only QnListFragment instances of type 1 receive the
        // result.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof QnListFragment) {
                if (((QnListFragment) fragment).get_Type() == 1) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.qn_issue) {

            // A disabled tab ignores further taps until the other tab is chosen.
            tv_iss.setEnabled(false);
            tv_iss.setTextColor(getResources().getColor(R.color.color_topbar));
            tv_unr.setEnabled(true);
            tv_unr.setTextColor(getResources().getColor(R.color.color_white));
            qlf1 = QnListFragment.newInstance(1);
            getSupportFragmentManager().beginTransaction().replace(R.id.qnframe, qlf1).commit();

        } else if (v.getId() == R.id.qn_unrelease) {

            tv_iss.setEnabled(true);
            tv_iss.setTextColor(getResources().getColor(R.color.color_white));
            tv_unr.setEnabled(false);
            tv_unr.setTextColor(getResources().getColor(R.color.color_topbar));
            qlf2 = QnListFragment.newInstance(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.qnframe, qlf2).commit();
        } else if (v.getId() == R.id.qn_add) {
            // 新建问卷
            skipActivity(QuestionNaireActivity.this, QnAddActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_questionnaire);

        iv_add = (ImageView) findViewById(R.id.qn_add);
        tv_iss = (TextView) findViewById(R.id.qn_issue);
        tv_unr = (TextView) findViewById(R.id.qn_unrelease);
        // The screen starts on the type 1 tab.
        qlf1 = QnListFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.qnframe, qlf1).commit();
        tv_iss.setOnClickListener(this);
        tv_unr.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the list directly; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;
    }

    /**
     * Back
     */
    public void qnBackView(View v) {
        finish();
    }
}
