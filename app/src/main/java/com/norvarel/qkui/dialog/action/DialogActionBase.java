/*
 * Base class whose only member is a static trampoline field, null by default.
 */
package com.norvarel.qkui.dialog.action;

import com.norvarel.qukan.patch.MethodTrampoline;

public class DialogActionBase {

    public static MethodTrampoline sMethodTrampoline;
}
