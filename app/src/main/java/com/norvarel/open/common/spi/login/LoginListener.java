package com.norvarel.open.common.spi.login;

/**
 * A listener a login dialog is given by the one who shows it.
 */
public interface LoginListener {
}
