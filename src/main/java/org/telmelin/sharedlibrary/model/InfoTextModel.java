package org.telmelin.sharedlibrary.model;

/**
 * What the info text dialog edits: the text and its size, each with the key it is sent under.
 * Position 0 to 4 names the info text field that is stored locally.
 */
public class InfoTextModel {
    private int mPosition;
    private String mTextKey;
    private String mTextValue;
    private String mSizeKey;
    private int mSizeValue;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getTextKey() {
        return mTextKey;
    }

    public void setTextKey(String textKey) {
        mTextKey = textKey;
    }

    public String getTextValue() {
        return mTextValue;
    }

    public void setTextValue(String textValue) {
        mTextValue = textValue;
    }

    public String getSizeKey() {
        return mSizeKey;
    }

    public void setSizeKey(String sizeKey) {
        mSizeKey = sizeKey;
    }

    public int getSizeValue() {
        return mSizeValue;
    }

    public void setSizeValue(int sizeValue) {
        mSizeValue = sizeValue;
    }
}
