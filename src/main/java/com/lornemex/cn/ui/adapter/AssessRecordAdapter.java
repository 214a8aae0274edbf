/*
 * Fills a RecyclerView with review records. Each row shows the reviewed member's avatar, name, sex
 * icon and order count, along with the review's time, star rating and text. The member is taken
 * from guzhumes, or from huobaomes when guzhumes is null. frommemberid decides whether the
 * "fromperson" or the "toperson" review fields are used. The mType given to the constructor
 * selects the order count and the role label.
 */
package com.lornemex.cn.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.bean.AssessRecordBean;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.view.RatingBar;
import com.litesuits.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：展示点评记录
 */
public class AssessRecordAdapter extends RecyclerView.Adapter<AssessRecordAdapter.ViewHolder> {

    /**
     * Live list that callers change through getDatas, after which they notify the adapter
     * themselves.
     */
    private List<AssessRecordBean> datas = new ArrayList<AssessRecordBean>();

    private int mType = 1;

    public AssessRecordAdapter() {
    }
    /**
     * @param type =1 显示发单次数 ;  !=1 显示接单次数
     */
    public AssessRecordAdapter(int type) {
        mType=type;
    }


    public List<AssessRecordBean> getDatas() {
        return datas;
    }

    /**
     * A null argument is ignored. Otherwise the caller's list object becomes the adapter's list,
     * so later edits to it change what is shown.
     */
    public void setDatas(List<AssessRecordBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_assessrecord, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AssessRecordBean bean = datas.get(position);
        Member userInFo= bean.guzhumes;
        if(null==userInFo){
            userInFo = bean.huobaomes;
        }


        String tradeTime ;//点评时间
        String starNum  ;//点评星级
        String msg  ;//点评文字

        // An empty or null frommemberid selects the "fromperson" time, stars and text, and any
        // other value selects the "toperson" fields.
        if(TextUtils.isEmpty(bean.frommemberid)){
            tradeTime = bean.commenttimefromperson;
            starNum = bean.commentstarfromperson;
            msg =  bean.commentcontentfromperson;
        }else{
            tradeTime = bean.commenttimetoperson;
            starNum = bean.commentstartoperson;
            msg  = bean.commentcontenttoperson;
        }

        String userName = userInFo.getNikename();

        // 用户头像
        holder.userHeadIv.setDefaultImageResId(R.drawable.ic_avatar_default);
        // Sets the avatar's rounding to 48dp converted to pixels, and shows the default avatar
        // until a non-empty URL is loaded.
        holder.userHeadIv.setRounded(DisplayUtil.dip2px(holder.userHeadIv.getContext(), 48));
        if (!TextUtils.isEmpty(userInFo.getAvatarUrl())) {
            holder.userHeadIv.setImageUrl(userInFo.getAvatarUrl(), AgileVolley.getImageLoader());
        }
        // 用户姓名
        holder.userNameTv.setText(userName);

        // 性别
        if (TextUtils.isEmpty(userInFo.getSex())) {
            holder.userSexIv.setVisibility(View.GONE);
        } else {
            holder.userSexIv.setVisibility(View.VISIBLE);
            // Sex "1" and "2" choose the two icons; any other non-empty value shows the icon
            // without setting a new image, so a reused row keeps its earlier one.
            if ("1".equals(userInFo.getSex())) {
                holder.userSexIv.setImageResource(R.drawable.nan);
            }
            if ("2".equals(userInFo.getSex())) {
                holder.userSexIv.setImageResource(R.drawable.nv);
            }
        }
        // 发单/接单次数
        if(mType==1){
            holder.hasSendCountTv.setText("成功发布救驾"+userInFo.getFadannumber()+"次");
            holder.tv_user_type.setText("主公：");
        }else{
            holder.hasSendCountTv.setText("成功救驾"+userInFo.getJiedannumber()+"次");
            holder.tv_user_type.setText("大侠：");
        }
        //点评时间
        holder.tradeTimeTv.setText(tradeTime);
        // Stars arrive as text and are parsed and truncated toward zero, so "4.5" shows 4 stars
        // and "3" shows 3.
        int num = (int)Float.parseFloat(starNum);
        holder.ratingBar.setStar(num);
        // 评论
        holder.commentTv.setText(msg);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds one row's views; ButterKnife fills them through the matching ViewInjector when the
     * holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.userHeadIv)
        NetworkImageView userHeadIv;
        @InjectView(R.id.userSexIv)
        ImageView        userSexIv;
        @InjectView(R.id.userNameTv)
        TextView         userNameTv;
        @InjectView(R.id.hasSendCountTv)
        TextView         hasSendCountTv;
        @InjectView(R.id.tradeTimeTv)
        TextView         tradeTimeTv;
        @InjectView(R.id.ratingBar)
        RatingBar        ratingBar;
        @InjectView(R.id.commentTv)
        TextView         commentTv;
        @InjectView(R.id.tv_user_type)
        TextView         tv_user_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
