/*
 * Lists exam history entries in a ListView row with a date and a value. The date text is shown as
 * given. The value is parsed as a float after removing asterisks and formatted with two decimals,
 * or shown with only asterisks removed if parsing fails. Elements of `results` must be
 * `HistoryResult`.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.bradafen.model.ws.contents.HistoryResult;
import br.com.bradafen.santacasaba.pacientes.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ResultadoEvolutivoAdapter extends BaseAdapter {

	public final List results;
	public final Context context;

	public ResultadoEvolutivoAdapter(Context context, List results) {

		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list returns null instead of throwing.
		try {
			return results.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		String rotulo = null;

		SimpleDateFormat datFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		rotulo = ((HistoryResult) results.get(position)).getDtExam();

		// A recycled row is reused, so inflation happens only for new rows.
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.item_evolutivo, null);
		}

		TextView data = (TextView) view.findViewById(R.id.tv_data);
		TextView valor = (TextView) view.findViewById(R.id.tv_valor);

		data.setText(rotulo);

		try {
			// Asterisks are removed before parsing, so "-3.5*" becomes "-3.50". Text
			// that does not parse is shown with only asterisks removed.
			Float valor_ = Float.parseFloat(((HistoryResult) results.get(position)).getValue().replaceAll("[*]", ""));
			// `String.format` uses the default locale, so in pt-BR 3.5 is shown as "3,50".
			rotulo = String.format("%.2f", valor_.floatValue());

			valor.setText(rotulo);

			rotulo = valor.getText().toString();
			rotulo = data.getText().toString();
		} catch (Exception e) {
			// Text that cannot be parsed, such as "positivo*", is shown as "positivo".
			rotulo = ((HistoryResult) results.get(position)).getValue().replaceAll("[*]", "");
			valor.setText(rotulo);

			rotulo = valor.getText().toString();
			rotulo = data.getText().toString();
		}
		return view;
	}

}
