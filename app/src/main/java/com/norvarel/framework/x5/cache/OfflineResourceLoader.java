/*
 * Serves WebView resources from files under the app cache directory's "h5_local_cache" folder, but
 * only while a config switch is on. getOfflineResponse checks the switch, and resolveLocalFile
 * maps the URL path onto that folder. It accepts the file only if the path ends in a listed
 * resource extension, stays inside the folder after canonicalization, and exists. buildResponse
 * then wraps the file with a MIME type taken from the URL extension. Every failure ends in null,
 * so the WebView loads the URL normally.
 */
package com.norvarel.framework.x5.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.norvarel.framework.core.model.AppConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class OfflineResourceLoader {

	private static Pattern resourcePattern = Pattern
			.compile(".*(.html|.HTML|.css|.CSS|.js|.JS|.gif|.GIF|.png|.PNG|.jpg|.JPG|.webp|.WEBP|.svg|.SVG|.woff|.WOFF|.json|.JSON|.mp3|.MP3|.atlas|.ATLAS|.swf|.SWF|.ani|.ANI|.sk|.SK)$");

	/**
	 * 从本地缓存目录取得离线资源
	 */
	public static WebResourceResponse getOfflineResponse(Context context, String url) {
		if (!isOfflineEnabled()) {
			return null;
		}
		Pair<File, Boolean> resolveResult = resolveLocalFile(context, url);
		// second is true only when every check in resolveLocalFile passed and the file exists, so
		// first is non-null here.
		if (resolveResult.second) {
			WebResourceResponse webResponse = buildResponse(resolveResult.first, url);

			if (webResponse != null) {
				return webResponse;
			}
		}
		return null;
	}

	/**
	 * 解析本地资源文件是否存在
	 */
	private static Pair<File, Boolean> resolveLocalFile(Context context, String url) {
		try {
			Uri uri = Uri.parse(url);
			String filePath = uri.getPath();
			if (filePath == null) {
				return new Pair<>(null, false);
			}

			// Only the URL path is matched, so the query and fragment do not affect the extension
			// test.
			boolean isResource = resourcePattern.matcher(filePath).matches();
			if (!isResource) {
				return new Pair<>(null, false);
			}

			File baseDir = new File(context.getCacheDir() + File.separator + "h5_local_cache");
			File destFile = new File(context.getCacheDir() + File.separator + "h5_local_cache" + filePath);
			// Canonicalization resolves ".." segments; a path like "/a/../../x.js" lands outside
			// the folder and is refused.
			if (!isInsideDir(baseDir, destFile)) {
				return new Pair<>(null, false);
			}
			return new Pair<>(destFile, destFile.exists());
		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<>(null, false);
		}
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// The trailing separator stops a sibling such as "h5_local_cache2" from passing the prefix
		// test.
		String basePath = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	public static boolean isOfflineEnabled() {
		// Offline serving is on only when the stored value is exactly 1; with no stored value the
		// default 0 keeps it off.
		return AppConfig.getValue("sp_key_h5_offline_switch", 0) == 1;
	}

	private static WebResourceResponse buildResponse(File destFile, String url) {
		try {
			// The open stream is handed to the response for the WebView to read, so it is not
			// closed here.
			FileInputStream inputStream = new FileInputStream(destFile);
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			WebResourceResponse response = new WebResourceResponse(mime, "utf-8", inputStream);
			// Headers are set only on API 21 and above; max-age 10800 seconds lets the WebView
			// reuse the file for three hours.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Map<String, String> responseHeaders = new HashMap<>();
				responseHeaders.put("Cache-Control", "public,max-age=10800");
				response.setResponseHeaders(responseHeaders);
			}
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
