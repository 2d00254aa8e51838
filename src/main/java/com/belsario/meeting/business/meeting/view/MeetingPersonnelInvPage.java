/*
 * Shows the invited personnel of a meeting as one comma-separated line. The superclass loads the
 * names and calls showPersonnel, and the back button and back key both call backView.
 */
package com.belsario.meeting.business.meeting.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingPersonnleInvFun;

import java.util.Vector;

public class MeetingPersonnelInvPage extends MeetingPersonnleInvFun implements OnClickListener{
    
    private Button backButton = null;
    private TextView personnelText = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.setContentView(R.layout.page_meeting_personnelinv);
        
        this.initViews();
    }
    
    //初始化视图
    private void initViews()
    {
        backButton = (Button) this.findViewById(R.id.bt_meeting_date_back);
        backButton.setId(R.id.bt_meeting_date_back);
        backButton.setOnClickListener(this);
        
        personnelText = (TextView) this.findViewById(R.id.lv_mettingPersonnelInv);
        // Runs after personnelText is bound, because showPersonnel writes into it.
        loadPersonnelData();
        
    }
    
    
    @Override
    public void showPersonnel(Vector<String> vector)
    {
        // String.valueOf on a Vector gives "[A, B]", and stripping the brackets leaves "A, B". An
        // empty vector gives "", a null one "null", and any brackets inside names are removed too.
        personnelText.setText(String.valueOf(vector).replace("[", "").replace("]", ""));
    }
    @Override
    public void onClick(View v) {
        int widgetId = v.getId();
        if (widgetId == R.id.bt_meeting_date_back)
        {
            backView();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // backView runs, and the key then also reaches the default handling.
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
