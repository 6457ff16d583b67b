/*
 * Filters a list of Option objects by their text and exposes the matching strings to an
 * auto-complete view. getCount and getItem read the items list rather than the list given to the
 * constructor, so items must be set before the view first asks for a count. ArrayFilter builds a
 * new list in performFiltering and swaps it into items in publishResults.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import br.com.bradafen.forms.Option;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter implements Filterable {

    public List options;
    public ArrayFilter filter;
    public ArrayList items;

    public AutoCompleteAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every later filter request.
        if (filter == null)
            filter = new ArrayFilter();

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return (String) items.get(position);
    }

    public class ArrayFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                // Case-insensitive substring match: the constraint "sa" keeps "Casa" and
                // "Salvador", and options with null text are skipped.
                ArrayList filteredList = new ArrayList(options.size());

                for (Object item : options) {
                    Option option = (Option) item;
                    if (option.getText() != null && option.getText().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(option.getText());
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                // An empty or null constraint copies the current items, not options, so the
                // earlier results stay in place.
                ArrayList filteredList = new ArrayList(items);
                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            if (results.values != null) {
                items = (ArrayList) results.values;
            } else {
                items = new ArrayList();
            }

            // Zero results invalidates the data set rather than only notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

}
