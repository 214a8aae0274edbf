/*
 * Shows a paged bill list for the logged-in account in a SuperRecyclerView. onCreate binds the
 * views and picks a title bar from the cached type. It also makes pull-to-refresh reload page 1
 * and makes load-more request the page after mPage, then starts the first load. getBillData builds
 * a wallet request and passes it to startRequest. When status is 1, the success callback clears
 * the list for page 1, appends the returned bills and records mPage.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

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
import com.lornemex.cn.bean.BillBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.ui.adapter.BillAdapter;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

/**
 * Description :账单
 */
public class BillActivity extends IdoBaseActivity {
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.title_bar_2)
    BGATitlebar titleBar2;
    @InjectView(R.id.rv_bill)
    SuperRecyclerView rvBill;
    /**
     * This is the last page that loaded successfully. Load-more asks for mPage + 1, so mPage only
     * advances in the success branch.
     */
    int mPage;

    BillAdapter billAdapter;
    private int type = 1;  //1 寄件人 2收件人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.inject(this);
        type = IdoCache.getTYPE();
        titleBar.getLeftCtv()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        titleBar2.getLeftCtv()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
		// Only type 2 swaps the title bars; any other value keeps the layout's default visibility.
		if (type == 2){
			titleBar.setVisibility(View.GONE);
			titleBar2.setVisibility(View.VISIBLE);
		}
        rvBill.setLayoutManager(new LinearLayoutManager(this));

        rvBill.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBillData(1);
            }
        });

        rvBill.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                getBillData(mPage + 1);
            }
        }, 1);

        billAdapter = new BillAdapter();
        rvBill.setAdapter(billAdapter);
        rvBill.showProgress();
        getBillData(1);

    }

	/**
	 * 获取账单列表
	 * @param page
	 */
	private void getBillData(int page) {
		// With no account, nothing is requested, so the progress shown in onCreate stays on
		// screen.
		if (mAccount != null){
			Request request = WalletApi.buildBillList(mAccount.id, page, new Response.Listener<BaseResultBean>() {
				@Override
				public void onResponse(BaseResultBean response) {
					rvBill.showRecycler();
					if (response.status == 1){
						if (page == 1){
							billAdapter.getDatas().clear();
						}
						mPage = page;
						List<BillBean> data = (List<BillBean>) response.data;
						billAdapter.getDatas().addAll(data);
						// A page shorter than 15 items counts as the last one and turns load-more
						// off. For example, 15 items keeps load-more on and 14 turns it off.
						if (data.size() < 15){
							rvBill.setCanLoadMore(false);
						}else {
							rvBill.setCanLoadMore(true);
						}
					}else {
						showToast(response.info);
					}
					// This runs in both branches, so the list redraws even when the server reports
					// a failure.
					billAdapter.notifyDataSetChanged();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network error only the progress is hidden and mPage is left unchanged,
					// so the next load-more retries the same page.
					rvBill.showRecycler();
					showToast(VolleyErrorHelper.getErrorType(error, BillActivity.this));
					billAdapter.notifyDataSetChanged();
				}
			});
			startRequest(request);
		}


	}
}
