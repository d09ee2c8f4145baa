package com.evrovan.reader.doggy.ui.activity.local;

import android.database.Observable;

/**
 * The import screen's observers of the scanned files' check boxes.
 */
public class IntelligentImportObservable extends Observable<IntelligentImportObserve> {

    public void notifyItemCheckChanged(boolean isChecked) {
        synchronized (mObservers) {
            for (IntelligentImportObserve observer : mObservers) {
                observer.onChecked(isChecked);
            }
        }
    }
}
