/*
 * Implements ITemplateService as one shared instance that passes most calls on to the template
 * managers. WebTplManager decides URL interception and takes configuration, TplSourceManager
 * supplies template html, files, paths, md5 and updates, and TemplateLoader handles preloading.
 * The class holds no state beyond the singleton. Each method first lets sMethodTrampoline answer,
 * and runs its own body only when the call is not intercepted without pass-through.
 */
package com.norvarel.qukan.content.article;

import android.content.Context;

import com.norvarel.qukan.content.article.template.manager.TemplateLoader;
import com.norvarel.qukan.content.article.template.manager.WebTplManager;
import com.norvarel.qukan.content.article.template.source.TplSourceManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

/**
 * 业务统一实现
 *
 */
public class TemplateServiceImpl implements ITemplateService {
    public static MethodTrampoline sMethodTrampoline;


    /**
     * Holder idiom: the JVM initializes InstanceHolder once, on the first getInstance call, so
     * exactly one instance exists even when callers race.
     */
    private static class InstanceHolder {
        public static final TemplateServiceImpl INSTANCE = new TemplateServiceImpl();
    }

    public static TemplateServiceImpl getInstance() {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16569, null, new Object[0], TemplateServiceImpl.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (TemplateServiceImpl) mtr.result;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private TemplateServiceImpl() {
    }

    @Override
    public boolean checkUsable(String name, String url) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16570, this, new Object[]{name, url}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // The name is not used; the decision rests only on the url.
        return WebTplManager.shouldIntercept(url);
    }

    @Override
    public String getTplData(String name) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16571, this, new Object[]{name}, String.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (String) mtr.result;
            }
        }
        TplSourceManager.Data data = TplSourceManager.getInstance().getData(name);
        // Null when TplSourceManager has no data for the name, so callers must handle a missing
        // template.
        return data == null ? null : data.getHtmlData();
    }

    @Override
    public File getTplHtmlFile(String name) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16572, this, new Object[]{name}, File.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (File) mtr.result;
            }
        }
        return TplSourceManager.getInstance().getTplHtmlFile(name);
    }

    @Override
    public String getTplHtmlPath(String name) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16573, this, new Object[]{name}, String.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (String) mtr.result;
            }
        }
        return TplSourceManager.getInstance().getTplHtmlPath(name);
    }

    @Override
    public String getTplMd5(String name) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16574, this, new Object[]{name}, String.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (String) mtr.result;
            }
        }
        return TplSourceManager.getInstance().getCheckedMd5(name);
    }

    @Override
    public void updateArt(String tplId, String params) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16575, this, new Object[]{tplId, params}, Void.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return;
            }
        }
        // Article updates are dropped silently unless ArticleConfig has a features item;
        // updateVideo below has no such check.
        if (ArticleConfig.getFeaturesItem() != null) {
            TplSourceManager.getInstance().updateArtTemplate(tplId, params);
        }
    }

    @Override
    public void updateVideo(String tplId, String params) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16576, this, new Object[]{tplId, params}, Void.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return;
            }
        }
        TplSourceManager.getInstance().updateVideoTemplate(tplId, params);
    }

    @Override
    public void setConfig(Context context, String name, String config, String zipUrl) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16577, this, new Object[]{context, name, config, zipUrl}, Void.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return;
            }
        }
        // All four values are forwarded unchanged; the context is not stored here.
        WebTplManager.setConfig(context, name, config, zipUrl);
    }

    @Override
    public boolean preloadEnable(String tplId) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16578, this, new Object[]{tplId}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // Reports false for every tplId unless the trampoline supplies a result.
        return false;
    }

    @Override
    public void preload(String tplId, String tplUrl) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16579, this, new Object[]{tplId, tplUrl}, Void.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return;
            }
        }
        // tplId is not forwarded; only the url reaches TemplateLoader, with null as its second
        // argument.
        TemplateLoader.getInstance().preload(tplUrl, null);
    }

}
