/*
 * Runs as a bound Android service that answers locate requests over a binder by taking one
 * address-resolving AMap location fix and sending the result to every caller waiting for it.
 * Requests that arrive while one is outstanding are queued and share that fix; only the request
 * that finds the queue empty starts a client. When the fix arrives, the listener turns a
 * successful result into a MapLocationModel, or into null for a missing or failed result, and
 * notifyCallbacks drains the queue. The client is stopped and destroyed when a new request
 * replaces it and when the service is destroyed.
 */
package com.norvarel.qukan.lib.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 真实的定位实现类
 */
public class IMPLLocationService extends Service {
    
    public static MethodTrampoline sMethodTrampoline;
    
    /**
     * Callbacks waiting for the current fix, in arrival order. Access is guarded by the service's
     * own monitor, which both addCallback and notifyCallbacks take.
     */
    private List<LocationCallback> pendingCallbacks = new ArrayList<>();

// 声明AMapLocationClientOption对象
    public AMapLocationClientOption clientOption = null;
// 声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;

// 声明定位回调监听器

    public AMapLocationListener locationListener = new AMapLocationListener() {

        public static MethodTrampoline sMethodTrampoline;
    
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
    
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 22578, this, new Object[]{aMapLocation}, Void.TYPE);
                if (__result.intercepted && !__result.passThrough) {
                    return;
                }
            }
    
            // A null location still drains the queue, so every waiting callback gets an answer.
            if (aMapLocation == null) {
                notifyCallbacks(null);
                return;
            }
    
            // An error code of 0 marks success. Any other code sends null to the callbacks and
            // logs the code and its message.
            if (aMapLocation.getErrorCode() == 0) {
                final MapLocationModel model = toModel(aMapLocation);
                notifyCallbacks(model);
            } else {
                notifyCallbacks(null);
                AppLog.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
    
        }
    };

    /**
     * Removes one callback at a time under the lock and calls it outside the lock, so a slow
     * remote call does not block addCallback. A callback added during the drain is also served
     * with this result. A RemoteException from one callback is printed, and the remaining
     * callbacks are still called.
     */
    private void notifyCallbacks(MapLocationModel model) {
    
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 22574, this, new Object[]{model}, Void.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return;
            }
        }
    
        while (true) {
            LocationCallback callback;
            synchronized (this) {
                if (pendingCallbacks.size() == 0) {
                    break;
                }
                callback = pendingCallbacks.remove(0);
            }
            try {
                callback.onLocationResult(model);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the coordinates, motion and address fields one-to-one into the model; locationType is
     * turned into its string form.
     */
    private MapLocationModel toModel(AMapLocation aMapLocation) {
    
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 22575, this, new Object[]{aMapLocation}, MapLocationModel.class);
            if (__result.intercepted && !__result.passThrough) {
                return (MapLocationModel) __result.result;
            }
        }
    
        return MapLocationModel.builder()
                .longitude(aMapLocation.getLongitude())
                .latitude(aMapLocation.getLatitude())
                .accuracy(aMapLocation.getAccuracy())
                .altitude(aMapLocation.getAltitude())
                .speed(aMapLocation.getSpeed())
                .bearing(aMapLocation.getBearing())
                .country(aMapLocation.getCountry())
                .province(aMapLocation.getProvince())
                .city(aMapLocation.getCity())
                .district(aMapLocation.getDistrict())
                .street(aMapLocation.getStreet())
                .streetNum(aMapLocation.getStreetNum())
                .cityCode(aMapLocation.getCityCode())
                .adCode(aMapLocation.getAdCode())
                .address(aMapLocation.getAddress())
                .poiName(aMapLocation.getPoiName())
                .aoiName(aMapLocation.getAoiName())
                .road(aMapLocation.getRoad())
                .buildingId(aMapLocation.getBuildingId())
                .locationType(aMapLocation.getLocationType() + "")
                .description(aMapLocation.getDescription())
                .build();
    }
    

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
    
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 22576, this, new Object[]{intent}, IBinder.class);
            if (__result.intercepted && !__result.passThrough) {
                return (IBinder) __result.result;
            }
        }
    
        // Each bind gets a new LocationBinder, but all binders share this service's queue and
        // client.
        return new LocationBinder();
    }

    /**
     * Returns whether the queue already held callbacks before this one was added, which tells
     * locate whether a fix is already under way. Duplicates are not checked, so a callback added
     * twice is called twice.
     */
    private synchronized boolean addCallback(LocationCallback callback) {
    
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(34, 22577, this, new Object[]{callback}, Boolean.TYPE);
            if (__result.intercepted && !__result.passThrough) {
                return ((Boolean) __result.result).booleanValue();
            }
        }
    
        boolean hadPendings = pendingCallbacks.size() != 0;
        pendingCallbacks.add(callback);
        return hadPendings;
    }


    /**
     * Stops any running fix and releases the client before the service is torn down.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * locate may be called from several threads at once, so queue access goes through the
     * synchronized addCallback.
     */
    class LocationBinder extends ILocationService.Stub {
    
        public static MethodTrampoline sMethodTrampoline;
    
        @Override
        public void locate(LocationCallback callback) throws RemoteException {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 22579, this, new Object[]{callback}, Void.TYPE);
                if (__result.intercepted && !__result.passThrough) {
                    return;
                }
            }
    
            Log.d("locationed", "locate() called with: callback = [" + callback + "]");
            // Enqueue first, then start: only the caller that found the queue empty goes on to
            // start a fix. Callers that return here are answered when that fix completes.
            boolean hadCallBacks = addCallback(callback);
            if (hadCallBacks) {
                return;
            }
            // A new client and option object are built for each request that finds the list empty.
            // The field's previous client is stopped, destroyed and replaced, not reused.
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(locationListener);
            // 初始化定位参数
            clientOption = new AMapLocationClientOption();
            // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per client; the listener then drains the whole queue with that single
            // result.
            clientOption.setOnceLocation(true);
            clientOption.setOnceLocationLatest(true);
            clientOption.setNeedAddress(true);
            // Mock locations are rejected.
            clientOption.setMockEnable(false);
            // The request's network timeout is 20000 ms, that is, 20 seconds.
            clientOption.setHttpTimeOut(20000);
            // 给定位客户端对象设置定位参数
            locationClient.setLocationOption(clientOption);
            // 启动定位
            locationClient.startLocation();
        }


    }


}
