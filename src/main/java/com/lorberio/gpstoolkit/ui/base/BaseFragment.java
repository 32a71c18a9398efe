/*
 * Gives fragments a fixed view setup and shared helpers. onCreateView inflates the layout a
 * subclass names, binds its annotated views, builds a loading popup and then calls initView,
 * loadData and initListener in that order; onDestroyView releases the bindings. Server callbacks
 * can reuse handleOkGoError to close that popup and show the failure text.
 */
package com.lorberio.gpstoolkit.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lorberio.gpstoolkit.core.reward.RewardTracker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.model.Response;

/**
 * Base of the tab and tool fragments: inflates the layout, binds the views, then initView,
 * loadData and initListener.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Built in onCreateView before any hook runs, so initView, loadData and initListener may
     * already show it; it stays null until the view is created.
     */
    public LoadingPopupView loadingPopup;

    public TTAdNative adNative;
    public TTNativeExpressAd nativeExpressAd;
    public long startTime;
    public boolean isVisible;
    public TTRewardVideoAd rewardVideoAd;
    public RewardTracker helper;
    public int retryCount;
    public int pageIndex;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingPopup = new XPopup.Builder(getActivity()).asLoading("加载中...");
        initView();
        loadData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if onCreateView never bound views; unbinding clears the bound view fields so they
        // don't outlive the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected int getLayoutResourceId() {
        return getLayoutId();
    }

    /**
     * Returns 0 unless overridden; 0 names no layout, so each subclass overrides this or
     * getLayoutResourceId.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public BaseFragment getFragment() {
        return this;
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared error path of the server calls: closes the loading popup and tells the user.
     */
    public void handleOkGoError(Response<String> response) {
        // Dismisses first so the spinner does not stay up behind the toast; the message is the
        // exception text of the failed response.
        loadingPopup.dismiss();
        showToast("网络请求失败：" + response.getException().getMessage());
    }
}
