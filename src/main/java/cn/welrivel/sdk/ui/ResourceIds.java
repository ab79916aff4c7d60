/*
 * Maps each UI resource role declared in Interfaces to a fixed resource name, grouped by area:
 * home and floating icons, layouts, a login dimension, dialogs and the area picker. Each nested
 * class implements one Interfaces type, and each getter always returns the same literal. The
 * values are resource entry names, not numeric ids, so they must match names in the app's resource
 * files exactly, including case.
 */
package cn.welrivel.sdk.ui;

/**
 * UI 资源名称定义类。
 */
public final class ResourceIds {


    /**
     * The home tab icons come in on and off pairs whose names differ only in the suffix; the other
     * names cover the floating button's default, half and side-hidden states, a red dot and an
     * arrow.
     */
    public static final class HomeIconNames implements Interfaces.HomeIcons {

        @Override public String getHomeHotsOnIcon() {
            return "dx_home_hots_on";
        }

        @Override public String getHomeGiftsOnIcon() {
            return "dx_home_gifts_on";
        }

        @Override public String getHomeGonglueOnIcon() {
            return "dx_home_gonglue_on";
        }

        @Override public String getHomeAccountOnIcon() {
            return "dx_home_account_on";
        }

        @Override public String getHomeHotsOffIcon() {
            return "dx_home_hots_off";
        }

        @Override public String getHomeGiftsOffIcon() {
            return "dx_home_gifts_off";
        }

        @Override public String getHomeGonglueOffIcon() {
            return "dx_home_gonglue_off";
        }

        @Override public String getHomeAccountOffIcon() {
            return "dx_home_account_off";
        }

        @Override public String getFloatIconDefault() {
            return "dx_float_view_icon_default";
        }

        @Override public String getFloatIconDefaultHalf() {
            return "dx_float_view_icon_default_half";
        }

        @Override public String getFloatIconHideLeft() {
            return "dx_float_view_icon_hide_left";
        }

        @Override public String getFloatIconHideRight() {
            return "dx_float_view_icon_hide_right";
        }

        @Override public String getDotRedIcon() {
            return "dx_dot_red";
        }

        @Override public String getArrowIcon() {
            return "dx_arrow";
        }

    }

    /**
     * Layout names for the web page, base dialog, floating view, loading view and the help and
     * tips dialogs, each with the dx_ prefix.
     */
    public static final class DxLayoutNames implements Interfaces.Layouts {

        @Override public String getWebViewPageLayout() {
            return "dx_webview_page";
        }

        @Override public String getBaseDialogLayout() {
            return "dx_base_dialog";
        }

        @Override public String getFloatViewLayout() {
            return "dx_float_view";
        }

        @Override public String getLoadingLayout() {
            return "dx_loading";
        }

        @Override public String getDialogHelpLayout() {
            return "dx_dialog_help";
        }

        @Override public String getDialogTipsLayout() {
            return "dx_dialog_tips";
        }

        @Override public String getTipsLayout() {
            return "dx_tips";
        }

    }

    /**
     * Name of the dimension for the login and register frame height; it uses the pb_ prefix,
     * unlike the dx_ layouts.
     */
    public static final class LoginResourceNames implements Interfaces.LoginDimens {

        @Override public String getLoginRegisterFrameHeight() {
            return "pb_login_register_frame_height";
        }

    }

    /**
     * getDialogLayout returns dx_Dialog with a capital D, so any lookup by name has to match that
     * case.
     */
    public static final class DialogResourceNames implements Interfaces.Dialogs {

        @Override public String getDialogLayout() {
            return "dx_Dialog";
        }

        @Override public String getGiftDialogLayout() {
            return "dx_gift_dialog";
        }

    }

    /**
     * Name of the background used for the area picker's top bar.
     */
    public static final class PickerResourceNames implements Interfaces.Picker {

        @Override public String getAreaPickerTopbarBg() {
            return "pb_area_pickerview_bg_topbar";
        }

    }

}
