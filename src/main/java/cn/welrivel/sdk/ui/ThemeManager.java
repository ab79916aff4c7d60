/*
 * Eagerly created singleton holding one IconConfig, whose getters return fixed drawable resource
 * names, the same strings on every call.
 */
package cn.welrivel.sdk.ui;

/**
 * Names of the user centre's tool icons (drawable resources).
 */
public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();
    /**
     * Created once with the manager, so every caller of getIconConfig gets the same instance.
     */
    private final IconConfig iconConfig = new IconConfig();

    public static ThemeManager getInstance() {
        return instance;
    }

    public IconConfig getIconConfig() {
        return iconConfig;
    }

    /**
     * Holds names only; turning them into drawable ids is left to the caller, for example through
     * a by-name resource lookup.
     */
    public static class IconConfig {
        public String getHomeIconName() {
            return "dx_icon_home";
        }

        public String getBackIconName() {
            return "dx_icon_back";
        }

        public String getCloseIconName() {
            return "dx_header_close";
        }

        public String getAlbumIconName() {
            return "dx_icon_album";
        }

        public String getRefreshIconName() {
            return "dx_icon_refresh";
        }

        public String getMenuIconName() {
            return "dx_icon_menu";
        }

        public String getCameraIconName() {
            return "dx_icon_camera";
        }

        public String getForwardIconName() {
            return "dx_icon_forward";
        }
    }
}
