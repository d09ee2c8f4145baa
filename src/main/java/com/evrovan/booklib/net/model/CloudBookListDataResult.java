package com.evrovan.booklib.net.model;

import java.util.List;

/**
 * One page of the cloud shelf.
 */
public class CloudBookListDataResult {
    public int curPage;
    public int totalPages;
    public int total;
    public List<CloudBookData> items;
}
