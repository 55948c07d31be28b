/*
 * A click callback that takes a boxed Boolean, so agree may also be null.
 */
package com.norvarel.open.common.dialog;

public interface OnDialogClickListener {
    void onClick(Boolean agree);
}
