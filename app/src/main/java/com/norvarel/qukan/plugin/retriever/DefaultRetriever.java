package com.norvarel.qukan.plugin.retriever;

import com.norvarel.qukan.patch.MethodTrampoline;

public class DefaultRetriever implements Retriever {

	public static MethodTrampoline sMethodTrampoline;

	private long maxSize = 10 * 1024 * 1024; //defaut 10MB

}
