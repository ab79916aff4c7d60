/*
 * Maps eight fixed paths to fragment classes and shows the chosen page as a new instance in a
 * container, hiding the pages already shown. The first page added to an empty manager goes in
 * without a back-stack entry. Every later page therefore sits on the back stack under its path,
 * and popping the whole stack for "first" reveals that opening page again. All calls go through
 * the singleton, so the rewriter it holds applies to every navigate.
 */
package cn.welrivel.sdk.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.login.AccountLoginFragment;
import cn.welrivel.sdk.login2.PhoneLoginFragment;
import cn.welrivel.sdk.register.AccountRegisterFragment;
import cn.welrivel.sdk.register.RegisterFragment;
import cn.welrivel.sdk.register2.PhoneRegisterFragment;
import cn.welrivel.sdk.ui.BindPhoneFragment;
import cn.welrivel.sdk.util.LogUtil;

/**
 * Page router of the SDK screens: a path names the page, which is shown in the host's fragment
 * container on top of the current one (hidden, kept on the back stack). "first" goes back to the
 * page the host opened with. A PathRewriter, once set, may turn one path into another.
 */
public class PageRouter {
    private static final String FIRST = "first";
    private static final PageRouter instance = new PageRouter();
    private final Map<String, Class<? extends Fragment>> pages = new HashMap<>();
    private PathRewriter pathRewriter;

    public interface PathRewriter {
        String rewritePath(String path);
    }

    private PageRouter() {
        pages.put("account/login", AccountLoginFragment.class);
        pages.put("phone/login", PhoneLoginFragment.class);
        pages.put("account/register", AccountRegisterFragment.class);
        pages.put("quick/register", RegisterFragment.class);
        pages.put("phone/register", PhoneRegisterFragment.class);
        // Both real-name pages share a simple class name, hence the qualified names.
        pages.put("account/realname/register", cn.welrivel.sdk.register.RealNameRegisterFragment.class);
        pages.put("phone/realname/register", cn.welrivel.sdk.register2.RealNameRegisterFragment.class);
        pages.put("bindphone", BindPhoneFragment.class);
    }

    public static PageRouter getInstance() {
        return instance;
    }

    public void setPathRewriter(PathRewriter pathRewriter) {
        this.pathRewriter = pathRewriter;
    }

    /**
     * The login pages pass their login type as the int and their LoginActivity names the
     * container; other hosts (BindPhoneActivity) pass the container id itself.
     */
    public void navigate(FragmentActivity activity, int containerId, String path, Bundle args) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof LoginActivity) {
            containerId = ((LoginActivity) activity).getFragmentContainerId();
        }
        // The rewrite happens before the "first" check and the page lookup, so a rewriter can send
        // any path back to the opening page or on to another registered page.
        if (pathRewriter != null) {
            path = pathRewriter.rewritePath(path);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (FIRST.equals(path)) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Class<? extends Fragment> page = pages.get(path);
        if (page == null) {
            LogUtil.debug("f_sdk", "no page for path " + path);
            return;
        }
        Fragment current = manager.findFragmentById(containerId);
        // Navigating to the page already visible in the container does nothing, so repeating a
        // call stacks no second copy.
        if (current != null && current.getClass() == page && !current.isHidden()) {
            return;
        }
        try {
            Fragment fragment = page.newInstance();
            // newInstance needs a public no-argument constructor, and a failure there is caught
            // below. Null args become an empty Bundle, so a page always has arguments.
            fragment.setArguments(args == null ? new Bundle() : args);
            FragmentTransaction transaction = manager.beginTransaction();
            List<Fragment> shown = manager.getFragments();
            if (shown == null || shown.isEmpty()) {
                transaction.add(containerId, fragment, path);
            } else {
                for (Fragment f : shown) {
                    if (f != null && !f.isHidden()) {
                        transaction.hide(f);
                    }
                }
                transaction.add(containerId, fragment, path).addToBackStack(path);
            }
            // Allowing state loss lets a call still commit after the host has saved its state.
            // Executing pending transactions at once lets the next navigate's findFragmentById see
            // this page.
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        } catch (Exception e) {
            LogUtil.error("f_sdk", e);
        }
    }
}
