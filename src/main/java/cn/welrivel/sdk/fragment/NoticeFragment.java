/*
 * Gives WebPageFragment its page URL under the "webview_url" argument. typeId is accepted but
 * never stored.
 */
package cn.welrivel.sdk.fragment;

import android.os.Bundle;

/**
 * 初始化公告页：noticeCfg 是公告页地址，按网页页面展示（typeId 只是公告类别，页面用不到）；
 * 页面关闭时 AnnouncementActivity 通知初始化继续
 */
public class NoticeFragment extends WebPageFragment {

    public NoticeFragment() {

    }

    public static NoticeFragment newInstance(String noticeCfg, String typeId) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", noticeCfg);
        NoticeFragment noticeFragment = new NoticeFragment();
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }
}
