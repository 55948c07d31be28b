/*
 * Attaches an ad state listener to a proxy object by calling its setADStateListener method through
 * reflection. getDeclaredMethod searches only the proxy's runtime class, not its superclasses, and
 * any failure is printed and ignored.
 */
package cn.privenex.bridge.api;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.Method;

public class CPCBindHelper {

    public static void bindAdStateListener(ILotAdObjectProxy mLotAdObjectProxy, ILotAdObjectProxy.ADStateListener adStateListener) {
        MethodBeat.i(268);
    	try {
            Method method = mLotAdObjectProxy.getClass().getDeclaredMethod("setADStateListener", ILotAdObjectProxy.ADStateListener.class);
            method.invoke(mLotAdObjectProxy, adStateListener);
        } catch (Throwable e) {
	    e.printStackTrace();
        }
    	MethodBeat.o(268);
    }
}
