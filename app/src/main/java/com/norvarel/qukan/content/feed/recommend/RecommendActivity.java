package com.norvarel.qukan.content.feed.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norvarel.feed.news.R;
import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.router.support.RouteParams;
import com.norvarel.qukan.content.base.PluginBaseActivity;
import com.norvarel.qukan.content.feed.recommend.observer.FeedObserverHub;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.statusbar.StatusBarConfig;

public class RecommendActivity extends PluginBaseActivity {
    // Hot-patch hook; when set, each method may be redirected through it.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected void onCreateSuper(Bundle bundle) {
        // Every method opens this way: when the hook returns intercepted with callOriginal false,
        // its result is returned (or the method just returns) and the body below is skipped.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(4, 17481, this, new Object[]{bundle}, void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        super.onCreateSuper(bundle);
        // Fragment setup runs once per creation, right after the base class's own create work.
        onActivityResume();
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17482, this, new Object[0], StatusBarConfig.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (StatusBarConfig) patched.result;
            }
        }
        // Status bar icons are not light, and the content is not fitted to system windows.
        return new StatusBarConfig.StatusBarConfigBuilder().setLightStatusBar(false).setFitsSystemWindow(false).build();
    }

    @Override
    protected void onResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(4, 17483, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        super.onResume();
        // Runs on every resume, including the first one after creation.
        FeedObserverHub.getInstance().notifyRefresh();
    }

    @Override
    public int setCurrentPageCmd() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17480, this, new Object[0], int.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Integer) patched.result;
            }
        }
        return 16681058;
    }

    @Override
    public int getLayoutView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17484, this, new Object[0], int.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Integer) patched.result;
            }
        }
        return R.layout.activity_recommend;
    }

    private void onActivityResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(2, 17485, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        Intent intent = getIntent();
        // With no intent or no parsable item, no fragment is attached and the container stays
        // empty.
        if (intent == null) return;
        NewsItemModel model = QkJsonReader.fromQkJsonObject(RouteParams.getInstance(intent).getObject("field_news_item_element", QkJsonElement.class), NewsItemModel.class);
        if (model == null) return;
        Bundle bundle = new Bundle();
        // The item is parsed into a model and serialized again, so the fragment gets a re-encoded
        // copy under the key it reads in initViews.
        bundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(model));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = createRouteFragment(this, "feed://app/feed/recommend_fragment", bundle);
        // If routing yields no fragment, the transaction is begun but never committed.
        if (fragment != null) {
            transaction.replace(R.id.feed_recommend_video, fragment);
            // Allows the commit even after the activity's state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    private Fragment createRouteFragment(Activity context, String url, Bundle bundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(2, 17486, this, new Object[]{context, url, bundle}, Fragment.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Fragment) patched.result;
            }
        }
        // The bundle is optional, and the router's result is cast to Fragment.
        IRouter router = Router.build(url);
        if (bundle != null) router.with(bundle);
        return (Fragment) router.getFragment(context);
    }


    @Override
    public void onBackPressed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17487, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        boolean stolen = false;
        Fragment baseFeedFragment = manager.findFragmentById(R.id.feed_recommend_video);
        // Any other fragment in the container, or none, falls through to the default back
        // handling.
        if (baseFeedFragment instanceof RecommendVideoFragment) {
            RecommendVideoFragment fragment = (RecommendVideoFragment) baseFeedFragment;
            // A false result means the fragment used the press (for example, by entering full
            // screen), so the activity neither finishes nor calls super.
            if (!fragment.tryLazyLoad()) {
                return;
            }
            stolen = fragment.persistExtras();
        }
        // persistExtras returns true once it has finished the activity itself, so super runs only
        // when it could not do so.
        if (!stolen) {
            super.onBackPressed();
        }
    }
}
