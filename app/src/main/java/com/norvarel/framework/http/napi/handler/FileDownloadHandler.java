package com.norvarel.framework.http.napi.handler;

/** Downloads the response body into a file (see FileHandler). */
public abstract class FileDownloadHandler extends FileHandler {
    public FileDownloadHandler(String dir, String fileName) {
        super(dir, fileName);
    }

    @Override
    public java.io.File dispatchResponse(com.norvarel.framework.http.napi.HttpRequest request,
                                         com.norvarel.framework.http.napi.HttpResponse response) throws Throwable {
        return dispatchFileResponse(request, response);
    }
}
