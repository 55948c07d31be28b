// Stand-in for com.tencent.mm.opensdk.modelmsg.WXWebpageObject (WeChat Open SDK): a shared web page's address.
// Members are the ones the app's code calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
