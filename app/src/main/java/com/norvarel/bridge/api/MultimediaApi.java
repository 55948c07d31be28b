/*
 * Opens a full-screen image viewer for the page. The argument is parsed into an ImageViewItem and
 * checked in three steps, each of which replies with its own error code. On success the links and
 * the start position go as Intent extras to QWebImageActivity. The reply is sent once
 * startActivity returns, not when the viewer closes.
 */
package com.norvarel.bridge.api;

import android.content.Intent;

import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.apimodel.ResponseItem;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qu.open.upload.showimages.QWebImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultimediaApi extends AbstractApiHandler {

	@JavascriptApi
	public void showImages(Object arg, CompletionHandler handler) {
		// One response object serves every outcome; each error path overwrites errcode and errmsg
		// on it before completing.
		ResponseItem<Object> response = getResp(null);
		// 空检测
		if (null == arg) {
			response.errcode = 1000;
			response.errmsg = "params is error";
			handler.complete(response);
			return;
		}
		// 类型转换错误
		ApiRequest.ImageViewItem object = JSONUtils.fromJson(arg.toString(), ApiRequest.ImageViewItem.class);
		// Checked before the activity, so a bad payload reports 1001 even when no activity exists.
		if (null == object || null == object.links) {
			response.errcode = 1001;
			response.errmsg = "params type is error";
			handler.complete(response);
			return;
		}
		// activity为空
		if (null == getHybridContext().getActivity()) {
			response.errcode = 1002;
			response.errmsg = "webview activity is null";
			handler.complete(response);
			return;
		}
		
		Intent intent = new Intent(getHybridContext().getActivity(), QWebImageActivity.class);
		// 设置图片url
		List<String> linkList = Arrays.asList(object.links); 
		// putStringArrayListExtra needs an ArrayList, so the links are copied out of the
		// fixed-size Arrays.asList view; a null links array is answered above with 1001.
		ArrayList<String> imageUrls = new ArrayList<>();
		imageUrls.addAll(linkList);
		intent.putStringArrayListExtra("image_urls", imageUrls);
		// 设置选择浏览 
		intent.putExtra("image_url_position", object.position);
		getHybridContext().getActivity().startActivity(intent);
		// 返回成功
		handler.complete(response);
	}
}
