/*
 * Error callback for the package check request; it keeps the checker but does nothing on failure.
 */
package naf.sdk.common.abs;

import cn.welrivel.sdk.http.ErrorCallback;

final class SubControllerErrorListener implements ErrorCallback {

    final PackageInfoChecker checker;

    SubControllerErrorListener(PackageInfoChecker paramPackageInfoChecker)
    {
        checker = paramPackageInfoChecker;
    }

    public void onErrorResponse(Exception exception)
    {
    }
}
