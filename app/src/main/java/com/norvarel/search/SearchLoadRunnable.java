/*
 * A Runnable that, each time it runs, asks the search fragment it was built with to show the
 * keyboard.
 */
package com.norvarel.search;

public final class SearchLoadRunnable implements Runnable {

    private final SearchFragment fragment;

    SearchLoadRunnable(SearchFragment fragment) {this.fragment = fragment;}

    @Override
    public void run() {
        fragment.showKeyboard();
    }
}
