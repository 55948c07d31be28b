/*
 * Places a DetailRecommendFragment into one container through a FragmentManager and later asks
 * that fragment to refresh its preload. It also decides whether an item may use the hot-native
 * template. showRecommend builds a new fragment and replaces whatever the container held. refresh
 * uses the fragment remembered from showRecommend, or otherwise adopts one found in the container.
 * canUseHotNative runs a chain of checks, and the first one that fails returns false. Each public
 * method can be taken over by the static trampoline.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.article.ITemplateService;
import com.norvarel.qukan.content.article.TemplateServiceImpl;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class RecommendPanelController
{
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Fixed at construction; while it is false, canUseHotNative returns false for every input
     * unless a trampoline answers first.
     */
    private final boolean hotNativeEnabled;

    /**
     * Null until showRecommend creates it or refresh finds one in the container.
     */
    private DetailRecommendFragment fragment;
    private FragmentManager fragmentManager;
    private int containerId;
    private ITemplateService templateService;
    
    public RecommendPanelController(FragmentManager fragmentManager, int containerId, boolean hotNative) {
        this.hotNativeEnabled = hotNative;
        // The template service singleton is fetched once and reused for every check.
        this.templateService = TemplateServiceImpl.getInstance();
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }
    
    public void showRecommend(String artId, String token, String detailUrl, String from, String pvId) {
        MethodTrampoline methodTrampoline = RecommendPanelController.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20535, this, new Object[] { artId, token, detailUrl, from, pvId }, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        final FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        // newInstance takes pvId second, unlike this method's parameter order, so arguments must
        // not be passed through positionally.
        this.fragment = DetailRecommendFragment.newInstance(artId, pvId, token, detailUrl, from);
        // replace removes any fragment already in the container. commitAllowingStateLoss also
        // commits after the host state is saved, at the cost that the change may be lost if that
        // state is restored.
        beginTransaction.replace(this.containerId, this.fragment).commitAllowingStateLoss();
    }
    
    public boolean canUseHotNative(NewsItemModel model, String tplName, String tplId) {
        MethodTrampoline methodTrampoline = RecommendPanelController.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20537, this, new Object[] { model, tplName, tplId }, Boolean.TYPE);
            if (result.handled && !result.bypass) {
                // A handled result must carry a Boolean, since it is unboxed with no check.
                return (boolean)result.value;
            }
        }
        // Example: enabled, API 19 or higher, usable template, null model or a model whose source
        // type is not 52, and template data containing data-hotnative="1" together give true; any
        // single miss gives false.
        if (!this.hotNativeEnabled) {
            return false;
        }
        // KITKAT is API level 19, so every lower device is refused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        if (!this.templateService.checkUsable(tplId, tplName)) {
            return false;
        }
        // A null model skips this check rather than failing it.
        if (model != null && model.getSourceType() == 52) {
            return false;
        }
        final String data = this.templateService.getTplData(tplId);
        // TextUtils.isEmpty covers both null and empty data. The marker must match exactly, with
        // double quotes, so data-hotnative='1' is not found.
        return !TextUtils.isEmpty(data) && data.contains("data-hotnative=\"1\"");
    }
    
    public void refresh() {
        MethodTrampoline methodTrampoline = RecommendPanelController.sMethodTrampoline;
        if (methodTrampoline != null) {
            final TrampolineResult invoke = methodTrampoline.invoke(1, 20539, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.bypass) {
                return;
            }
        }
        // When this controller has not created a fragment itself, a DetailRecommendFragment
        // already in the container is adopted and remembered. Any other fragment type is ignored,
        // and then nothing is refreshed.
        if (this.fragment == null) {
            final Fragment fragmentById = this.fragmentManager.findFragmentById(this.containerId);
            if (fragmentById instanceof DetailRecommendFragment) {
                this.fragment = (DetailRecommendFragment)fragmentById;
            }
        }
        if (this.fragment != null) {
            this.fragment.refreshPreload();
        }
    }
}
