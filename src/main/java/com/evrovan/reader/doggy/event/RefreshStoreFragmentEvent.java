package com.evrovan.reader.doggy.event;

/**
 * Posted on RxBus to load another url into the store's first page.
 */
public class RefreshStoreFragmentEvent {
    public String url;

    public RefreshStoreFragmentEvent(String url) {
        this.url = url;
    }
}
