/*
 * Declares access to the application's IManager through a single getter.
 */
package com.jalnotix.app;

public interface IMain {
    public IManager getManager();
}
