/*
 * A single pager page: it inflates a layout and shows the integer page argument followed by a
 * fixed string in its text view. The hosting activity is kept in onCreate and used as the inflater
 * context in onCreateView.
 */
package br.com.bradafen.adapters.genericadapters.indicators;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.bradafen.santacasaba.pacientes.R;

public class PageFragment extends Fragment
{
    public FragmentActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The activity set in onCreate is used as the inflater context, and the fragment lifecycle
        // runs onCreate before onCreateView. The next line reads the page number with
        // Bundle.getInt, which yields 0 when the key is absent.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.fragment_page, container, false);
        ((TextView) inflate.findViewById(R.id.textView)).setText(getArguments().getInt("com.darwindeveloper.wcviewpager.PAGE") + "45646544546545464654654654654645456465465465");
        return inflate;
    }
}
