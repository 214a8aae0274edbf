/*
 * Shows another user's personal home page: a profile header built from the Member passed in the
 * intent, and a paged list of the reviews that user received. onCreate picks the title from
 * persontype, reads the review type from IdoCache, and runs initView before initData, because
 * loading needs the adapter and member that initView uses. loadData is the one path for the first
 * load, pull-to-refresh (page 1) and load-more (mPage + 1). Its callbacks update the shared
 * adapter list and mPage, and turn load-more on or off.
 */
package com.lornemex.cn.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.AssessRecordBean;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.adapter.AssessRecordAdapter;
import com.lornemex.cn.utils.RecyclerUtils;
import com.lornemex.cn.utils.ViewUtils;
import com.lornemex.cn.view.FlexibleRatingBar;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.DisplayUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

/**
 * 别人的评价记录
 * 个人主页
 */
public class AssessRecordActivity1 extends IdoBaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    @InjectView(R.id.tv_name)
    TextView       tvName;
    @InjectView(R.id.userSexIv)
    ImageView      userSexIv;
    @InjectView(R.id.comment_star)
    FlexibleRatingBar commentStar;
    @InjectView(R.id.tv_sendorder_num)
    TextView       tvSendOrderNum;
    @InjectView(R.id.tv_complain_num)
    TextView       tvComplainNum;
    @InjectView(R.id.tv_recevierorder_num)
    TextView       tvRecevierOrderNum;
    @InjectView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    /**
     * Created in initView with the current type; its list is changed only inside loadData's
     * success path.
     */
    private AssessRecordAdapter mAdapter;

    private Member member;
    /**
     * Last page that loaded successfully; load-more asks for the page after it.
     */
    private int mPage;
    /**
     * The field initializer of 1 is always overwritten in onCreate by IdoCache.getTYPE(), and the
     * same value picks the server query and the adapter's mode.
     */
    private int type = 1;
    private int persontype;//1代表主公，其他代表大侠

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessrecord);
        ButterKnife.inject(this);
        Log.e("type---------------" + IdoCache.getTYPE());
        type = IdoCache.getTYPE();

        // Falls back to 1 when the extra is missing, which gives the first title.
        persontype = getIntent().getIntExtra("persontype", 1);
        Log.e("persontype=============", persontype + "");
        if (1 == persontype) titleBar.setTitleText("主公个人主页");
        else titleBar.setTitleText("大侠个人主页");
        // The receverMember extra must be present; initView and loadData dereference member with
        // no null check.
        member = (Member) getIntent().getSerializableExtra("receverMember");
        initView();
        initData();
    }

    private void initData() {
        recyclerView.showProgress();
        loadData(1);
    }

    private void initView() {
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssessRecordActivity1.this.finish();
            }
        });
        // The rounding radius is 70dp converted to pixels for the current screen density.
        ivAvatar.setRounded(DisplayUtil.dip2px(this, 70));
        ivAvatar.setImageUrl(member.getAvatarUrl(), AgileVolley.getImageLoader());

        if(!TextUtils.isEmpty(member.getNikename()))tvName.setText(member.getNikename());
        else tvName.setText("未命名");
        // An empty sex hides the icon; "1" and "2" pick an image, and any other value leaves the
        // icon visible with whatever image the layout gives it.
        String sex = member.getSex();
        if(TextUtils.isEmpty(sex)){
            userSexIv.setVisibility(View.GONE);
        }else{
            if("1".equals(sex)){//男性
                userSexIv.setImageResource(R.drawable.nan);
            }
            if("2".equals(sex)){//女性
                userSexIv.setImageResource(R.drawable.nv);
            }
        }

        commentStar.setRating(member.getStar());

        // Each of the three statistics is built the same way: the count span, the unit span, a
        // line break, then the label, so the number sits above its caption.
        SpannableStringBuilder sendOrderBuilder = new SpannableStringBuilder();
        sendOrderBuilder.append(ViewUtils.getOrderNumSpan(this, String.valueOf(member.getFadannumber())));
        sendOrderBuilder.append(ViewUtils.getNumSpan(this));
        sendOrderBuilder.append("\n");
        sendOrderBuilder.append(ViewUtils.getOrderTypeSpan(this, "累计发布"));
        tvSendOrderNum.setText(sendOrderBuilder);
        SpannableStringBuilder recevierOrderBuilder = new SpannableStringBuilder();
        recevierOrderBuilder.append(ViewUtils.getOrderNumSpan(this, String.valueOf(member.getJiedannumber())));
        recevierOrderBuilder.append(ViewUtils.getNumSpan(this));
        recevierOrderBuilder.append("\n");
        recevierOrderBuilder.append(ViewUtils.getOrderTypeSpan(this, "累计救驾"));
        tvRecevierOrderNum.setText(recevierOrderBuilder);
        SpannableStringBuilder complainBuilder = new SpannableStringBuilder();
        complainBuilder.append(ViewUtils.getOrderNumSpan(this, String.valueOf(member.getTotalComplaintTimes())));
        complainBuilder.append(ViewUtils.getNumSpan(this));
        complainBuilder.append("\n");
        complainBuilder.append(ViewUtils.getOrderTypeSpan(this, "被投诉"));
        tvComplainNum.setText(complainBuilder);


        // The empty view must contain a TextView with id textView; its drawable needs explicit
        // 60dp bounds because setCompoundDrawables draws nothing without them.
        TextView contentView = (TextView) recyclerView.getEmptyView().findViewById(R.id.textView);
        Drawable top = getResources().getDrawable(R.drawable.ic_no_data_recevie1);
        top.setBounds(0, 0, DisplayUtil.dip2px(this, 60), DisplayUtil.dip2px(this, 60));
        contentView.setCompoundDrawables(null, top, null, null); //参数依次为左边，顶部，右边，底部
        contentView.setText("暂无评价");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        recyclerView.setRefreshListener(this);
        // Load-more triggers when one item or fewer remains below the last visible position.
        recyclerView.setupMoreListener(this, 1);
        recyclerView.addOnItemTouchListener(new RecyclerUtils.RecyclerItemClickListener(this, new RecyclerUtils.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
        // The adapter receives type so that it renders records of the kind that loadData requests.
        mAdapter = new AssessRecordAdapter(type);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * page 1 replaces the list and higher pages append; both the success and the error callbacks
     * call showRecycler to end the progress or refresh indicator.
     */
    private void loadData(final int page) {
        Request request = UserApi.assessRecordRequest(type, "" + member.getId(), page,
                new Response.Listener<BaseResultBean>() {
                    @Override
                    public void onResponse(BaseResultBean response) {
                        recyclerView.showRecycler();
                        if (null != response) {
                            if (response.status == 1) {
                                // The list is cleared only after a successful page-1 response, so
                                // a failed refresh keeps the records already shown.
                                if (page == 1) {
                                    mAdapter.getDatas().clear();
                                }

                                List<AssessRecordBean> records = (List<AssessRecordBean>) response.data;
                                // mPage moves only on success: if mPage is 2 and page 3 fails, the
                                // next load-more asks for page 3 again.
                                mPage = page;
                                mAdapter.getDatas().addAll(records);

                                // Fewer than 15 records marks the last page: 15 results keep
                                // load-more on, while 14 turn it off until a later load gets a
                                // full page.
                                if (records.size() < 15) {
                                    recyclerView.setCanLoadMore(false);
                                } else {
                                    recyclerView.setCanLoadMore(true);
                                }
                            } else {
                                showToast(response.info);
                            }

                            // The list is also refreshed when status is not 1, so the empty view
                            // or the old rows are shown once the progress indicator is gone.
                            mAdapter.notifyDataSetChanged();

                        } else {
                            showToast("response is null...");
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                recyclerView.showRecycler();
                showToast(VolleyErrorHelper.getErrorType(error, AssessRecordActivity1.this));
                mAdapter.notifyDataSetChanged();
            }
        });
        startRequest(request);

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests the page after the last one that loaded successfully.
        loadData(mPage + 1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, so the list is cleared only once that page
        // succeeds.
        loadData(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has torn down the screen.
        ButterKnife.reset(this);
    }
}
