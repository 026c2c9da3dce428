/*
 * Shows word pairs in a RecyclerView and opens TagDetailActivity with the tapped ListItem as the
 * "word" extra. items holds the full list and displayedItems the rows on screen; both start as the
 * same list object. The filter replaces displayedItems with the items whose EnglishWord starts
 * with the typed text, ignoring case. setSwapped decides which word goes in which text view, and
 * rows pick it up only when they are next bound.
 */
package com.zentavan.tagalogdictionary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.model.ListItem;
import com.zentavan.tagalogdictionary.ui.TagDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BilingualWordAdapter extends RecyclerView.Adapter<BilingualWordAdapter.BilingualViewHolder> implements Filterable {

    private static LayoutInflater inflater = null;
    public List<ListItem> items;
    Activity activity;
    boolean swapped = false;
    /**
     * Read by getItemCount and onBindViewHolder; the filter swaps a new list in here rather than
     * changing items.
     */
    private List<ListItem> displayedItems = null;

    public BilingualWordAdapter(List<ListItem> items, Activity context) {
        this.items = items;
        displayedItems = this.items;
        this.activity = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void onBindViewHolder(BilingualViewHolder holder, final int position) {

        ListItem model = displayedItems.get(position);
        holder.englishText.setText(displayedItems.get(position).EnglishWord);
        holder.hindiText.setText(displayedItems.get(position).HindiWord);

        // When swapped, both texts are overwritten after the default assignment. The first view
        // then shows HindiWord on a single line and the second shows EnglishWord; unswapped, the
        // first view wraps again.
        holder.englishText.setSingleLine(swapped);
        if (swapped) {
            holder.englishText.setText(displayedItems.get(position).HindiWord);
            holder.hindiText.setText(displayedItems.get(position).EnglishWord);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, TagDetailActivity.class);
                // ListItem travels through the Intent, so it must be Serializable or Parcelable
                // for putExtra to compile. The item is looked up at tap time from whatever list
                // displayedItems holds then.
                intent.putExtra("word", displayedItems.get(position));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public BilingualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bilingual_word_row, parent, false);

        return new BilingualViewHolder(view);
    }

    public class BilingualViewHolder extends RecyclerView.ViewHolder {

        TextView englishText;
        TextView hindiText;

        public BilingualViewHolder(View itemView) {
            super(itemView);
            englishText = itemView.findViewById(R.id.english_text);
            hindiText = itemView.findViewById(R.id.hindi_text);
        }
    }


    /**
     * Only stores the flag and does not notify the adapter, so visible rows change only after the
     * next rebind, for example after a notifyDataSetChanged call.
     */
    public void setSwapped(boolean swapped) {
        this.swapped = swapped;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ListItem> results = new ArrayList<ListItem>();
                // A null or empty constraint hands back items itself, not a copy, which restores
                // the unfiltered list.
                if (constraint != null && constraint.length() != 0) {

                    // Both sides are upper-cased, so "ab" becomes "AB" and matches "Abaca"
                    // ("ABACA" starts with "AB") but not "Cab", since only prefixes count; every
                    // item needs a non-null EnglishWord.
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
                // Called on the UI thread with the result built above; notifyDataSetChanged then
                // rebinds every visible row against the new list.
                displayedItems = (ArrayList<ListItem>) results.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }


}
