/*
 * Base for bridge API handlers: it holds the HybridContext a handler runs in and builds
 * ResponseItem replies and typed parameters by delegating to EntityUtil. Every method first offers
 * the call to the static sMethodTrampoline, passing its own id, this and its arguments; when the
 * result is handled with no exception, result.value is returned, otherwise the local body runs.
 * Response helpers pass two such checks, this class's and then EntityUtil's. getHybridContext
 * yields null until setHybridContext has stored a context.
 */
package com.norvarel.bridge.base.apimodel;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class AbstractApiHandler {

    /**
     * Assigned only by the local body of setHybridContext; getHybridContext may answer from the
     * trampoline without reading it.
     */
    private HybridContext mContext;

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 失败
     */
    public static final int FAIL = 2;

    /**
     * 成功 | 失败
     */
    public static final int COMPLETE = 3;

    /**
     * 取消
     */
    public static final int CANCEL = 4;

    public HybridContext getHybridContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1031, this, new Object[]{}, HybridContext.class);
            if (result.isHandled && !result.hasException) {
                return (HybridContext) result.value;
            }
        }

        return mContext;
    }

    public void setHybridContext(HybridContext context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1032, this, new Object[]{context}, void.class);
            if (result.isHandled && !result.hasException) {
                return;
            }
        }

        this.mContext = context;
    }

    /**
     * 获取默认成功返回数据
     */
    protected ResponseItem getResp() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1033, this, new Object[]{}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                return (ResponseItem) result.value;
            }
        }

        // Binds to EntityUtil.getResp(int, Object), which passes "" as errmsg and, because errcode
        // is SUCCESS (0), ends with code 1.
        return EntityUtil.getResp(SUCCESS, null);
    }

    protected ResponseItem getResp(int errcode, Object data) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1034, this, new Object[]{errcode, data}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                return (ResponseItem) result.value;
            }
        }

        return EntityUtil.getResp(errcode, "", data);
    }

    protected ResponseItem getResp(Object data) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1035, this, new Object[]{data}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                return (ResponseItem) result.value;
            }
        }

        return EntityUtil.getResp(SUCCESS, "", data);
    }

    protected ResponseItem getResp(int errcode, String errmsg, Object data) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1036, this, new Object[]{errcode, errmsg, data}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                return (ResponseItem) result.value;
            }
        }

        return EntityUtil.getResp(errcode, errmsg, data);
    }

    /**
     * A call such as getResp(1, "text") or getResp(1, null) binds here, not to getResp(int,
     * Object), because String is the more specific type; the text becomes msg and data stays null.
     */
    protected ResponseItem getResp(int errcode, String msg) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1037, this, new Object[]{errcode, msg}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                return (ResponseItem) result.value;
            }
        }

        return EntityUtil.getResp(errcode, msg, null);
    }

    /**
     * 将paramsData转换成t
     */
    protected <T> T parseParams(Object paramsData, Class<T> clazz) {
        // The trampoline is asked for Object.class and its value is cast unchecked to T, so a
        // wrong type shows up only where the caller uses the result.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1038, this, new Object[]{paramsData, clazz}, Object.class);
            if (result.isHandled && !result.hasException) {
                return (T) result.value;
            }
        }

        return EntityUtil.parseParams(paramsData, clazz);
    }

    /**
     * Nothing here assigns it; while it is null every method runs its local body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
