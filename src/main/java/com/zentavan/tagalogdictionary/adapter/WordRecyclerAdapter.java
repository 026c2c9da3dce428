/*
 * Lists word pairs in a RecyclerView using word_row and opens TagDetailActivity with the tapped
 * ListItem under the "word" extra. The full list lives in items and the shown one in
 * displayedItems, which begins as the same object. getFilter returns a filter that rebuilds
 * displayedItems from items by case-insensitive prefix on EnglishWord and then refreshes the whole
 * list.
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

public class WordRecyclerAdapter extends RecyclerView.Adapter<WordRecyclerAdapter.WordViewHolder> implements Filterable {

    private static LayoutInflater inflater = null;
    public List<ListItem> items;
    /**
     * Source for getItemCount and every bind; publishResults replaces it wholesale and never edits
     * it in place.
     */
    private List<ListItem> displayedItems = null;
    Activity activity;


    public WordRecyclerAdapter(List<ListItem> items, Activity context) {
        this.items = items;
        displayedItems = this.items;
        this.activity = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void onBindViewHolder(WordViewHolder holder, final int position) {

        ListItem model = displayedItems.get(position);
        holder.englishText.setText(displayedItems.get(position).EnglishWord);
        holder.hindiText.setText(displayedItems.get(position).HindiWord);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, TagDetailActivity.class);
                // position is the one captured at bind time, and the item is fetched when the row
                // is tapped, from the list displayedItems holds then. Passing it as an extra
                // requires ListItem to be Serializable or Parcelable.
                intent.putExtra("word", displayedItems.get(position));
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.word_row, parent, false);

        return new WordViewHolder(view);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {

        TextView englishText;
        TextView hindiText;

        public WordViewHolder(View itemView) {
            super(itemView);
            englishText = itemView.findViewById(R.id.english_text);
            hindiText = itemView.findViewById(R.id.hindi_text);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs off the UI thread and always scans the full items list, so each new text is
            // matched against every word, not against the current result.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                final List<ListItem> results = new ArrayList<ListItem>();
                if (constraint != null && constraint.length() != 0) {

                    // Upper-casing both sides makes "tu" match "Tube" and "TUNA" alike; a word
                    // that only contains the text, such as "Attune", is left out.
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
                    // With no text, the full items list itself is published, undoing any earlier
                    // filter.
                    oReturn.count = items.size();
                    oReturn.values = items;
                }
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread; after the list is swapped in, notifyDataSetChanged
                // rebinds all visible rows.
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
