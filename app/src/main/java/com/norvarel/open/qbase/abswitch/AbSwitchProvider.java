package com.norvarel.open.qbase.abswitch;

/**
 * An app's own source of feature switches, in place of the server's; AllsparkService may give
 * one (the app gives none).
 */
public interface AbSwitchProvider extends AbSwitchConfig {
}
