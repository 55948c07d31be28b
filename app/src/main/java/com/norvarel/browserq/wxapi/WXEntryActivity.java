/*
 * Subclasses LoginWXEntryActivity unchanged, placing that activity's behavior in this package.
 */
package com.norvarel.browserq.wxapi;

import com.norvarel.open.biz.login.activity.LoginWXEntryActivity;

public class WXEntryActivity extends LoginWXEntryActivity{
}
