/*
 * Tracks whether a fragment is really visible to the user by combining lifecycle callbacks,
 * hide/show changes and the user-visible hint, and sends every change through setVisibilityState.
 * That method acts only on a real change of visibleToUser. It calls onFirstVisible before the
 * first onUserVisible after each view creation. It passes the new state down to shown child
 * LazyFragments and refuses to become visible under a LazyFragment parent that is not visible.
 * Subclasses supply loadData, which runs on every visible transition by default.
 */
package app.session.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 对Fragment进行常用生命周期及状态管理的封装, 构建底层公用框架.
 * 具有以下特点:
 * <p>
 * （1）自动管理Fragment对用户可见状态.
 * （2）区分处理首次可见、恢复可见、和不可见状态时的逻辑.
 * （3）父Fragment和子Fragment的可见状态真正保持一致.
 * （4）在视图创建前，可见状态失效.
 * （5）可通过isReadyToLoad()控制onResume时是否恢复可见状态, 子类可重写该方法.
 */
public abstract class LazyFragment extends FragmentItem {
    /**
     * Reset to true in onDestroyView, so onFirstVisible fires again after the view is rebuilt;
     * while true, onResume does not restore visibility.
     */
    public boolean needsFirstLoad = true;
    /**
     * Until this is set in onActivityCreated, setUserVisibleHint only stores the hint and changes
     * no state.
     */
    public boolean viewCreated = false;
    /**
     * setVisibilityState compares against this value, so repeated calls with the same state do
     * nothing.
     */
    public boolean visibleToUser = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // isHidden() 默认为false，但可以通过FragmentTransaction方法显示隐藏fragment
        // 如果要同时使用ViewPager，注意：此时仍需判断 getUserVisibleHint()
        if (!isHidden() && getUserVisibleHint()) {
            updateVisibility(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        needsFirstLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            updateVisibility(false);
        } else {
            updateVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment currently counted visible is switched off; a hidden one already went
        // invisible through onHiddenChanged.
        if (visibleToUser && getUserVisibleHint()) {
            updateVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores visibility after a pause, but only once the first load has happened. The first
        // transition comes from onActivityCreated, onHiddenChanged or setUserVisibleHint instead.
        if (!needsFirstLoad && !isHidden() && !visibleToUser && getUserVisibleHint()) {
            if (isReadyToLoad()) {
                setVisibilityState(true, true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            if (isVisibleToUser && !visibleToUser) {
                updateVisibility(true);
            } else if (!isVisibleToUser && visibleToUser) {
                updateVisibility(false);
            }
        }
    }

    public final void updateVisibility(boolean shouldBeVisible) {
        setVisibilityState(shouldBeVisible, false);
    }

    public final boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * Only a LazyFragment parent can block visibility; no parent or any other parent type counts
     * as shown.
     */
    public final boolean isParentHidden() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return false;
        }
        if (parent instanceof LazyFragment) {
            return !((LazyFragment) parent).isVisibleToUser();
        }
        return false;
    }

    public final void dispatchVisibilityToChildren(boolean isVisible, boolean requireReady) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof LazyFragment) {
                    // Children that are hidden or whose hint is false are skipped, so they stay
                    // invisible when the parent shows.
                    if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                        ((LazyFragment) fragment).setVisibilityState(isVisible, requireReady);
                    }
                }
            }
        }
    }

    public final void setVisibilityState(boolean shouldBeVisible, boolean requireReady) {
        // handle on parent hidden.
        if (shouldBeVisible) {
            // Example: a child told to show while its LazyFragment parent has visibleToUser false
            // returns here and stays invisible until the parent later dispatches true.
            if (isParentHidden()) {
                return;
            }
        }
        if (visibleToUser == shouldBeVisible) {
            return;
        }
        visibleToUser = shouldBeVisible;
        if (shouldBeVisible) {
            if (needsFirstLoad) {
                needsFirstLoad = false;
                onFirstVisible();
            }
            // With requireReady false, as from updateVisibility, onUserVisible always runs;
            // otherwise it depends on isReadyToLoad, while visibleToUser is already true in both
            // cases.
            if (!requireReady || isReadyToLoad()) {
                onUserVisible();
            }
            dispatchVisibilityToChildren(true, requireReady);
        } else {
            // Children go invisible before this fragment's own onUserInvisible, the reverse of the
            // show order.
            dispatchVisibilityToChildren(false, requireReady);
            onUserInvisible();
        }
    }

    public void onFirstVisible() {
    }

    public void onUserVisible() {
        loadData();
    }

    public abstract void loadData();

    public void onUserInvisible() {
    }

    /**
     * onResume时是否恢复可见状态. 若返回false, 则onResume不会更新可见性状态.
     *
     * @return true if ready for visible callbacks, otherwise false.
     */
    public boolean isReadyToLoad() {
        return true;
    }
}
