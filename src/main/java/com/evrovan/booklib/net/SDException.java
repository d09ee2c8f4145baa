package com.evrovan.booklib.net;

/**
 * A downloaded chapter file could not be created on the storage.
 */
public class SDException extends Exception {
}
