package com.norvarel.qukan.ad.js;

/**
 * Service api of the ad JavaScript support, registered by BdJsServiceImpl.
 */
public interface AdJsService {
}
