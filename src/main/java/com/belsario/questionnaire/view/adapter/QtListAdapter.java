/*
 * Lists the topics of one questionnaire on top of BaseRecyclerAdapter. Each row shows the topic
 * name and its type in parentheses, and each row's action strip is tagged with its Topic. Tapping
 * the clickable layout opens that strip and closes the one opened before, tracked through the
 * shared lastView. Tab 1 passes the topic id to TopicModifyListener. Tab 2 deletes the topic and
 * reloads that questionnaire's topics through setDatas.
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
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;

import java.util.ArrayList;

public class QtListAdapter extends BaseRecyclerAdapter<Topic> {
    Context mContext;
    /**
     * The action strip that is currently open, or null when none is open.
     */
    View lastView=null;

    TopicModifyListener modifyListener;

    public QtListAdapter(Context context,TopicModifyListener modifyListener) {
        this.mContext=context;
        this.modifyListener = modifyListener;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Topic bean) {
        // onCreate here returns only MyHolder, so this branch runs for every row it creates.
        if(holder instanceof MyHolder){
            ((MyHolder)holder).tv_qtTitle.setText(bean.getQt_name());
            ((MyHolder)holder).tv_qtType.setText("("+bean.getQt_type()+")");
            ((MyHolder)holder).linearLayout.setTag(bean);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout parameters without attaching
        // the view, and the RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qtlist, parent, false);
        return new MyHolder(view);
    }

    class MyHolder extends BaseRecyclerAdapter.Holder implements View.OnClickListener {
        TextView tv_qtTitle,tv_qtType,tv_tab1,tv_tab2;
        LinearLayout clickableLayout,linearLayout;
        public MyHolder(View itemView) {
            super(itemView);
            tv_qtTitle = (TextView) itemView.findViewById(R.id.qt_title);
            tv_qtType= (TextView) itemView.findViewById(R.id.qt_type);
            tv_tab1= (TextView) itemView.findViewById(R.id.qtlist_tab1);
            tv_tab2= (TextView) itemView.findViewById(R.id.qtlist_tab2);
            linearLayout= (LinearLayout) itemView.findViewById(R.id.qtlist_linear);
            clickableLayout= (LinearLayout) itemView.findViewById(R.id.qtlist_cll);
            tv_tab1.setOnClickListener(this);
            tv_tab2.setOnClickListener(this);
            clickableLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.qtlist_tab1){//修改
                // Expects the tab's direct parent to be the tagged strip; another parent would
                // fail the cast or return no topic.
                Topic topic = (Topic) ((LinearLayout)(v.getParent())).getTag();
                int qtID = topic.getQt_id();
                modifyListener.modifyTopic(qtID);
            }else if (v.getId()==R.id.qtlist_tab2){//删除
                Topic qtItem = (Topic) ((LinearLayout)(v.getParent())).getTag();
                int qtID = qtItem.getQt_id();
                // The questionnaire's id, to reload its list.
                int qnID = qtItem.getQn_id();
                // The topic's questionnaire id is read before the delete, so the list of the same
                // questionnaire can be queried again and replace the adapter's data.
                QnDbUtil.delateQtByID(mContext,qtID);
                ArrayList<Topic> topics = QnDbUtil.qtQuery(mContext, qnID);
                setDatas(topics);
            }else if (v.getId()==R.id.qtlist_cll){//点击
                if(lastView!=null){
                    lastView.setVisibility(View.GONE);
                }

                // Same toggle as the question list: tapping the open row again closes it and
                // clears lastView, and tapping another row opens that one instead.
                if(lastView==linearLayout){//点击的是上一次点击的对象
                    lastView.setVisibility(View.GONE);
                    lastView=null;
                }else{
                    linearLayout.setVisibility(View.VISIBLE);
                    lastView=linearLayout;
                }
            }
        }
    }

    /**
     * 题库列表适配器通知问答界面修改题目项
     */
    public interface TopicModifyListener {
        void modifyTopic(int qtID);
    }
}
