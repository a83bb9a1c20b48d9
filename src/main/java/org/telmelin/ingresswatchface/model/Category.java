package org.telmelin.ingresswatchface.model;

/**
 * Header row that groups the settings rows below it.
 */
public class Category {
    private String mTitle;

    public Category(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
