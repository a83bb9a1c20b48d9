/*
 * Angle-bracket tokens for info texts; DefValues.InfoText uses DIGITAL_CLOCK and DATETIME as
 * default values.
 */
package org.telmelin.sharedlibrary;

public class Delimiter {
    public static final String DATETIME = "<DT>";
    public static final String NEXT_EVENT = "<NE>";
    public static final String DIGITAL_CLOCK = "<HM>";
    public static final String DIGITAL_CLOCK_SECONDS = "<HMS>";
    public static final String NEW_LINE = "<NL>";
    public static final String CHECKPOINT = "<CP>";
    public static final String EVENT_COUNT = "<CE>";

}
