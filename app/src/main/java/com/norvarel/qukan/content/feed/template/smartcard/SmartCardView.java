/*
 * A scrolling WebView that shows one smart card: an HTML template from SmartCardCache's local
 * files, plus a JSON data string passed into the page through the _setH5CardData JavaScript
 * function. Construction installs the SmartCardUrlRewriter, the page listener and a local H5
 * bridge. loadCard then either loads a new template's index.html or, for the same template with
 * changed data, only pushes the data. When the listener's onCleared fires, the current data is
 * pushed again, and each successful push sends an exposure report with the template and business
 * ids. dispatchTouchEvent keeps mostly-horizontal drags for the card and leaves other gestures to
 * the parent.
 */
package com.norvarel.qukan.content.feed.template.smartcard;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.base.WebViewCallbacks;
import com.norvarel.qkbase.web.IBridgeFactoryService;
import com.norvarel.qkbase.web.view.wrap.WrapScrollWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.report.impl.ReportSenders;
import com.norvarel.qukan.web.ViewBinder;
import com.norvarel.qukan.web.WebBridgeApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Field;

/**
 * The type Smart card view.
 */
public class SmartCardView extends WrapScrollWebView {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Id of the loaded template; it changes only when a cached template's page is loaded, and
     * isDifferentTemplate compares against it.
     */
    private String templateId;
    private String businessId;
    /**
     * The last data string accepted for the current template; pushCardData sends it, and an
     * identical string is not pushed twice.
     */
    private String cardData;
    // touch
    private float downX;
    /**
     * Reset on DOWN and on every MOVE, so each MOVE is measured from the previous event rather
     * than from the first press.
     */
    private float downY;
    /**
     * True from DOWN until the first MOVE; only that first MOVE may stop the parent from
     * intercepting.
     */
    private boolean touchDown;
    private static boolean horizontalIntercept;
    private WebBridgeApi h5Bridge;
    /**
     * Created on the first getWebManager call and reused after that.
     */
    private BaseWebViewManager webManager2;

    /**
     * Instantiates a new Smart card view.
     *
     * @param context the context
     */
    public SmartCardView(final Context context) {
        super(context);
        initView();
    }

    /**
     * Instantiates a new Smart card view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SmartCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(2, 18623, this, objArr, Void.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return;
            }
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // getWebManager creates the SmartCardWebManager here, and the rewriter gets that same
        // manager.
        setUrlRewriter(new SmartCardUrlRewriter(getWebManager(), this));
        setPageEventListener(pageListener);
        initSettings();
        increaseDrawingCacheSize();
    }

    /**
     * Sets the private mMaximumDrawingCacheSize of the context's ViewConfiguration to
     * Integer.MAX_VALUE by reflection. Any failure, such as the field not being found, is
     * swallowed and leaves the limit unchanged. ViewConfiguration.get returns a cached instance,
     * so other views sharing that configuration see the change too.
     */
    private void increaseDrawingCacheSize() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(2, 18624, this, objArr, Void.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return;
            }
        }
        try {
            final ViewConfiguration configuration = ViewConfiguration.get(getContext());
            if (configuration == null) {
                return;
            }
            Field field = com.norvarel.qukan.patch.utils.ReflectionUtils.findField(configuration, "mMaximumDrawingCacheSize");
            field.setInt(configuration, Integer.MAX_VALUE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Init settings.
     */
    public void initSettings() {
        // bind interface
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18625, this, objArr, Void.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return;
            }
        }
        // The bridge is created for this view and kept in h5Bridge, and ViewBinder then applies
        // its bindings to it.
        h5Bridge = ServiceManager.getService(IBridgeFactoryService.class).createH5LocalBridge(this);
        ServiceManager.getService(ViewBinder.class).applyBinding(h5Bridge);
    }

    /**
     * 加载卡片
     *
     * @param tplId  the template id
     * @param bId    the business id
     * @param jsData the json data
     */
    public void loadCard(String tplId, String bId, String jsData) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {tplId, bId, jsData};
            TrampolineResult invoke = methodTrampoline.invoke(1, 18626, this, objArr, Void.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return;
            }
        }
        // Updated on every call, even when nothing loads, so the next exposure report carries the
        // new business id.
        businessId = bId;
        if (isDifferentTemplate(tplId)) {// 模板不同，重新load卡片文件
            // If the template is not cached, nothing loads and templateId and cardData keep their
            // old values, so a later call with this id loads the page once it is cached.
            if (SmartCardCache.getInstance().isCardCached(tplId)) {
                templateId = tplId;
                cardData = jsData;
                loadUrl("file://" + SmartCardCache.getInstance().getIndexPath(tplId));
            }
        } else {// 模板id相同，刷新数据
            // TextUtils.equals treats two nulls as equal, so unchanged data, null included, causes
            // no push and no report.
            if (!TextUtils.equals(cardData, jsData)) {
                cardData = jsData;
                pushCardData();
            }
        }
    }

    /**
     * Push card data.
     */
    public void pushCardData() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18627, this, objArr, Void.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return;
            }
        }
        // Any exception, including a JSONException from toJsLiteral for text that is not JSON, is
        // swallowed, so no script runs and no exposure is reported.
        try {
            // Example: cardData {"a":1} gives javascript:_setH5CardData({"a":1}), and null gives
            // _setH5CardData(null).
            String url = "javascript:_setH5CardData(" + toJsLiteral(cardData) + ")";
            // evaluateJavascript exists only from KitKat; older versions run the javascript: URL
            // through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(url, null);
            } else {
                loadUrl(url);
            }
            reportCardExposure();
        } catch (Exception e) {
        }
    }

    /**
     * Turns the stored string into a JavaScript argument. Null becomes the literal null, and blank
     * text becomes an empty argument list. A JSON string value is quoted again, and objects,
     * arrays, numbers and booleans become their JSON text through String.valueOf. Only the first
     * JSON value is read, so any text after it is dropped.
     */
    private static String toJsLiteral(String data) throws JSONException {
        if (data == null) {
            return "null";
        }
        if (data.trim().length() == 0) {
            return "";
        }
        Object value = new JSONTokener(data).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    private void reportCardExposure() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(2, 18628, this, objArr, Void.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return;
            }
        }
        // Android's JSONObject.put with a null value leaves the key out, so a missing id is absent
        // from the report rather than null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("template_id", templateId);
            jsonObject.put("business_id", businessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ReportEvent reportEvent = new ReportEvent.ReportEventBuilder(170000, 6, 601)
                .setStatusText(jsonObject.toString())
                .build();
        // Sent at once through the immediate sender, as the map built by ReportEvent.toMap.
        ReportSenders.getImmediateSender().send(170000, reportEvent.toMap());
    }

    private boolean isDifferentTemplate(String tplId) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {tplId};
            TrampolineResult invoke = methodTrampoline.invoke(2, 18629, this, objArr, Boolean.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // templateId starts null, so the first call with a non-null id counts as a different
        // template.
        return !TextUtils.equals(tplId, templateId);
    }

    @Override
    public BaseWebViewManager getWebManager() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18630, this, objArr, BaseWebViewManager.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (BaseWebViewManager) invoke.result;
            }
        }
        if (webManager2 == null) {
            webManager2 = new SmartCardWebManager();
        }
        return webManager2;
    }

    /**
     * A field initializer, so it is already set when the constructor body runs initView and
     * registers it.
     */
    WebViewCallbacks pageListener = new WebViewCallbacks() {
        // A separate trampoline from SmartCardView.sMethodTrampoline; it applies only to this
        // listener's two callbacks.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onCleared() {
            if (sMethodTrampoline != null) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                Object[] objArr = new Object[0];
                TrampolineResult invoke = methodTrampoline.invoke(1, 18632, this, objArr, Void.TYPE);
                if (invoke.handled && !invoke.fallThrough) {
                    return;
                }
            }
            // Re-sends the stored data, which also sends another exposure report.
            pushCardData();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (sMethodTrampoline != null) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                Object[] objArr = {view, new Integer(errorCode), description, failingUrl};
                TrampolineResult invoke = methodTrampoline.invoke(1, 18633, this, objArr, Void.TYPE);
                if (invoke.handled && !invoke.fallThrough) {
                    return;
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * On DOWN the parent may intercept again. On the first MOVE after DOWN, if horizontal travel
     * is at least vertical travel, the parent is told not to intercept for the rest of the
     * gesture, and UP releases it. Example: down at (0,0) then a move to (10,4) keeps the drag for
     * the card, while a move to (3,9) leaves the parent free.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {ev};
            TrampolineResult invoke = methodTrampoline.invoke(1, 18631, this, objArr, Boolean.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        boolean result;
        float atX = ev.getX();
        float atY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = atX;
                this.downY = atY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                touchDown = true;
                horizontalIntercept = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Ties count as horizontal: a move of (5,5) sets result to true.
                result = (Math.abs(atX - downX) >= Math.abs(atY - downY));
                if (getParent() != null && result && touchDown) {
                    getParent().requestDisallowInterceptTouchEvent(result);
                }
                touchDown = false;
                horizontalIntercept = false;
                this.downX = atX;
                this.downY = atY;
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                touchDown = true;
                horizontalIntercept = false;
                break;
        }
        // The event always goes on to the WebView's own handling; this method only steers the
        // parent.
        return super.dispatchTouchEvent(ev);
    }

}
