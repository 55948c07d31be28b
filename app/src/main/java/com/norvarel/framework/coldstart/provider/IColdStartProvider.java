package com.norvarel.framework.coldstart.provider;

/**
 * The service key under which the app registers its cold-start provider
 * ({@code @QkServiceDeclare(api = IColdStartProvider.class)}); the provider itself implements
 * {@link ColdStartProvider}.
 */
public interface IColdStartProvider {
}
