// Stand-in for com.tencent.mm.opensdk.modelmsg.WXMediaMessage (WeChat Open SDK): what a share sends, here a
// web page with its title and description. Members are the ones the app's code calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
