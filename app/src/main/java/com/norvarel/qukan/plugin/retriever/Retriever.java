package com.norvarel.qukan.plugin.retriever;

public interface Retriever {

	//允许自签发证书
	Retriever trustingRetriever = new TrustingRetriever();
	
	//不允许自签发证书
	Retriever defaultRetriever = new DefaultRetriever();
	
}
