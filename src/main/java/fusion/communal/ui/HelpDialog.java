/*
 * Non-cancelable dialog that shows a ProtocolInfo's title and description, links to its privacy
 * and user agreement pages, and OK and cancel buttons. Callers set the announcement and listener
 * before the dialog is shown, because onCreate reads the announcement only once to fill in the
 * text. Button presses are passed to the listener, and the two link views open
 * AnnouncementActivity with the matching URL.
 */
package fusion.communal.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fusion.communal.utils.various.ResourceUtil;

import naf.sdk.common.bean.ProtocolInfo;
import naf.sdk.common.components.AnnouncementActivity;

/**
 * 用户协议弹窗
 */
public class HelpDialog extends AlertDialog implements View.OnClickListener {

    TextView descView, titleView, privacyView, userAgreementView;
    Button okButton, cancelButton;

    private ProtocolInfo announcement;

    private Listener listener;

    public HelpDialog(Context context) {
        this(context, THEME_HOLO_LIGHT);
    }

    public HelpDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setAnnouncement(ProtocolInfo announcement) {
        this.announcement = announcement;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps cannot close the dialog, so only the buttons decide the
        // outcome.
        setCancelable(false);

        // The layout and view ids are looked up by name at runtime through ResourceUtil.
        setContentView(ResourceUtil.getInstance().getLayoutId("base_help"));

        descView = findViewById(ResourceUtil.getInstance().getId("tv_desc"));
        titleView = findViewById(ResourceUtil.getInstance().getId("tv_title"));
        privacyView = findViewById(ResourceUtil.getInstance().getId("tv_privacy"));
        userAgreementView = findViewById(ResourceUtil.getInstance().getId("tv_user_agreement"));
        okButton = findViewById(ResourceUtil.getInstance().getId("btn_ok"));
        cancelButton = findViewById(ResourceUtil.getInstance().getId("btn_cancle"));

        privacyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without an announcement, the layout's default text stays in place.
        if (announcement != null) {
            descView.setText(announcement.getDesc());
            titleView.setText(announcement.getTitle());
        }
    }

    @Override public void onClick(View v) {
        if (v == cancelButton) {
            // With an announcement whose isLogin is 0, cancel acts like confirm and closes the
            // dialog. Otherwise onCancel is called and the dialog stays open, so the listener has
            // to close it.
            if (listener != null && announcement != null) {
                if (announcement.getIsLogin() == 0) {
                    listener.onConfirm(this);
                    dismiss();
                } else {
                    listener.onCancel(this);
                }
            } else if (listener != null) {
                listener.onCancel(this);
            }
        } else if (v == okButton) {
            if (listener != null) {
                listener.onConfirm(this);
            }
            dismiss();
        }else if (v == privacyView && announcement != null){
            Intent intent = new Intent(getContext(), AnnouncementActivity.class);
            intent.putExtra("url", announcement.getBePrivacy());
            intent.putExtra("type",2);
            getContext().startActivity(intent);
        }else if (v== userAgreementView && announcement != null){
            Intent intent = new Intent(getContext(), AnnouncementActivity.class);
            intent.putExtra("url", announcement.getBeProtocol());
            intent.putExtra("type",2);
            getContext().startActivity(intent);
        }

    }

    /**
     * Receives the dialog itself, so the caller can choose to dismiss it or keep it open.
     */
    public interface Listener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
