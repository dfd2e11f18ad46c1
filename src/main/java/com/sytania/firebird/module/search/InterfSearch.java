/*
 * Declares one callback that starts a search for a given word.
 */
package com.sytania.firebird.module.search;

public interface InterfSearch {
    void startSearch(String word);
}
