// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The result of an AdRequest, delivered to ICliUtils.AdContentListener: an error or the ad's content.
package com.elvenor.advlib.core;

import android.os.Bundle;

public class ICliBundle {
    /** Non-null when the request brought no ad (then the rest is empty). */
    public String lastError;
    /** The kind of the delivered content. */
    public int DataType;
    /** The ad type of the delivered content. */
    public int DataContent;
    /** Extra values a host may read or add before showing the ad. */
    public Bundle tbundle = new Bundle();
}
