/*
 * A FileProvider subclass that adds no behavior; all of its URI mapping comes from FileProvider
 * itself.
 */
package cn.welrivel.sdk.component;

import android.support.v4.content.FileProvider;

public class QxProvider extends FileProvider {
}
