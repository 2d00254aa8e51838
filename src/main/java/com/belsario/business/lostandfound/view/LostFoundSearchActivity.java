/*
 * Searches one list type for a typed keyword and shows the matches in a LostFoundListFragment. The
 * type comes from the searchType extra, which BrowseHandler sets from the browse screen's current
 * tab; it also picks the screen title. Each search builds a new fragment with the keyword and
 * replaces the previous result.
 */
package com.belsario.business.lostandfound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;

public class LostFoundSearchActivity extends LostAndFoundBrowseFun implements View.OnClickListener {

    private String searchType;
    private LostFoundListFragment resultFragment;
    private TextView titleView;
    private EditText searchInput;
    private TextView searchButton;

    private ImageButton backButton;

    @Override
    public void onClick(View v) {
        if(IdRes.lfs_ib_back==(v.getId())){
            finish();
        }else if(IdRes.lfs_tv_search==(v.getId())){
            String text = searchInput.getText().toString();
            // An empty keyword only shows a toast, and the existing result stays.
            if(TextUtils.isEmpty(text)){
                Toast.makeText(this, ResourceIds.lfs_targetplease,Toast.LENGTH_SHORT).show();
            }else {
                // Each search gets a fresh fragment, with an empty second argument and the keyword
                // third, and it replaces whatever lfs_frame showed before.
                resultFragment = new LostFoundListFragment(searchType, "",text);
                getSupportFragmentManager().beginTransaction().replace(IdRes.lfs_frame,resultFragment).commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_lostfound_search);
        // searchType must be in the extras. "1" selects the received title, and any other value
        // the unreceived one.
        searchType = getIntent().getExtras().getString("searchType");
        backButton = (ImageButton) findViewById(IdRes.lfs_ib_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(IdRes.lfs_title);
        if(searchType.equals("1")){
            titleView.setText(ResourceIds.lfs_str_receiced);
        }else {
            titleView.setText(ResourceIds.lfs_str_unreceive);
        }
        // Focus goes to the title, so the search field is not focused when the screen opens.
        titleView.requestFocus();
        searchInput = (EditText) findViewById(IdRes.lfs_et_target);
        searchButton = (TextView) findViewById(IdRes.lfs_tv_search);
        searchButton.setOnClickListener(this);
    }

}
