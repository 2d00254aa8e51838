/*
 * Shows the card balance screen: a loading indicator, an animated balance number and a four-entry
 * menu list. onCreateView starts a balance lookup with this fragment as the listener. The result
 * comes back through onCardBalanceLoaded or onCardBalanceError, and both store a card id value.
 * The package-visible fields are shared with BalanceAdapter and BalanceItemClickListener, which
 * read the labels, context, icon size and select listener directly.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.mh.myportal.remote.CardBalanceConn;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.avloading.AVLoadingIndicatorView;
import com.belsario.onecard.R;
import com.belsario.onecard.callback.CardBalanceListener;
import com.belsario.onecard.model.CardBalance;
import com.belsario.onecard.view.custom.OnMenuItemSelectListener;
import com.belsario.onecard.view.custom.RiseNumberTextView;
import com.belsario.onecard.view.custom.TitleController;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class OneCardBalanceFragment extends Fragment implements CardBalanceListener {
    /**
     * Set in onAttach; onCreateView calls it and relies on the lifecycle running onAttach first.
     */
    private TitleController host;

    private ListView listView;
    private TextView balanceText;
    private RiseNumberTextView balanceNumber;
    private AVLoadingIndicatorView loadingView;


    /**
     * Null until onCreate fills it; the adapter reads it for the row count and the labels.
     */
    ArrayList<String> menuItems = null;
    Context context;
    int iconSize;
    OnMenuItemSelectListener itemSelectListener;


    public OneCardBalanceFragment(Context context, int iconSize, OnMenuItemSelectListener listener) {
        this.context = context;
        this.iconSize = iconSize;
        this.itemSelectListener = listener;
    }

    @Override
    public void onCardBalanceLoaded(CardBalance result) {
        loadingView.hide();
        String balance = result.getBalance();
        balanceNumber.setNumber(Float.parseFloat(balance));
        balanceNumber.start();
        DeviceInfo.putValue(context, "onecard", "ocid", result.getCardId());
    }

    @Override
    public void onCardBalanceError(String error) {
        balanceNumber.setText("暂无数据");
        // No card for this user: the bills ask for no card id stored before.
        DeviceInfo.putValue(context, "onecard", "ocid", "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement TitleController.
        host = (TitleController) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt on each onCreate; this order sets the positions passed to the select listener
        // and the icons BalanceAdapter picks.
        menuItems = new ArrayList<String>();
        menuItems.add("卡片充值");
        menuItems.add("消费明细");
        menuItems.add("充值明细");
        menuItems.add("卡片挂失");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host.updateTitle("一卡通");
        View v = inflater.inflate(R.layout.n_fmg_ocbalance, container, false);

        listView = (ListView) v.findViewById(R.id.n_ocb_listview);
        listView.setAdapter(new BalanceAdapter(this));

        balanceText = (TextView) v.findViewById(R.id.n_ocb_tv1);
        balanceNumber = (RiseNumberTextView) v.findViewById(R.id.n_ocb_tv2);

        loadingView = (AVLoadingIndicatorView) v.findViewById(R.id.avloading);
        // Shown before the lookup starts and hidden only in onCardBalanceLoaded.
        loadingView.show();

        UserSession session = UserSession.getInstance(context);
        // The connection object is not kept; this fragment is its result listener, and the service
        // URL is the configured server base plus a fixed path.
        new CardBalanceConn(context, session.getUserId(), this,
                ServerConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", DeviceInfo.getAppToken(context.getApplicationContext()));

        // Sets the animation duration for the balance number and attaches an end callback that
        // does nothing.
        balanceNumber.setDuration(800);
        balanceNumber.setOnEndListener(new OnEndCallback(this));

        listView.setOnItemClickListener(new BalanceItemClickListener(this));

        return v;
    }
}
