/*
 * Groups getter contracts that each return a resource name as a string. Screens pass these names
 * to by-name lookups instead of using ids, as FloatViewManager does with getFloatIconDefault and
 * ResourceUtils.getDrawableId.
 */
package cn.welrivel.sdk.ui;

/**
 * Resource-name tables of the SDK screens; ResourceIds holds the names.
 */
public interface Interfaces {

    /**
     * Paired on and off icon names for four home entries, then float-ball state icons and two
     * small markers.
     */
    interface HomeIcons {
        String getHomeHotsOnIcon();

        String getHomeGiftsOnIcon();

        String getHomeGonglueOnIcon();

        String getHomeAccountOnIcon();

        String getHomeHotsOffIcon();

        String getHomeGiftsOffIcon();

        String getHomeGonglueOffIcon();

        String getHomeAccountOffIcon();

        String getFloatIconDefault();

        String getFloatIconDefaultHalf();

        String getFloatIconHideLeft();

        String getFloatIconHideRight();

        String getDotRedIcon();

        String getArrowIcon();
    }

    /**
     * Layout names for the web page, dialog, float view, loading and tips screens.
     */
    interface Layouts {
        String getWebViewPageLayout();

        String getBaseDialogLayout();

        String getFloatViewLayout();

        String getLoadingLayout();

        String getDialogHelpLayout();

        String getDialogTipsLayout();

        String getTipsLayout();
    }

    interface LoginDimens {
        String getLoginRegisterFrameHeight();
    }

    interface Dialogs {
        String getDialogLayout();

        String getGiftDialogLayout();
    }

    interface Picker {
        String getAreaPickerTopbarBg();
    }
}
