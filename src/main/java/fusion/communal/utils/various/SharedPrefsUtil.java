package fusion.communal.utils.various;

/**
 * The name the welcome page and the channel template use for PrefsUtils: the same file, the
 * same members (getBoolean, contains).
 */
public class SharedPrefsUtil extends PrefsUtils {
}
