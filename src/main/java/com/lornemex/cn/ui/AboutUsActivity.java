/*
 * Shows the about screen. onCreate inflates the layout, injects views, makes the title bar's left
 * button close the screen and shows the app version. Row clicks open the suggestion or contact
 * screens, or build an update helper, show a loading dialog and start an update check whose finish
 * callback hides the dialog.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.ContactUsActivity;
import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.update.UpdateHelper;
import com.lornemex.cn.update.listener.OnUpdateListener;
import com.lornemex.cn.update.pojo.UpdateInfo;
import com.litesuits.common.utils.AppUtil;

public class AboutUsActivity extends IdoBaseActivity {
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    RecyclerView re;

    @InjectView(R.id.versionTv)
    TextView versionTv;
    @InjectView(R.id.suggestLl)
    LinearLayout suggestLl;
    @InjectView(R.id.userNotesLl)
    LinearLayout userNotesLl;
    @InjectView(R.id.contactWeLl)
    LinearLayout contactWeLl;
    @InjectView(R.id.check_update_ll)
    LinearLayout checkUpdateLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Injection must follow setContentView, since the views are looked up in the inflated
        // layout; before it every injected field is null.
        ButterKnife.inject(this);

        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The label is a fixed prefix, a space, then the versionName read from this app's package
        // info.
        versionTv.setText("我干 " + AppUtil.getPackageInfo(this).versionName);


    }

    @OnClick(R.id.suggestLl)
    public void goToSuggest(View view) {
        startActivity(new Intent(this, SuggestActivity.class));
    }

    @OnClick(R.id.userNotesLl)
    public void goToUserNotes(View view) {

    }

    @OnClick(R.id.contactWeLl)
    public void goToContactWe(View view) {
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    @OnClick(R.id.check_update_ll)
    public void checkUpdate(View view) {
        // Delegates to the private no-argument overload; the view argument is ignored.
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // 1.创建更新助手对象
        UpdateHelper updateHelper = new UpdateHelper.Builder(this)
                .checkUrl("https://api.update-server.example/?action=getapk")
                .isHintNewVersion(true)
                .isAutoInstall(true)
                .build(0);

        // The dialog is shown before check() is called so it is up when the callbacks begin; only
        // onFinishCheck dismisses it.
        showLoadingDialog("检查更新");

        // 2.设置更新监听器，并检查更新
        updateHelper.check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {
            }

            @Override
            public void onFinishCheck(UpdateInfo updateInfo) {
                // Closes the dialog opened before the check; updateInfo itself is not read here.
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
