/*
 * Holds one settings row's id, title, subtitle, icon resource, row type and selected flag, of
 * which only the selected flag can change after construction. Each shorter constructor chains down
 * to the six-argument one, filling id 0, icon 0 and selection 0, and the two-argument form also
 * picks ListItemType.TYPE_MAIN.
 */
package org.telmelin.ingresswatchface.model;

import org.telmelin.ingresswatchface.utils.ListItemType;

/**
 * One settings row. The type is one of ListItemType; a TYPE_CHECKBOX row shows isSelected (1 is
 * checked, 0 is not).
 */
public class ListItem {
    private int mId;
    private String mTitle;
    private String mSubTitle;
    private int mIcon;
    private int mType;
    /**
     * Kept as an int, not a boolean, so callers compare against 1 and 0 when drawing or toggling a
     * checkbox row.
     */
    private int mIsSelected;

    public ListItem(int id, String title, String subTitle, int icon, int type) {
        this(id, title, subTitle, icon, type, 0);
    }

    public ListItem(int id, String title, String subTitle, int icon, int type, int isSelected) {
        mId = id;
        mTitle = title;
        mSubTitle = subTitle;
        mIcon = icon;
        mType = type;
        mIsSelected = isSelected;
    }

    public ListItem(String title, String subTitle, int icon, int type) {
        this(0, title, subTitle, icon, type);
    }

    /**
     * Plain text row: no icon and the main row type.
     */
    public ListItem(String title, String subTitle) {
        this(title, subTitle, 0, ListItemType.TYPE_MAIN);
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getType() {
        return mType;
    }

    public int getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(int isSelected) {
        mIsSelected = isSelected;
    }
}
