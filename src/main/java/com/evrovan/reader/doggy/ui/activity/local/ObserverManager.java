/*
 * Process-wide holder for two observables, one for bookshelf observers and one for
 * intelligent-import observers. Both are created in the constructor and reached through
 * getInstance, which creates the shared instance lazily on first call.
 */
package com.evrovan.reader.doggy.ui.activity.local;

/**
 * @ClassName ObserverManager
 */

public class ObserverManager {
    private static ObserverManager observerManager;

    public BookshelfObservable mObservable;
    public IntelligentImportObservable importObservable;

    public static ObserverManager getInstance() {
        if (observerManager == null) {
            // The lock is the BookPresenter class object, not this class.
            synchronized (BookPresenter.class) {
                // The second check means two threads that both passed the first check still end up
                // with one shared instance.
                if (observerManager == null) {
                    observerManager = new ObserverManager();
                }
            }
        }
        return observerManager;
    }

    public ObserverManager() {
        mObservable = new BookshelfObservable();
        importObservable = new IntelligentImportObservable();
    }

    public void registerObserver(BookShelfObserve observer) {
        mObservable.registerObserver(observer);
    }

    public BookshelfObservable getObserve() {
        return mObservable;
    }

    public void registerImportObserver(IntelligentImportObserve observer) {
        importObservable.registerObserver(observer);
    }
    /**
     * This removes every import observer, not just one caller's.
     */
    public void unRegisterImportObserver() {
        importObservable.unregisterAll();
    }

    public IntelligentImportObservable getImportObserve() {
        return importObservable;
    }
}
