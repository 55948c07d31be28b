/*
 * Builds and caches tracker services in three parallel groups, plain, Cmd and Inno, each with one
 * instant service and delay services keyed by strategy. The constructor stores the context and
 * default strategy, then wires each group: a delay service is built around the instant service,
 * becomes that instant service's backup, and is filed in the group's map under the default
 * strategy's id. The getters turn a strategy into an id string, return the group's default delay
 * service for a null id, and otherwise reuse or create a delay service for that id. Each method
 * first consults sMethodTrampoline when it is set.
 */
package com.norvarel.platform.datatracker.service;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.platform.datatracker.IStrategy;
import com.norvarel.platform.datatracker.TrackerService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;

public class TrackerServiceManager {

    /**
     * When set, each method except the constructor asks it first and returns its value if the
     * result is intercepted and not fallThrough.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static final String TAG = "TrackerServiceManager";

    private Context mContext;

    private IStrategy mStrategy;

    private InstantTrackerService mInstantTrackerService;

    private DelayTrackerService mDelayTrackerService;

    /**
     * Plain-group delay services keyed by getStrategyId; holds a null key when the default
     * strategy is null, which HashMap allows.
     */
    private HashMap<String, TrackerService> mTrackerServiceMap;

    private CmdInstantTrackerService mCmdInstantTrackerService;

    private CmdDelayTrackerService mCmdDelayTrackerService;

    private HashMap<String, TrackerService> mCmdTrackerServiceMap;

    private InnoInstantTrackerService mInnoInstantTrackerService;

    private InnoDelayTrackerService mInnoDelayTrackerService;

    private HashMap<String, TrackerService> mInnoTrackerServiceMap;


    /**
     * mStrategy is assigned before the init calls because each of them reads it; the three groups
     * share only the context and strategy.
     */
    public TrackerServiceManager(Context context, IStrategy strategy) {
        mContext = context;
        mStrategy = strategy;
        initTrackerService(context);
        initCmdTrackerService(context);
        initInnoTrackerService(context);
    }

    private void initTrackerService(Context context) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12260, this, new Object[]{context}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        // The null checks mean a repeated call keeps existing services instead of replacing them.
        if (mInstantTrackerService == null) {
            mInstantTrackerService = new InstantTrackerService(context);
        }
        if (mDelayTrackerService == null) {
            // Built around the instant service of the same group and made its backup below, so
            // InstantTrackerService.onPostFailed hands failed batches to this delay service.
            mDelayTrackerService = new DelayTrackerService(context, mStrategy, mInstantTrackerService);
        }
        if (mInstantTrackerService.getBackupTrackerService() == null) {
            mInstantTrackerService.setBackupTrackerService(mDelayTrackerService);
        }
        if (mTrackerServiceMap == null) {
            mTrackerServiceMap = new HashMap<>();
        }
        // For a null mStrategy the key is null; containsKey still keeps an existing entry from
        // being overwritten.
        String strategyId = getStrategyId(mStrategy);
        if (!mTrackerServiceMap.containsKey(strategyId)) {
            mTrackerServiceMap.put(strategyId, mDelayTrackerService);
        }
    }

    /**
     * Two strategies with max 50, period 30 and batch 10 both map to
     * logs_maxEventCount:50_periodSeconds:30_batchEventCount:10 and get the same
     * DelayTrackerService, whatever else differs between them.
     */
    public TrackerService getTrackerService(final IStrategy strategy) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12261, this, new Object[]{strategy}, TrackerService.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackerService) result.value;
            }
        }
        String strategyId = getStrategyId(strategy);

        // A null strategy yields a null id and lands here, returning the default delay service
        // without touching the map.
        if (TextUtils.isEmpty(strategyId)) {
            return mDelayTrackerService;
        }

        if (mTrackerServiceMap == null) {
            mTrackerServiceMap = new HashMap<>();
        }

        TrackerService trackerService = mTrackerServiceMap.get(strategyId);
        // The new delay service shares the group's single instant service, whose backup remains
        // the default delay service set in initTrackerService.
        if (trackerService == null) {
            trackerService = new DelayTrackerService(mContext, strategy, mInstantTrackerService);
        }

        // Stores only when the key is absent, so a cached service is never replaced.
        if (!mTrackerServiceMap.containsKey(strategyId)) {
            mTrackerServiceMap.put(strategyId, trackerService);
        }

        return trackerService;
    }

    /**
     * Same lookup as getTrackerService over the Cmd map, building CmdDelayTrackerService around
     * mCmdInstantTrackerService.
     */
    public TrackerService getCmdTrackerService(final IStrategy strategy) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12262, this, new Object[]{strategy}, TrackerService.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackerService) result.value;
            }
        }
        String strategyId = getStrategyId(strategy);

        if (TextUtils.isEmpty(strategyId)) {
            return mCmdDelayTrackerService;
        }

        if (mCmdTrackerServiceMap == null) {
            mCmdTrackerServiceMap = new HashMap<>();
        }

        TrackerService trackerService = mCmdTrackerServiceMap.get(strategyId);
        if (trackerService == null) {
            trackerService = new CmdDelayTrackerService(mContext, strategy, mCmdInstantTrackerService);
        }

        if (!mCmdTrackerServiceMap.containsKey(strategyId)) {
            mCmdTrackerServiceMap.put(strategyId, trackerService);
        }

        return trackerService;
    }

    /**
     * Same wiring as initTrackerService for the Cmd group; it must run before getCmdTrackerService
     * so new Cmd delay services receive a non-null instant service.
     */
    private void initCmdTrackerService(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12263, this, new Object[]{context}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        if (mCmdInstantTrackerService == null) {
            mCmdInstantTrackerService = new CmdInstantTrackerService(context);
        }
        if (mCmdDelayTrackerService == null) {
            mCmdDelayTrackerService = new CmdDelayTrackerService(context, mStrategy, mCmdInstantTrackerService);
        }
        if (mCmdInstantTrackerService.getBackupTrackerService() == null) {
            mCmdInstantTrackerService.setBackupTrackerService(mCmdDelayTrackerService);
        }
        if (mCmdTrackerServiceMap == null) {
            mCmdTrackerServiceMap = new HashMap<>();
        }
        String strategyId = getStrategyId(mStrategy);
        if (!mCmdTrackerServiceMap.containsKey(strategyId)) {
            mCmdTrackerServiceMap.put(strategyId, mCmdDelayTrackerService);
        }
    }

    /**
     * Inno counterpart of getTrackerService, caching InnoDelayTrackerService instances in
     * mInnoTrackerServiceMap.
     */
    public TrackerService getInnoTrackerService(final IStrategy strategy) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12264, this, new Object[]{strategy}, TrackerService.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackerService) result.value;
            }
        }
        String strategyId = getStrategyId(strategy);
        if (TextUtils.isEmpty(strategyId)) {
            return mInnoDelayTrackerService;
        }
        if (mInnoTrackerServiceMap == null) {
            mInnoTrackerServiceMap = new HashMap<>();
        }
        TrackerService trackerService = mInnoTrackerServiceMap.get(strategyId);
        if (trackerService == null) {
            trackerService = new InnoDelayTrackerService(mContext, strategy, mInnoInstantTrackerService);
        }
        if (!mInnoTrackerServiceMap.containsKey(strategyId)) {
            mInnoTrackerServiceMap.put(strategyId, trackerService);
        }
        return trackerService;
    }

    /**
     * Inno counterpart of initTrackerService; mInnoDelayTrackerService becomes the backup of
     * mInnoInstantTrackerService.
     */
    private void initInnoTrackerService(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12265, this, new Object[]{context}, void.class);
            if (result.intercepted && !result.fallThrough) {
                return;
            }
        }
        if (mInnoInstantTrackerService == null) {
            mInnoInstantTrackerService = new InnoInstantTrackerService(context);
        }
        if (mInnoDelayTrackerService == null) {
            mInnoDelayTrackerService = new InnoDelayTrackerService(context, mStrategy, mInnoInstantTrackerService);
        }
        if (mInnoInstantTrackerService.getBackupTrackerService() == null) {
            mInnoInstantTrackerService.setBackupTrackerService(mInnoDelayTrackerService);
        }
        if (mInnoTrackerServiceMap == null) {
            mInnoTrackerServiceMap = new HashMap<>();
        }
        String strategyId = getStrategyId(mStrategy);
        if (!mInnoTrackerServiceMap.containsKey(strategyId)) {
            mInnoTrackerServiceMap.put(strategyId, mInnoDelayTrackerService);
        }
    }


    /**
     * The key uses only the three numbers: max 100, period 60 and batch 20 give
     * logs_maxEventCount:100_periodSeconds:60_batchEventCount:20. A null strategy gives null,
     * which the getters treat as the default.
     */
    private String getStrategyId(IStrategy strategy) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12266, this, new Object[]{strategy}, String.class);
            if (result.intercepted && !result.fallThrough) {
                return (String) result.value;
            }
        }
        if (strategy == null) {
            return null;
        }

        int max = strategy.getPostMaxEventCount();
        long period = strategy.getPostPeriodSeconds();
        int batch = strategy.getBatchEventCount();
        String strategyKey = "logs_maxEventCount:" + max + "_periodSeconds:" + period + "_batchEventCount:" + batch;
        return strategyKey;
    }

    /**
     * Returns the plain-group instant service built in the constructor; the Cmd and Inno getters
     * below do the same for their groups.
     */
    public TrackerService getInstantTrackerService() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12267, this, new Object[0], TrackerService.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackerService) result.value;
            }
        }
        return this.mInstantTrackerService;
    }

    public TrackerService getCmdInstantTrackerService() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12268, this, new Object[0], TrackerService.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackerService) result.value;
            }
        }
        return this.mCmdInstantTrackerService;
    }

    public TrackerService getInnoInstantTrackerService() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12269, this, new Object[0], TrackerService.class);
            if (result.intercepted && !result.fallThrough) {
                return (TrackerService) result.value;
            }
        }
        return this.mInnoInstantTrackerService;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers alter this manager's cache;
     * the Cmd and Inno map getters behave the same.
     */
    public HashMap<String, TrackerService> getTrackerServiceMap() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12270, this, new Object[0], HashMap.class);
            if (result.intercepted && !result.fallThrough) {
                return (HashMap<String, TrackerService>) result.value;
            }
        }
        return mTrackerServiceMap;
    }

    public HashMap<String, TrackerService> getCmdTrackerServiceMap() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12271, this, new Object[0], HashMap.class);
            if (result.intercepted && !result.fallThrough) {
                return (HashMap<String, TrackerService>) result.value;
            }
        }
        return mCmdTrackerServiceMap;
    }

    public HashMap<String, TrackerService> getInnoTrackerServiceMap() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12272, this, new Object[0], HashMap.class);
            if (result.intercepted && !result.fallThrough) {
                return (HashMap<String, TrackerService>) result.value;
            }
        }
        return mInnoTrackerServiceMap;
    }

}
