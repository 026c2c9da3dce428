package com.zentavan.tagalogdictionary.model;

/**
 * One row of the translator's chat: the text, which side it sits on, and whether it is a
 * translation rather than the text that was typed.
 */
public class ChatMessage {
    private boolean mLeft;
    private String mMessage;
    private boolean mTranslate;

    public ChatMessage(boolean left, String message, boolean translate) {
        mLeft = left;
        mMessage = message;
        mTranslate = translate;
    }

    public boolean getmLeft() {
        return mLeft;
    }

    public String getmMessage() {
        return mMessage;
    }

    public boolean getmTranslate() {
        return mTranslate;
    }
}
