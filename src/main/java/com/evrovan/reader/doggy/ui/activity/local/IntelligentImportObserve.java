package com.evrovan.reader.doggy.ui.activity.local;

/**
 * Told when a scanned file's check box changes, so that the import screen updates its bottom bar.
 */
public interface IntelligentImportObserve {

    void onChecked(boolean isChecked);
}
