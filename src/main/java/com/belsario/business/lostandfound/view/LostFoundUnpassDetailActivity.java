/*
 * Shows the details of one of the user's posts from intent extras, and when the post carries a
 * reason, offers to send it again. The again button forwards title, flag, content and place to
 * LostFoundEditActivity under the same keys that screen reads in onCreate, so its form opens
 * pre-filled. The time comes from the timecreatestr extra and is shown as given.
 */
package com.belsario.business.lostandfound.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.AnimRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;

public class LostFoundUnpassDetailActivity extends LostAndFoundBrowseFun implements View.OnClickListener{
    private TextView reasonView;
    private ImageButton backButton;
    private LinearLayout reasonLayout;
    private String reason;
    private String title;
    private TextView titleView;
    private String flag;
    private TextView typeView;
    private String content;
    private TextView contentView;
    private String time;
    private TextView timeView;
    private String place;
    private TextView placeView;
    private TextView againButton;

    @Override
    public void onClick(View v) {
        if(IdRes.lfd_ib_back==(v.getId())){
            finish();
        }else if(IdRes.lfd_again==(v.getId())){
            Intent intent = new Intent(this, LostFoundEditActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("flag",flag);
            intent.putExtra("content",content);
            intent.putExtra("place",place);
            startActivity(intent);
            // Applies the push_left_in and push_left_out animations to this transition instead of
            // the default one.
            overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_lostfound_unpass_detail);
        reason = getIntent().getStringExtra("reason");
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        content = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("timecreatestr");
        place = getIntent().getStringExtra("place");

        backButton = (ImageButton) findViewById(IdRes.lfd_ib_back);
        backButton.setOnClickListener(this);
        againButton = (TextView) findViewById(IdRes.lfd_again);
        againButton.setOnClickListener(this);
        reasonLayout = (LinearLayout) findViewById(IdRes.lfd_ll);
        reasonView = (TextView) findViewById(IdRes.lfd_reason);
        titleView = (TextView) findViewById(IdRes.lfd_title);
        placeView = (TextView) findViewById(IdRes.lfd_place);
        timeView = (TextView) findViewById(IdRes.lfd_time);
        typeView = (TextView) findViewById(IdRes.lfd_type);
        contentView = (TextView) findViewById(IdRes.lfd_content);
        // The reason block and the again button are shown or hidden together, so sending again is
        // offered only when reason is non-empty.
        if(TextUtils.isEmpty(reason)){
            reasonLayout.setVisibility(View.GONE);
            againButton.setVisibility(View.GONE);
        }else {
            reasonLayout.setVisibility(View.VISIBLE);
            againButton.setVisibility(View.VISIBLE);
            reasonView.setText(reason);
        }
        titleView.setText(title);
        placeView.setText(place);
        contentView.setText(content);
        timeView.setText(time);
        // The flag extra must be present. "1" shows the get type and any other value the find
        // type, the same split the edit screen uses for its tabs.
        if(flag.equals("1")){
            typeView.setText(ResourceIds.lf_type_get);
        }else {
            typeView.setText(ResourceIds.lf_type_find);
        }
    }
}
