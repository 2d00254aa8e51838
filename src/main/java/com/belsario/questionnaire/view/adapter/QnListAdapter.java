/*
 * Shows questionnaire items in a RecyclerView, where tapping an item's top strip opens its bottom
 * action strip and closes the strip opened before, tracked through the shared lastView. _type
 * chooses which tabs appear and what they do. In type 1, tabs 2 and 3 report a tab change with the
 * holder's position through skipInterface.change. In type 2, tabs 1 to 3 call skip with the item's
 * id, read from the bottom strip's tag, and tab 4 deletes the item from the database and reloads
 * the whole list.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.db.QnDbUtil;

import java.util.ArrayList;

public class QnListAdapter extends RecyclerView.Adapter<QnListAdapter.QnListHolder>{
    private ArrayList<QnItem> dataList;
    Context mContext;
    /**
     * Only 1 and 2 are handled by applyType and onClick. Any other value leaves the tabs as
     * inflated, and clicks then only open or close the strip.
     */
    int _type=1;
    /**
     * The bottom strip that is currently open, or null when none is open.
     */
    View lastView=null;
    skpiAtywithFmg skipInterface;

    public QnListAdapter(Context mContext, ArrayList<QnItem> datas,int type,skpiAtywithFmg skipInterface) {
        this.mContext=mContext;
        dataList=datas;
        _type=type;
        this.skipInterface=skipInterface;
    }

    /**
     * Replaces the list and mode together. The open strip is hidden first, because
     * onBindViewHolder never resets strip visibility, so a reused row would otherwise keep it
     * shown over new data.
     */
    public void changeData(ArrayList<QnItem> datas,int type ){
        dataList=datas;
        _type=type;
        if(lastView!=null)lastView.setVisibility(View.GONE);
         notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList!=null?dataList.size():0;
    }

    @Override
    public void onBindViewHolder(QnListHolder holder, int position) {
        final QnItem item= dataList.get(position);

        holder.tv_QnName.setText(item.getQnName());
        holder.tv_QnTime.setText(item.getQnTime());
        holder.tv_QnContent.setText(item.getQnContext());
        // The state text shows only for "0". A null state throws here.
        if(item.getQnState().equals("0")){
            holder.tv_QnState.setText(R.string._working);
        }else{
            holder.tv_QnState.setText("");
        }
        // Type 2 tab clicks read the item from the tag of their parent layout, which is expected
        // to be this strip. The tag is set on every bind, so a reused row carries the item it now
        // shows.
        holder.qn_LinearBotton.setTag(item);
        holder.applyType();
    }

    @Override
    public QnListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout parameters from the XML are not
        // applied.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_qnlist,null);
        return new QnListHolder(view);
    }

    class QnListHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        TextView tv_QnName,tv_QnTime,tv_QnContent,tv_QnState;
        TextView tv_QnTab1,tv_QnTab2,tv_QnTab3,tv_QnTab4;
        LinearLayout qn_LinearTop,qn_LinearBotton;

        public QnListHolder(View itemView) {
            super(itemView);
            tv_QnName= (TextView) itemView.findViewById(R.id.qnlist_name);
            tv_QnTime= (TextView) itemView.findViewById(R.id.qnlist_time);
            tv_QnContent= (TextView) itemView.findViewById(R.id.qnlist_context);
            tv_QnState= (TextView) itemView.findViewById(R.id.qnlist_state);

            tv_QnTab1= (TextView) itemView.findViewById(R.id.qnlist_tab1);
            tv_QnTab2= (TextView) itemView.findViewById(R.id.qnlist_tab2);
            tv_QnTab3= (TextView) itemView.findViewById(R.id.qnlist_tab3);
            tv_QnTab4= (TextView) itemView.findViewById(R.id.qnlist_tab4);
            qn_LinearTop= (LinearLayout) itemView.findViewById(R.id.qnlist_linear_top);
            qn_LinearBotton= (LinearLayout) itemView.findViewById(R.id.qnlist_linear_botton);
            qn_LinearTop.setOnClickListener(this);
            tv_QnTab1.setOnClickListener(this);
            tv_QnTab2.setOnClickListener(this);
            tv_QnTab3.setOnClickListener(this);
            tv_QnTab4.setOnClickListener(this);
        }

        // Tab setup runs on every bind, so a reused holder follows the _type currently in force,
        // also after changeData switches type.
        void applyType(){
            if (_type==1){
                tv_QnState.setVisibility(View.VISIBLE);
                tv_QnTab1.setVisibility(View.INVISIBLE);
                tv_QnTab2.setVisibility(View.VISIBLE);
                tv_QnTab2.setText(R.string._str_coming);
                tv_QnTab3.setVisibility(View.VISIBLE);
                tv_QnTab4.setVisibility(View.INVISIBLE);
            }else if (_type==2){
                tv_QnState.setVisibility(View.INVISIBLE);
                tv_QnTab1.setVisibility(View.VISIBLE);
                tv_QnTab2.setVisibility(View.VISIBLE);
                tv_QnTab2.setText(R.string._str_issue);
                tv_QnTab3.setVisibility(View.VISIBLE);
                tv_QnTab4.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            // The strip toggles. For example, tapping row A opens A, tapping row B then closes A
            // and opens B, and tapping B again closes B and leaves lastView null.
            if (v.getId()==R.id.qnlist_linear_top){//第一层点击
                if(lastView!=null){
                    lastView.setVisibility(View.GONE);
                }

                if(lastView==qn_LinearBotton){//点击的是上一次点击的对象
                    lastView.setVisibility(View.GONE);
                    lastView=null;
                }else{
                    qn_LinearBotton.setVisibility(View.VISIBLE);
                    lastView=qn_LinearBotton;
                }
            }

            //第二层点击
            if (_type==1){
                if (v.getId()==R.id.qnlist_tab2){
                    // getPosition gives the holder's position, so the host learns which row's tab
                    // was tapped.
                    skipInterface.change(2,getPosition());
                }else if (v.getId()==R.id.qnlist_tab3){
                    skipInterface.change(3,getPosition());
                }
            }else if (_type==2){
                if (v.getId()==R.id.qnlist_tab1){
                    String qnid = ((QnItem)((LinearLayout)v.getParent()).getTag()).getQnId();
                    // Integer.valueOf throws NumberFormatException if the stored id is not a
                    // decimal integer.
                    skipInterface.skip(1,Integer.valueOf(qnid));
                }else if (v.getId()==R.id.qnlist_tab2){
                    String qnid = ((QnItem)((LinearLayout)v.getParent()).getTag()).getQnId();
                    skipInterface.skip(2,Integer.valueOf(qnid));
                }else if (v.getId()==R.id.qnlist_tab3){
                    String qnid = ((QnItem)((LinearLayout)v.getParent()).getTag()).getQnId();
                    skipInterface.skip(3,Integer.valueOf(qnid));
                }else if (v.getId()==R.id.qnlist_tab4){//删除
                    String qnid = ((QnItem)((LinearLayout)v.getParent()).getTag()).getQnId();
                    // Deletes the row by id, then rebinds the full list from qnQuery with the same
                    // mode.
                    QnDbUtil.delateQnById(mContext,Integer.valueOf(qnid));

                    //刷新数据
                    changeData(QnDbUtil.qnQuery(mContext),_type);
                    //关闭子layout
                    if(lastView!=null){
                        // changeData has already hidden the strip. If lastView was this holder's
                        // strip, it ends null with every strip closed. Otherwise this holder's
                        // strip is shown and recorded as open.
                        lastView.setVisibility(View.GONE);
                    }
                    if(lastView==qn_LinearBotton){//点击的是上一次点击的对象
                        lastView.setVisibility(View.GONE);
                        lastView=null;
                    }else{
                        qn_LinearBotton.setVisibility(View.VISIBLE);
                        lastView=qn_LinearBotton;
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host. skip receives the tab number as type, from 1 to 3, together with
     * the questionnaire id. change receives tab 2 or 3 and the row position.
     */
    public interface skpiAtywithFmg {
        void skip(int type,int qnId);
        void change(int currentTab,int position);
    }
}
