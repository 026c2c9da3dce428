/*
 * Feeds a chat list, picking one of four row layouts per message from whether it is a translation
 * and whether it sits on the left. Messages are kept twice, in the ArrayAdapter's own storage and
 * in messages, and getItem and getCount read only messages. getView inflates a new row on each
 * call and returns convertView unchanged when the item is null.
 */
package com.zentavan.tagalogdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.model.ChatMessage;

import java.util.ArrayList;

public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {

    String targetLanguage = "";
    String sourceText = "";
    /**
     * Only add and clear keep this in step with the superclass. Other ArrayAdapter mutators such
     * as insert or remove change only the superclass store, which getItem and getCount never
     * consult.
     */
    private ArrayList<ChatMessage> messages = new ArrayList();

    public ChatMessageAdapter(Context context, int textviewResourceid) {
        super(context, textviewResourceid);
    }

    @Override
    public void add(ChatMessage message) {
        super.add(message);
        messages.add(message);
    }


    /**
     * Note the order: the first argument is stored as sourceText and the second as targetLanguage.
     */
    public void setLanguages(String s, String t) {
        this.targetLanguage = t;
        this.sourceText = s;
    }

    @Override
    public ChatMessage getItem(int index) {
        return this.messages.get(index);
    }

    @Override
    public void clear() {
        super.clear();
        this.messages.clear();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ChatMessage chatMessageObj = getItem(position);
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (chatMessageObj != null) {
            // For example, a translated message on the left gets chat_translate_left, and an
            // untranslated one on the right gets chat_source_right.
            if (chatMessageObj.getmTranslate()) {
                if (chatMessageObj.getmLeft()) {
                    row = inflater.inflate(R.layout.chat_translate_left, parent, false);
                } else {
                    row = inflater.inflate(R.layout.chat_translate_right, parent, false);
                }
            } else {
                if (chatMessageObj.getmLeft()) {
                    row = inflater.inflate(R.layout.chat_source_left, parent, false);
                } else {
                    row = inflater.inflate(R.layout.chat_source_right, parent, false);
                }
            }

            TextView msg = row.findViewById(R.id.message);
            msg.setText(chatMessageObj.getmMessage());
        }
        return row;
    }
}
