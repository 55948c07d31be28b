/*
 * Supplies the cold-start framework's configuration: a debug flag, version name, custom URL,
 * business API, the main and async task lists, extra parameters and an enabled flag. Every method
 * first reads the shared static trampoline. When the trampoline is set and reports the call as
 * handled without proceeding, its result is returned in place of the default body. Defaults are
 * fixed constants, values from QkApp, or lists built from SparkMainMethodEnum and
 * SparkAsyncMethodEnum.
 */
package com.norvarel.open.qbase.coldstart;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.provider.ColdStartProvider;
import com.norvarel.open.qbase.utils.QkApp;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description Q站入口文件的SDK注入
 */
public abstract class ColdStartConfig implements ColdStartProvider {
    /**
     * Shared by every instance and read at the start of each method; while it is null, each method
     * runs only its default body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public boolean isDebugMode() {
        // Copied into a local once so the null check and the invoke use the same reference even if
        // the field changes meanwhile. Each method passes its own fixed id, this instance, no
        // arguments and the expected return type.
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10230, this, new Object[0], boolean.class);
            // Only a result that is handled with proceed false short-circuits. An unhandled
            // result, or one handled with proceed true, falls through to the default below. The
            // result is cast and unboxed, so it must be a Boolean here.
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Default: debug mode is off.
        return false;
    }

    @Override
    public String getVersionName() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10223, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (String) trampolineResult.result;
            }
        }
        // Default values for this and the next two getters come straight from QkApp.
        return QkApp.getVersionName();
    }

    @Override
    public String getCustomUrl() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10224, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (String) trampolineResult.result;
            }
        }
        return QkApp.getCustomUrl();
    }

    @Override
    public String getBusinessApi() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10225, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (String) trampolineResult.result;
            }
        }
        return QkApp.getBusinessApi();
    }

    @Override
    public List<ColdStartTask> getMainTasks() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10227, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (List) trampolineResult.result;
            }
        }
        // values() yields the constants in declaration order, so the list starts with OA_ID,
        // INNO_SDK and DATA_TRACKER and ends with FAST_LOGIN. A new list is built on each call.
        SparkMainMethodEnum[] values = SparkMainMethodEnum.values();
        List<ColdStartTask> list = new ArrayList<>();
        for (SparkMainMethodEnum value : values) {
            list.add(value.task);
        }
        return list;
    }

    @Override
    public List<ColdStartTask> getAsyncTasks() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10228, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (List) trampolineResult.result;
            }
        }
        String currentProcessName = getProcessName();
        // In the process that ProcessHelper reports as the Q runtime, the result is null rather
        // than an empty list, so callers must handle null.
        if (ProcessHelper.isQRuntimeProcess(currentProcessName)) {
            return null;
        }
        // SparkAsyncMethodEnum has a single constant, so this list holds just the QRUNTIME_LATE
        // task.
        SparkAsyncMethodEnum[] values = SparkAsyncMethodEnum.values();
        List<ColdStartTask> list = new ArrayList<>();
        for (SparkAsyncMethodEnum value : values) {
            list.add(value.task);
        }
        return list;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10229, this, new Object[0], Map.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (Map) trampolineResult.result;
            }
        }
        // Default: no extra parameters, returned as null.
        return null;
    }

    @Override
    public boolean isColdStartEnabled() {
        MethodTrampoline trampoline = ColdStartConfig.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 10226, this, new Object[0], boolean.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Default: cold start is enabled.
        return true;
    }
}
