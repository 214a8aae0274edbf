/*
 * Shows a side menu with a user panel, a rotating ad pager, and entries that open the account,
 * wallet, info center, about and update screens. onCreateView inflates the layout and binds the
 * annotated fields, which every later method relies on. onActivityCreated then fills the user
 * panel and builds the ad pager. onResume and onLoginResult repaint the panel from UserManager's
 * current account into mAccount, which gotoInfoCenter also reads. Ads load asynchronously for the
 * last cached location's province and city, and the response refills the pager's list in place.
 */
package com.lornemex.cn.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.bean.AdItem;
import com.lornemex.cn.bean.AreaAds;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.AboutUsActivity;
import com.lornemex.cn.ui.AccountActivity1;
import com.lornemex.cn.ui.LoginActivity;
import com.lornemex.cn.ui.MyWalletActivity;
import com.lornemex.cn.ui.WebViewActivity;
import com.lornemex.cn.ui.adapter.AdsImageAdapter;
import com.lornemex.cn.update.UpdateHelper;
import com.lornemex.cn.update.listener.OnUpdateListener;
import com.lornemex.cn.update.pojo.UpdateInfo;
import com.lornemex.cn.view.FlexibleRatingBar;
import com.litesuits.common.utils.AppUtil;
import com.litesuits.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MenuFragment extends IdoBaseFragment {

    @InjectView(R.id.touxaingid)
    NetworkImageView touxiang;
    @InjectView(R.id.nameid)
    TextView nametv;
    @InjectView(R.id.iv_vip)
    ImageView vipIv;
    @InjectView(R.id.comment_star)
    FlexibleRatingBar commentStar;
    @InjectView(R.id.tv_blance)
    TextView blanceTv;
    @InjectView(R.id.tv_version)
    TextView versionTv;
    @InjectView(R.id.ads_vp)
    AutoScrollViewPager viewpager;
    /**
     * This list is passed to the adapter at construction. Afterwards it is only cleared and
     * refilled, never reassigned, before notifyDataSetChanged is called.
     */
    private List<AdItem> listAds;
    private AdsImageAdapter adsAdapter;

    public MenuFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and then bound, so the annotated fields are
        // non-null from here until the views are reset.
        View v = inflater.inflate(R.layout.fragment_menu, null);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user panel is filled before the ads are set up. Both steps need the fields bound in
        // onCreateView.
        initSlidingLayout();
        initAdsView();
    }

    private void initAdsView() {
        listAds = new ArrayList<>();
        adsAdapter = new AdsImageAdapter(getActivity(), listAds);
        viewpager.setAdapter(adsAdapter);
        // 5 * 1000 = 5000 ms, so the pager advances every five seconds.
        viewpager.setInterval(5 * 1000);
        viewpager.startAutoScroll();
        // The version label shows the package's versionName with a leading "v". For example,
        // versionName 1.2 gives "v1.2".
        versionTv.setText("v" + AppUtil.getPackageInfo(getActivity()).versionName);
        IDoLocation location = IdoCache.getLastMyLocation();
        // With no cached location, no ad request is sent and the pager keeps its empty list.
        // initAdsData can still be called later from outside.
        if (location != null) {
            initAdsData(location.province, location.city);
        }

    }

    /**
     * This is the public entry for loading ads by region. The guard turns any call made before
     * initAdsView has run into a no-op instead of touching a null pager, list or adapter. The
     * request is handed to startRequest, and only the success listener changes state.
     */
    public void initAdsData(String province, String city) {
        if (viewpager != null && listAds != null && adsAdapter != null) {
            Request request = OtherApi.getAreaAdsRequest(province, city, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {

                    // Status 1 replaces the list with the province ads of the AreaAds payload. A
                    // null payload or any other status empties it. The pager is then shown only
                    // when at least one ad remains: three ads make it visible and zero hide it.
                    if (response.status == 1) {
                        listAds.clear();
                        if (response.data != null) {
                            listAds.addAll(((AreaAds) response.data).province);
                        }
                    } else {
                        listAds.clear();
                    }
                    if (listAds.size() > 0) {
                        viewpager.setVisibility(View.VISIBLE);
                    } else {
                        viewpager.setVisibility(View.GONE);
                    }
                    adsAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            startRequest(request);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The panel repaints on every resume, so account changes made on other screens appear when
        // the user returns.
        refreshUserView();
    }

    private void initSlidingLayout() {
        refreshUserView();

    }

    @Override
    public void onLoginResult() {
        refreshUserView();
        super.onLoginResult();
    }

    /**
     * Reads the current account into the shared mAccount field. A non-null account shows the
     * avatar, the nickname or a placeholder when it is empty, the VIP icon only when level equals
     * "2", and the star rating. A null account shows the logged-out text and hides the VIP icon
     * and stars. The balance text is cleared in both branches.
     */
    private void refreshUserView() {
        mAccount = UserManager.getInstance().getMyAccount();
        touxiang.setDefaultImageResId(R.drawable.ic_avatar_default);
        if (mAccount != null) {
            // The rounding radius is 70 dp converted to pixels for the current screen density.
            touxiang.setRounded(DisplayUtil.dip2px(getActivity(), 70));
            touxiang.setImageUrl(mAccount.getAvatarUrl(), AgileVolley.getImageLoader());
            if (TextUtils.isEmpty(mAccount.nikename)) {
                nametv.setText("未命名");
            } else {
                nametv.setText(mAccount.nikename);
            }
            if ("2".equals(mAccount.level)) {
                vipIv.setVisibility(View.VISIBLE);
            } else {
                vipIv.setVisibility(View.GONE);
            }
            commentStar.setVisibility(View.VISIBLE);
            commentStar.setRating(mAccount.star);
            blanceTv.setText("");
        } else {
            touxiang.setImageUrl(null, AgileVolley.getImageLoader());
            nametv.setText("未登录");
            vipIv.setVisibility(View.GONE);
            commentStar.setVisibility(View.GONE);
            blanceTv.setText("");
        }
    }


    /**
     * Each click handler checks UserManager's login state at click time. When logged out, it shows
     * a prompt and opens LoginActivity instead of the target screen.
     */
    @OnClick({R.id.rl_user_info, R.id.personalLl})
    public void goToUserInfo(View v) {
        if (UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), AccountActivity1.class));
        } else {
            showToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(R.id.ll_my_wallet)
    public void goToMyWallet(View v) {
        if (UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
        } else {
            showToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(R.id.ll_info_center)
    public void gotoInfoCenter(View v) {
        if (UserManager.getInstance().isLogin()) {
            // The member id comes from mAccount as last read by refreshUserView, not from
            // UserManager at click time.
            WebViewActivity.startWebViewActivity(getActivity(), "信息中心", "http://api.app.example/?action=xinxi&memberid=" + mAccount.id);
        } else {
            showToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(R.id.aboutusLl)
    public void goTOAboutUs(View v) {
        if (UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
        } else {
            showToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
    @OnClick(R.id.ll_check_update)
    public void checkUpdate(View view) {
        checkUpdate();
    }
    /**
     * The loading dialog is shown before check starts and is dismissed only in onFinishCheck. The
     * builder asks for a hint about a new version and for automatic install.
     */
    private void checkUpdate() {
        UpdateHelper updateHelper = new UpdateHelper.Builder(getActivity())
                .checkUrl("https://api.app.example/?action=getapk")
                .isHintNewVersion(true)
                .isAutoInstall(true)
                .build(0);
        showLoadingDialog("检查更新");
        updateHelper.check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {
            }

            @Override
            public void onFinishCheck(UpdateInfo info) {
                dismissLoadingDialog();
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onFinshDownload() {

            }
        });
    }
}
