/*
 * Shows a paged, pull-to-refresh list of lost-and-found items filtered by category, keyword and
 * owner. onCreateView wires the views, resets paging and calls loadNextPage, which posts a
 * LoadRunnable; ListLoadCallback then appends results, advances page and stops the spinner.
 * ScrollListener and RefreshListener also go through loadNextPage, so page, lastPage,
 * scrolledDown, adapter, handler and refresher are package-private state shared with those
 * classes. Tapping a row opens a detail screen or a web page, depending on the adapter's mode.
 */
package com.belsario.business.lostandfound.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.AnimRes;
import com.belsario.ColorRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.model.LostFoundItem;
import com.belsario.business.lostandfound.view.adapter.LostFoundAdapter;
import com.belsario.business.lostandfound.view.adapter.OnItemClickListener;
import com.belsario.book.view.custom.DividerLine;
import com.belsario.webmodule.view.WebModuleOaActivity;

public class LostFoundListFragment extends Fragment implements OnItemClickListener {

    String category;
    String keyword;
    String owner;

    public LostFoundListFragment(){
    }

    // kept in the arguments too, so that a fragment the system re-creates lists the same items
    public LostFoundListFragment(String category,String keyword,String owner){
        this.category=category;
        this.keyword=keyword;
        this.owner=owner;
        Bundle args=new Bundle();
        args.putString("category",category);
        args.putString("keyword",keyword);
        args.putString("owner",owner);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites whatever the constructor set, so both construction paths end with fields
        // taken from the arguments.
        category=getArguments().getString("category");
        keyword=getArguments().getString("keyword");
        owner=getArguments().getString("owner");
    }

    private RecyclerView recyclerView;
    LostFoundAdapter adapter;
    SwipeRefreshLayout refresher;

    /**
     * page is the next page to request, starting at 1; lastPage is the last one requested, 0
     * meaning none yet.
     */
    int page=1;
    int lastPage=0;

    // lastPage keeps the same page from being requested twice
    final void loadNextPage() {
        // After onCreateView, page 1 and lastPage 0 differ, so page 1 is posted and lastPage
        // becomes 1; further calls do nothing until ListLoadCallback moves page to 2.
        if(page!=lastPage){
            lastPage=page;
            // Posted rather than run inline, so the request starts on a later pass of the
            // handler's queue.
            handler.post(loadRunnable);
        }
    }

    /**
     * A single runnable is reused; it reads page and the filters from the fragment when it runs,
     * not when it was made.
     */
    private Runnable loadRunnable=new LoadRunnable(this);

    /**
     * Shared with ListLoadCallback, which posts stopRefreshRunnable here after each result.
     */
    Handler handler=new Handler();
    Runnable stopRefreshRunnable=new StopRefreshRunnable(this);

    private void setupRecyclerView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The category goes into the adapter's keyword parameter: a null or empty category puts
        // the adapter in status mode, which changes both the row badge and the target of
        // onItemClick.
        adapter=new LostFoundAdapter(this,category);
        recyclerView.setAdapter(adapter);
        DividerLine decoration=new DividerLine(LinearLayoutManager.VERTICAL,15,15);
        decoration.setColor(getResources().getColor(ColorRes.color_bg_gray1));
        decoration.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnScrollListener(new ScrollListener(this));
    }

    private void setupSwipeRefresh() {
        refresher.setProgressViewOffset(false, 10, 130);
        refresher.setColorSchemeResources(ColorRes.swipe_color_purple, ColorRes.swipe_color_blue, ColorRes.swipe_color_orange, ColorRes.swipe_color_red);
        refresher.setOnRefreshListener(new RefreshListener(this));
        // The spinner shows at once to cover the first load started in onCreateView;
        // StopRefreshRunnable hides it.
        refresher.setRefreshing(true);
    }

    /**
     * Set by ScrollListener from the latest scroll delta; only a downward scroll lets reaching the
     * end load more.
     */
    boolean scrolledDown=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResourceIds.fragment_lostfound, container, false);
        recyclerView = (RecyclerView) view.findViewById(IdRes.lf_recycler);
        refresher = (SwipeRefreshLayout) view.findViewById(IdRes.lf_refresher);
        setupRecyclerView(container.getContext());
        setupSwipeRefresh();
        // Reset on each view creation because the fragment, with its page fields, can outlive its
        // view, while the new adapter starts empty.
        page=1;lastPage=0;
        loadNextPage();
        return view;
    }

    @Override
    public void onItemClick(LostFoundItem item) {
        // Status mode sends the item's fields as extras to LostFoundUnpassDetailActivity;
        // otherwise the item's url opens in WebModuleOaActivity, titled lf_type_get when flag is
        // "1" and lf_type_find for any other value.
        if(adapter.isShowStatus()){
            Intent intent=new Intent(getActivity(),LostFoundUnpassDetailActivity.class);
            intent.putExtra("title",item.title);
            intent.putExtra("flag",item.flag);
            intent.putExtra("content",item.content);
            intent.putExtra("timecreatestr",item.timeCreate);
            intent.putExtra("place",item.place);
            intent.putExtra("reason",item.reason);
            startActivity(intent);
        }else{
            Intent intent=new Intent(getActivity(),WebModuleOaActivity.class);
            intent.putExtra("StrName",
                    "1".equals(item.flag) ? getString(ResourceIds.lf_type_get) : getString(ResourceIds.lf_type_find));
            intent.putExtra("url", item.url);
            startActivity(intent);
        }
        // The same transition pair applies whichever screen was started.
        getActivity().overridePendingTransition(
                AnimRes.push_left_in,
                AnimRes.push_left_out);
    }
}
