// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

/** The texts of a cash-task tips card. */
public interface TipsInterface {
    String getActive_name();

    String getActive_name2();

    String getPkgname();

    String getTitle_tip();

    CharSequence getDownload_tip();

    CharSequence getInstall_tip();

    CharSequence getPlay_tip();
}
