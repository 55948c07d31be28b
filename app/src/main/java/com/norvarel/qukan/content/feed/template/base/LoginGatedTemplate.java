/*
 * Gates a feed item's binding behind a login check. bindWithLoginCheck either reports the result
 * straight away, or sends the user to the account login route and waits for the item's next
 * activation to check again. The check, the login launch and the refresh all act on a
 * BaseFeedItem, and subclasses receive the outcome through onLoginChecked. notifyUpdate and the
 * attach listener use the item returned by getReferent, and do nothing when it is null.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class LoginGatedTemplate extends WeakHolder {

    public final void bindWithLoginCheck(final BaseFeedItem feedItem) {
        if (LoginGatedTemplate.sMethodTrampoline != null) {
            TrampolineResult result = LoginGatedTemplate.sMethodTrampoline.invoke(17, 17838, this, new Object[]{feedItem}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Without item data no check runs; the item is only refreshed through its page provider.
        if (feedItem.getItemData() == null) {
            notifyUpdate();
        } else {
            // Without a hook result needsLogin returns false, so this path continues to the
            // listener and the login launch below.
            final boolean needLogin = needsLogin(feedItem);
            if (needLogin) {
                onLoginChecked(true, feedItem);
                return;
            }

            // Registered before login is launched, so the item's next onActivated re-runs the
            // check.
            feedItem.addAttachListener(new LifecycleListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onRefresh() {
                    // Callbacks other than onActivated do nothing beyond consulting the hook.
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 17842, this, new Object[0], void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                }


                @Override
                public void onActivated() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 17843, this, new Object[0], void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                    // Uses the held referent rather than the captured argument; if the referent
                    // has been cleared, nothing happens and the listener stays attached.
                    BaseFeedItem feedItem = getReferent();
                    if (feedItem != null) {
                        boolean spNeedLogin = needsLogin(feedItem);
                        onLoginChecked(spNeedLogin, feedItem);
                        // Removed after reporting, so each bindWithLoginCheck call yields one
                        // re-check.
                        feedItem.removeAttachListener(this);
                    }
                }


                @Override
                public void onDeactivated() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 17844, this, new Object[0], void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                }


                @Override
                public void onStateChanged(boolean isFragmentVisible, boolean isViewVisible) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 17845, this, new Object[]{new Boolean(isFragmentVisible), new Boolean(isViewVisible)}, void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                }


                @Override
                public void onUserVisibleChanged(boolean isUserVisible) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 17846, this, new Object[]{new Boolean(isUserVisible)}, void.class);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                }
            });

            launchLogin(feedItem);
        }
    }

    private void launchLogin(BaseFeedItem feedItem) {
        if (LoginGatedTemplate.sMethodTrampoline != null) {
            TrampolineResult result = LoginGatedTemplate.sMethodTrampoline.invoke(2, 17839, this, new Object[]{feedItem}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // The bundle carries a key_login_judge string entry to the login route.
        Bundle bundle = new Bundle();
        bundle.putString("key_login_judge", "key_login_judge");

        IRouter router = Router.build("qkan://app/account_login")
                .with(bundle);

        // With no activity, or one that is finishing, the route is not opened and the item is
        // refreshed instead.
        Activity activity = feedItem.getActivity();
        if (activity == null || activity.isFinishing()) {
            notifyUpdate();
            return;
        }

        Fragment fragment = feedItem.getFragment();
        // Routes from the fragment when it is added, otherwise from the activity.
        if (fragment != null && fragment.isAdded()) {
            router.go(fragment);
        } else {
            router.go(activity);
        }
    }

    public final boolean needsLogin(BaseFeedItem feedItem) {
        if (LoginGatedTemplate.sMethodTrampoline != null) {
            TrampolineResult result = LoginGatedTemplate.sMethodTrampoline.invoke(17, 17841, this, new Object[]{feedItem}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.value;
            }
        }
        // Returns false unless the hook supplies a value; callers treat true as needing login.
        return false;
    }

    protected final void notifyUpdate() {
        if (LoginGatedTemplate.sMethodTrampoline != null) {
            TrampolineResult result = LoginGatedTemplate.sMethodTrampoline.invoke(20, 17840, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        BaseFeedItem feedItem = getReferent();
        if (feedItem != null) {
            // Asks the item's page provider to update this item.
            feedItem.getPageProvider().update(feedItem, "");
        }
    }

    /**
     * Receives the check outcome; it may run later, from the attach listener's onActivated.
     */
    protected abstract void onLoginChecked(boolean needLogin, BaseFeedItem baseFeedItem);

    public LoginGatedTemplate(BaseFeedItem referent) {
        super(referent);
    }

    public static MethodTrampoline sMethodTrampoline;

}
