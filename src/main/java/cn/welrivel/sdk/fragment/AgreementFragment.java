/*
 * Shows the agreement title and description from its arguments in the base_help layout. Four views
 * get this fragment as click listener: accept closes the host activity, and the two link views
 * open the privacy or user-agreement URL in AnnouncementActivity. Refuse either closes the page or
 * asks for confirmation, depending on isLogin. initViews must run before initData and
 * setListeners, because both use the view fields it fills.
 */
package cn.welrivel.sdk.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import fusion.communal.utils.various.ResourceUtil;

import naf.sdk.common.components.AnnouncementActivity;
import naf.sdk.common.ui.base.BaseFragment;

/**
 * 用户协议页（与启动页的协议面板相同的 base_help 布局）：同意后关闭；isLogin 为 0 时拒绝也可关闭，
 * 否则拒绝要再确认，确认后退出游戏
 */
public class AgreementFragment extends BaseFragment implements View.OnClickListener {
    private TextView descView, titleView, privacyView, userAgreementView;
    private Button okButton, cancelButton;

    public AgreementFragment() {

    }

    /**
     * All five values go into the arguments bundle, and the fragment keeps no other state.
     * initData and onClick read them back by these same keys.
     */
    public static AgreementFragment newInstance(String desc, String title, String userAgreement, String privacy, int isLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        bundle.putString("title", title);
        bundle.putString("user_agreement", userAgreement);
        bundle.putString("privacy", privacy);
        bundle.putInt("isLogin", isLogin);
        AgreementFragment agreementFragment = new AgreementFragment();
        agreementFragment.setArguments(bundle);
        return agreementFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the layout's root element are not
        // applied against the container.
        return inflater.inflate(ResourceUtil.getInstance().getLayoutId("base_help"), null);
    }

    @Override
    protected void beforeCreateView() {

    }

    @Override
    protected void initViews() {
        descView = getViewByName("tv_desc");
        titleView = getViewByName("tv_title");
        privacyView = getViewByName("tv_privacy");
        userAgreementView = getViewByName("tv_user_agreement");
        okButton = getViewByName("btn_ok");
        cancelButton = getViewByName("btn_cancle");
    }

    @Override
    protected void initData() {
        // Only the description and title are shown as text. The two URLs are read only when their
        // views are clicked.
        descView.setText(getArguments().getString("desc"));
        titleView.setText(getArguments().getString("title"));
    }

    @Override
    protected void setListeners() {
        privacyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            finishHostActivity();
        } else if (v == cancelButton) {
            if (getArguments().getInt("isLogin") == 0) {
                finishHostActivity();
            } else {
                // The cancel label sits on the positive button with no listener, so it only
                // dismisses the dialog. The confirm label sits on the negative button and exits
                // the process through AgreementExitListener. The message embeds the page title.
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                        .setMessage(String.format(Locale.CHINA, "您确定拒绝%s吗?拒绝无法进入游戏...", getArguments().getString("title")))
                        .setPositiveButton("取消", null).setNegativeButton("确定", new AgreementExitListener())
                        .show();
            }
        } else if (v == privacyView) {
            openPage(getArguments().getString("privacy"));
        } else if (v == userAgreementView) {
            openPage(getArguments().getString("user_agreement"));
        }
    }

    /**
     * Both link views share this path and differ only in the argument key they read. A missing
     * argument passes null as the URL.
     */
    private void openPage(String url) {
        Intent intent = new Intent(getActivity(), AnnouncementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 2);
        startActivity(intent);
    }
}
