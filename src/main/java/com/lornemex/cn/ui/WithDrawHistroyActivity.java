/*
 * Shows a paged list of the current account's withdrawal records, fetched through WalletApi.
 * onCreate binds the views, chooses which title bar to show from the cached type, wires
 * pull-to-refresh and load-more to getBillData, and then requests page 1. getBillData updates the
 * adapter's list and the load-more state from each response, and mPage records the last page that
 * loaded successfully.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.lornemex.cn.R;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.WithdrawBillBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.adapter.WithdrawAdapter;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class WithDrawHistroyActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar    titleBar;
    @InjectView(R.id.title_bar_2)
    BGATitlebar    titleBar2;
    @InjectView(R.id.rv_bill)
    SuperRecyclerView rvBill;

    /**
     * Last page that loaded successfully; it is set only when a response has status 1, so a failed
     * load-more asks for the same page number again.
     */
    int                   mPage;
    WithdrawAdapter billAdapter;

    /** 为 2 时显示第二个标题栏 */
    private int type = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_histroy);
        ButterKnife.inject(this);
        // With type 2 the first bar is hidden and the second shown; with any other value the
        // layout's own visibility stays.
        type = IdoCache.getTYPE();

        // Both bars close the screen from their left button, so whichever bar is visible behaves
        // the same.
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar2.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (type == 2) {
            titleBar.setVisibility(View.GONE);
            titleBar2.setVisibility(View.VISIBLE);
        }

        rvBill.setLayoutManager(new LinearLayoutManager(this));
        // The list's empty view must contain a TextView with id textView, or this line fails.
        TextView textView = (TextView) rvBill.getEmptyView().findViewById(R.id.textView);
        textView.setText("暂无处理信息");
        // A refresh always reloads from page 1, which clears the list in getBillData.
        rvBill.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getBillData(1);
            }
        });
        rvBill.setupMoreListener(new OnMoreListener() {
            @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Load-more asks for the page after the last one that succeeded, for example page
                // 3 after pages 1 and 2.
                getBillData(mPage + 1);
            }
        },1);
        billAdapter = new WithdrawAdapter();
        rvBill.setAdapter(billAdapter);
        // The progress view stays until a response or error arrives and calls showRecycler.
        rvBill.showProgress();

        getBillData(1);
    }

    /**
     * Returns without sending a request when no account is set, so the list is left as it was.
     */
    private void getBillData(final int page) {
        if (mAccount == null) {
            return;
        }
        Request request = WalletApi.buildWithDrawList(mAccount.id, page, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                rvBill.showRecycler();
                if (response.status == 1) {
                    // Page 1 replaces the list instead of adding to it, so a refresh does not
                    // duplicate entries.
                    if (page == 1) {
                        billAdapter.getDatas().clear();
                    }
                    mPage = page;
                    List<WithdrawBillBean> data = (List<WithdrawBillBean>) response.data;
                    billAdapter.getDatas().addAll(data);
                    // Fewer than 15 items is taken to mean the last page: 14 items turns load-more
                    // off, while exactly 15 keeps it on.
                    if (data.size() < 15) {
                        rvBill.setCanLoadMore(false);
                    } else {
                        rvBill.setCanLoadMore(true);
                    }
                } else {
                    // On a non-success status the list is left unchanged and the server's info
                    // text is shown.
                    showToast(response.info);
                }
                billAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rvBill.showRecycler();
                // On a network error the list is kept and a message built from the error type is
                // shown.
                showToast(VolleyErrorHelper.getErrorType(error, WithDrawHistroyActivity.this));
                billAdapter.notifyDataSetChanged();
            }
        });
        startRequest(request);
    }
}
