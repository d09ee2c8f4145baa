package com.evrovan.reader.doggy.ui.activity.local;

import android.database.Observable;

/**
 * The bookshelf observers registered with ObserverManager.
 */
public class BookshelfObservable extends Observable<BookShelfObserve> {
}
