/*
 * Shows chat messages in a ListView with a different layout for each sender type. A static map
 * ties sender type 0 to the local layout and type 1 to the remote layout. The view type comes from
 * each message's `getSenderType`, so rows of one type are recycled only into rows of the same
 * type.
 */
package br.com.bradafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.utils.SignalMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SignalMessageAdapter extends ArrayAdapter<SignalMessage> {

    /**
     * Maps sender type to layout: 0 is local and 1 is remote. The map is unmodifiable after the
     * static block.
     */
    public static final Map<Integer, Integer> layoutByType;

    protected SignalMessageAdapter() {
        super(null, 0);
    }

    static {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();

        map.put(0, R.layout.message_single_local);
        map.put(1, R.layout.message_single_remote);

        layoutByType = Collections.unmodifiableMap(map);
    }

    @Override
    public int getViewTypeCount() {
        // The two entries give two separate recycling pools.
        return layoutByType.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires types from 0 to count minus one, so sender type must be 0 or 1.
        return getItem(position).getSenderType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignalMessage message = getItem(position);

        // A view handed back for reuse already has the matching layout, so inflation happens only
        // when there is none.
        if (null == convertView) {
            int type = getItemViewType(position);
            convertView = LayoutInflater.from(getContext()).inflate(layoutByType.get(type), parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.message_text);

        // The text is set only when the layout has a `message_text` view.
        if (textView != null) {
            textView.setText(message.getContent());
        }

        return convertView;
    }
}
