/*
 * An update prompt view with a title, a close icon, a scrollable description and one action text
 * whose label and click meaning follow a small state machine. Clicking the action moves from none
 * to downloading and toggles between downloading and paused. Once updateProgress sees the full
 * size, the state switches to install. Each step notifies the UpdateListener passed to setTexts.
 * setupContent creates the views, so setTexts and the download methods rely on it having run
 * first.
 */
package fusion.communal.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Locale;

import naf.sdk.common.ui.base.BaseLinearLayoutView;
import naf.sdk.common.utils.misc.FLogger;

/**
 * <p>
 * 更新管理
 */
public class UpdateDialog extends BaseLinearLayoutView implements View.OnClickListener {
    /**
     * Set only through setTexts; every callback checks it for null, so events before setTexts are
     * dropped.
     */
    UpdateListener listener;

    /**
     * Click dispatch reads this value. NONE shows the update label, DOWNLOADING a pause label,
     * PAUSED a resume label and INSTALL an install label.
     */
    private static final int STATE_NONE=-1,STATE_DOWNLOADING=1,STATE_PAUSED = 2,STATE_INSTALL=3;
    //更新菜单标题
    private TextView titleView;
    //关闭按钮
    private ImageView closeView;
    private LinearLayout container;
    //更新描述
    private TextView contentView;
    //更新、安装、暂停、继续、
    private TextView actionView;
    //下载进度
    private ProgressBar progressBar;
    //用于显示百分比、已下载大小
    private TextView percentView,sizeView;
    private int state = STATE_NONE;
    private int downloadCount = 0;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupContent() {
        //构造头部布局
        RelativeLayout headLayout = new RelativeLayout(getContext());
        // The ids let later views sit below the header and the container through RelativeLayout
        // BELOW rules.
        headLayout.setId(generateViewId());

        // The header is a fixed 26 dp tall; the title aligns top-left and the close icon fills the
        // height on the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(26));

        titleView = new TextView(getContext());
        titleView.setText("发现新版本");
        titleView.setTextSize(dpToPx(6));
        titleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headLayout.addView(titleView, layoutParams);

        closeView = new ImageView(getContext());
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headLayout.addView(closeView, closeParams);
        getRootLayout().addView(headLayout, params);

        //添加更新描述
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setId(generateViewId());
        // The description container is 100 dp tall and sits below the header; startDownload later
        // inserts the size, bar and percent views above the description.
        RelativeLayout.LayoutParams dataLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(100));
        dataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dataLayoutParams.setMargins(dpToPx(2), dpToPx(10), dpToPx(2), dpToPx(10));

        contentView = new TextView(getContext());
        contentView.setId(generateViewId());
        contentView.setText("检测到新版本");
        contentView.setTextSize(dpToPx(6));
        contentView.setTextColor(Color.BLACK);
        // Scrolling movement lets long update notes scroll inside the fixed-height area.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        //容器
        RelativeLayout.LayoutParams contentHead = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentHead.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        contentHead.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(contentView, contentHead);
        dataLayoutParams.addRule(RelativeLayout.BELOW, headLayout.getId());
        getRootLayout().addView(container, dataLayoutParams);

        //添加按钮事件
        actionView = new TextView(getContext());
        bindClick(actionView);
        actionView.setTextColor(Color.GREEN);
        actionView.setText("立即更新");
        actionView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionParams.topMargin = dpToPx(10);
        // Placed under the container by its id, so the action stays below the description.
        actionParams.addRule(RelativeLayout.BELOW, container.getId());
        getRootLayout().addView(actionView, actionParams);
    }

    private void bindClick(TextView actionView) {
        actionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The action view's meaning depends on state, while the close icon goes straight to
        // onClose.
        if (v == actionView){
            switch (state){
                case STATE_NONE:
                    startDownload();
                    break;
                case STATE_DOWNLOADING:
                    pauseDownload();
                    break;
                case STATE_PAUSED:
                    resumeDownload();
                    break;
                case STATE_INSTALL:
                    notifyInstall();
                    break;
            }
        }else if (v == closeView){
            if (listener != null){
                listener.onClose();
            }
        }
    }

    private void notifyInstall() {
        if (listener != null){
            listener.onInstall();
        }
    }

    /**
     * Inserts the size label, horizontal progress bar and percent label at container indexes 0, 1
     * and 2, pushing the description down. It reuses the view objects an earlier call created. The
     * bar's max of 100 matches the whole-percent values updateProgress sets.
     */
    public void startDownload() {
        actionView.setText("暂停下载");//停止文件下载
        actionView.setTextColor(Color.BLUE);
        actionView.setTextSize(dpToPx(5));
        state = STATE_DOWNLOADING;
        if (sizeView == null){
            sizeView = new TextView(getContext());
        }
        sizeView.setText(" 正在下载新版本 ：");
        sizeView.setTextSize(dpToPx(4));
        sizeView.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(sizeView, 0,sizeParams);
        if (progressBar == null){
            progressBar = new ProgressBar(getContext(),null, android.R.attr.progressBarStyleHorizontal);
        }
        progressBar.setMax(100);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(4));
        container.addView(progressBar,1,progressParams);
        if (percentView == null){
            percentView = new TextView(getContext());
        }
        percentView.setTextColor(Color.GRAY);
        percentView.setTextSize(dpToPx(4));
        LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(percentView,2,percentParams);
        if (listener != null){
            listener.onDownload();
        }
    }
    public void pauseDownload() {
        actionView.setTextColor(Color.RED);
        actionView.setText("继续下载");//文件下载待续
        // While paused, updateProgress ignores incoming sizes, so the bar holds still until
        // resumeDownload restores the downloading state.
        state = STATE_PAUSED;
        if (listener != null){
            listener.onPause();
        }
    }
    public void resumeDownload() {
        actionView.setTextColor(Color.BLUE);
        state = STATE_DOWNLOADING;
        actionView.setText("暂停下载");//停止文件下载
        if (listener != null){
            listener.onResume();
        }
    }

    /**
     * Null or empty texts keep the defaults. titleView and contentView are assigned in
     * setupContent, so this must be called after it.
     */
    public void setTexts(String title, String contentText, UpdateListener clickListener) {
        if(!TextUtils.isEmpty(title))titleView.setText(title);
        if(!TextUtils.isEmpty(contentText)) contentView.setText(contentText);
        listener = clickListener;
    }

    /**
     * 更新进度
     *
     * @param loadedSize 当前已下载字节数
     * @param totalSize 总字节数
     */
    public void updateProgress(long loadedSize, long totalSize) {
        // Both sizes zero means there is nothing to report yet, and the call returns early.
        if(loadedSize==totalSize&&totalSize==0) return;

        // Progress counts only while downloading: progressBar is null before startDownload, and
        // the paused and install states skip the update.
        if (progressBar != null&&state!=STATE_PAUSED&&state!=STATE_INSTALL) {
            // 换算为MB并保留两位小数
            float loadedMb = (float) ((float) Math.round(loadedSize / 1024.0 / 1024.0 * 100.0) / 100.0);
            float totalMb = (float) ((float) Math.round(totalSize / 1024.0 / 1024.0 * 100.0) / 100.0);

            float percent = loadedMb/totalMb;
            FLogger.d("f_sdk","loadedSize=="+loadedMb+","+"totalSize=="+totalMb+",percent=="+percent);
            DecimalFormat df= new DecimalFormat("0.0");// 格式化小数，不足的补0
            String percentText = df.format(percent*100); //返回的是String类型
            if(percentView!=null) {
                percentView.setText(percentText+ "%");
            }
            if(sizeView!=null) {
                sizeView.setText(loadedMb + "M" + "/" + totalMb + "M");
            }
            // This replaces the plain percent text set just above with the labeled two-decimal
            // form.
            percentView.setText("已经下载：" + String.format(Locale.CHINA, "%.2f %%", percent * 100));
            // The install state is entered only when the byte counts match exactly, not when the
            // rounded megabyte values match.
            if(loadedSize==totalSize){
                state = STATE_INSTALL;
            }
            if(state == STATE_INSTALL) {
                actionView.setTextColor(Color.RED);
                actionView.setText("安  装");
            }
            progressBar.setProgress((int) (percent*100));
        }
    }


    interface UpdateListener{
        void onPause();
        void onDownload();

        void onCancel();

        void onResume();

        void onClose();

        void onInstall();
    }


}
