package com.evrovan.reader.doggy.event;

/**
 * Posted on RxBus after the user picks a gender; the store page reloads for it.
 */
public class GenderChangeEvent {
}
