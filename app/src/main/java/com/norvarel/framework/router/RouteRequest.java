package com.norvarel.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

/** One route: its URI, arguments and request code; opened through the Router's table. */
public class RouteRequest implements IRouter {
    private static final String TAG = "Router";

    private final String uri;
    private final String path;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;

    RouteRequest(String uri) {
        this.uri = uri == null ? "" : uri;
        int q = this.uri.indexOf('?');
        this.path = q >= 0 ? this.uri.substring(0, q) : this.uri;
        if (q >= 0) {
            // Query parameters of the URI become string arguments.
            try {
                Uri parsed = Uri.parse(this.uri);
                for (String name : parsed.getQueryParameterNames()) {
                    extras.putString(name, parsed.getQueryParameter(name));
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "bad route query: " + this.uri);
            }
        }
    }

    public String getUri() {
        return uri;
    }

    /** The URI without its query: the key of the route table. */
    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    @Override
    public IRouter with(String key, Object value) {
        if (key == null) return this;
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            extras.putString(key, String.valueOf(value));
        }
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public boolean go(Context context) {
        if (context == null) return false;
        Intent intent = buildIntent(context);
        if (intent == null || Router.intercepted(context, this)) return false;
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + uri, e);
            return false;
        }
    }

    @Override
    public boolean go(android.support.v4.app.Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) return false;
        Intent intent = buildIntent(fragment.getActivity());
        if (intent == null || Router.intercepted(fragment, this)) return false;
        try {
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open " + uri, e);
            return false;
        }
    }

    @Override
    public Object getFragment(Object context) {
        Class<?> target = Router.findTarget(path);
        if (target == null || Router.intercepted(context, this)) return null;
        try {
            Object fragment = target.newInstance();
            Bundle args = new Bundle(extras);
            if (fragment instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) fragment).setArguments(args);
            } else if (fragment instanceof android.app.Fragment) {
                ((android.app.Fragment) fragment).setArguments(args);
            } else {
                Log.w(TAG, uri + " is no fragment: " + target.getName());
                return null;
            }
            return fragment;
        } catch (Exception e) {
            Log.w(TAG, "cannot create fragment for " + uri, e);
            return null;
        }
    }

    private Intent buildIntent(Context context) {
        Class<?> target = Router.findTarget(path);
        if (target == null) {
            Log.w(TAG, "no route for " + uri);
            return null;
        }
        if (!Activity.class.isAssignableFrom(target)) {
            Log.w(TAG, uri + " is no activity: " + target.getName());
            return null;
        }
        Intent intent = new Intent(context, target);
        if (!TextUtils.isEmpty(uri)) {
            intent.setData(Uri.parse(uri));
        }
        intent.putExtras(extras);
        return intent;
    }
}
