package com.evrovan.reader.doggy.ui.activity.local;

/**
 * An observer of the bookshelf, registered with ObserverManager.
 */
public interface BookShelfObserve {
}
