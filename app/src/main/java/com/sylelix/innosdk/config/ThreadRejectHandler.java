/*
 * Handles tasks that a ThreadPoolExecutor refuses. Unless the static trampoline handles the call
 * first, each rejected task is started on a newly created thread outside the pool.
 */
package com.sylelix.innosdk.config;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadRejectHandler implements RejectedExecutionHandler 
{
	public static MethodTrampoline sMethodTrampoline;

	 /**
	  * Package-private, so only code in this package can create the handler.
	  */
	 ThreadRejectHandler() {
	}
	 
	 @Override
	public void rejectedExecution( Runnable runnable, ThreadPoolExecutor executor) 
	{
		MethodTrampoline trampoline = sMethodTrampoline;
		if (trampoline != null) {
			TrampolineResult __result = trampoline.invoke(1, 54, this, new Object[]{runnable, executor}, void.class);
			if (__result.handled && !__result.fallThrough) {
				return;
			}
		}
		// run the rejected task on its own thread instead of dropping it
		NamedThreadFactory thread = new NamedThreadFactory("rejected");
		// A new factory and a new thread are created for every rejection, with no cap, so a
		// sustained overload creates one thread per refused task.
		thread.newThread(runnable).start();
	}
}
