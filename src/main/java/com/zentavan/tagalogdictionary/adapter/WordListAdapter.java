/*
 * Backs a ListView-style list of word pairs, filling word_row with EnglishWord and HindiWord.
 * items holds every word and displayedItems the rows shown. The filter swaps displayedItems for a
 * case-insensitive prefix match on EnglishWord, and getCount, getItem and getView all read from
 * it. Rows here get no click handling.
 */
package com.zentavan.tagalogdictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends BaseAdapter implements Filterable {

    private static LayoutInflater inflater = null;
    public List<ListItem> items;
    /**
     * Starts as the same list object as items, so an unfiltered adapter shows items directly.
     */
    private List<ListItem> displayedItems = null;

    Context context;

    public WordListAdapter(List<ListItem> items, Context context) {
        this.items = items;
        displayedItems = this.items;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ListItem> results = new ArrayList<ListItem>();
                // Null or empty text republishes items itself. Otherwise "ma" becomes "MA" and
                // keeps every word starting with those letters in any case, scanning the full list
                // each time.
                if (constraint != null && constraint.length() != 0) {

                    final String filterPattern = constraint.toString()
                            .toUpperCase();
                    for (final ListItem x : items) {
                        if (x.EnglishWord.toUpperCase()
                                .startsWith(filterPattern)) {
                            results.add(x);
                        }
                    }
                    oReturn.count = results.size();
                    oReturn.values = results;
                } else {
                    oReturn.count = items.size();
                    oReturn.values = items;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                displayedItems = (ArrayList<ListItem>) results.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public Object getItem(int position) {
        return displayedItems.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is overwritten, so rows are never
        // reused. With a null root, layout attributes on the row's root element are not applied,
        // and the inflater used is the static one set by the most recent constructor.
        convertView = inflater.inflate(R.layout.word_row, null);

        TextView txtEnglishText = convertView
                .findViewById(R.id.english_text);

        TextView txtHindiText = convertView
                .findViewById(R.id.hindi_text);

        txtEnglishText.setText(displayedItems.get(position).EnglishWord);
        txtHindiText.setText(displayedItems.get(position).HindiWord);

        return convertView;
    }
}
