package com.zalrelor.user.fragment.base;

/**
 * Base for the tab fragments: loads their data only once they are shown to the user.
 * isVisible is static, so it is shared by every instance.
 */
public abstract class LazyLoadBaseFragment extends BaseFragment {
    protected static boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();
}
