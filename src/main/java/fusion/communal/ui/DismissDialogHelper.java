/*
 * The notice body of ConfirmDialogHelper with the button relabelled and its clicks sent to a
 * CloseCallback.
 */
package fusion.communal.ui;

import android.content.Context;
import android.view.View;

/**
 * 不可取消的公告弹窗内容：与 ConfirmDialogHelper 相同，只有一个“关闭”按钮，点按钮回调 CloseCallback
 */
public class DismissDialogHelper extends ConfirmDialogHelper {
    private CloseCallback closeCallback;

    public DismissDialogHelper(Context context) {
        super(context);
        // Overwrites the label that setupContent gave the button.
        actionView.setText("关闭");
    }

    public void setTexts(String title, String content, CloseCallback callback) {
        showTexts(title, content);
        closeCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Replaces the parent's handler entirely, so a ConfirmCallback set through the inherited
        // setTexts is never called.
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    public interface CloseCallback {
        void onClose();
    }
}
