package com.norvarel.qukan.plugin.retriever;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustingRetriever implements Retriever {

	public static MethodTrampoline sMethodTrampoline;

	private static final TrustManager[] trustManagers = new TrustManager[]{
	
		new X509TrustManager() {

			public static MethodTrampoline sMethodTrampoline;

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				if (sMethodTrampoline != null) {
					TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23694, this, new Object[]{}, X509Certificate[].class);
					if (trampolineResult.handled && !trampolineResult.proceed) {
						return (X509Certificate[]) trampolineResult.result;
					}
				}
				return new X509Certificate[0];
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				if (sMethodTrampoline != null) {
					TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23695, this, new Object[]{chain, authType}, Void.TYPE);
					if (trampolineResult.handled && !trampolineResult.proceed) {
						return;
					}
				}
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				if (sMethodTrampoline != null) {
					TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23696, this, new Object[]{chain, authType}, Void.TYPE);
					if (trampolineResult.handled && !trampolineResult.proceed) {
						return;
					}
				}
			}

		}
	
	};

	private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

		public static MethodTrampoline sMethodTrampoline;

		@Override
		public boolean verify(String hostname, SSLSession session) {
			if (sMethodTrampoline != null) {
				TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23697, this, new Object[]{hostname, session}, Boolean.TYPE);
				if (trampolineResult.handled && !trampolineResult.proceed) {
					return (Boolean) trampolineResult.result;
				}
			}
			return true;
		}

	};
	
	private AtomicLong counter = new AtomicLong(0);
	
	private long maxSize = 10 * 1024 * 1024;// default 10MB
	
}
