/*
 * A subscription's remarks and URL, kept as plain fields that Gson stores as JSON in the
 * subscription list.
 */
package com.belvetec.ang.dto;

public class SubscriptionItem {
    private String remarks;
    private String url;

    public SubscriptionItem(String remarks, String url) {
        this.remarks = remarks;
        this.url = url;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUrl() {
        return url;
    }
}
