/*
 * Integer codes for three kinds of list item: main, subtitled and checkbox.
 */
package org.telmelin.ingresswatchface.utils;

public class ListItemType {
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_WITH_SUB_TITLE = 1;
    public static final int TYPE_CHECKBOX = 2;
}
