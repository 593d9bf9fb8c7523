package cn.com.dalratix.android.global.base;

import android.support.v4.app.Fragment;

import rx.subscriptions.CompositeSubscription;

/**
 * Requests added to subscriptions are dropped when the views go, so a late answer does not fill
 * views that subclasses unbind after super.onDestroyView().
 */
public class BaseFragment extends Fragment {
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }
}
