package com.norvarel.qu.open.core.model;

/**
 * Bytes of a video fetched over HTTP and over P2P, and how it was fetched.
 */
public class P2PDownloadInfo {
    private long httpSize;
    private long p2pSize;
    private String downType = "";
    private String url = "";

    public P2PDownloadInfo() {
    }

    public P2PDownloadInfo(long httpSize, long p2pSize) {
        this.httpSize = httpSize;
        this.p2pSize = p2pSize;
    }

    public P2PDownloadInfo(XLP2PInfo info, String url) {
        if (info != null) {
            httpSize = info.httpSize;
            p2pSize = info.p2pSize;
        }
        this.url = url;
        downType = "xunlei";
    }

    public long getHttpSize() { return httpSize; }
    public long getP2pSize() { return p2pSize; }
    public String getDownType() { return downType; }
    public void setDownType(String downType) { this.downType = downType; }
    public String getUrl() { return url; }
}
