// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.ui.front;

/** Told when a TaskCenterAppstoreShellFragment refresh has finished. */
public interface TaskCenterRefreshListener {
    void onRefreshFinish();
}
