package com.norvarel.qukan.ui.imageloader.config;

/** What one image load took and how it ended, as ImageReport sends it. */
public class QKImageStatisticConfig {
    /** statusV2 of a load that succeeded. */
    public static final String STATUS_SUCCESS = "1";
    /** statusV2 of a load that failed. */
    public static final String STATUS_FAILED = "0";

    private final String unique;
    private final long duration;
    private final String status;
    private final String errorMsg;
    private final long memorySize;
    private final int width;
    private final int height;
    private final String loadType;
    private final String fromPage;

    public QKImageStatisticConfig(String unique, long duration, boolean success, String errorMsg, long memorySize,
                                  int width, int height, String loadType, String fromPage) {
        this.unique = unique;
        this.duration = duration;
        this.status = success ? STATUS_SUCCESS : STATUS_FAILED;
        this.errorMsg = errorMsg;
        this.memorySize = memorySize;
        this.width = width;
        this.height = height;
        this.loadType = loadType;
        this.fromPage = fromPage;
    }

    public String getUnique() {
        return unique;
    }

    public long getDuration() {
        return duration;
    }

    public long getDurationV2() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusV2() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLoadType() {
        return loadType;
    }

    public String getFromPage() {
        return fromPage;
    }
}
