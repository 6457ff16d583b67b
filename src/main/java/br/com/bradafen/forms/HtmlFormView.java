/*
 * Read-only row that shows a field title and its answer rendered from HTML, using the review_form
 * layout. Both bind overloads end in the array form, which joins the answers before parsing them
 * as HTML.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;
import java.util.List;

public class HtmlFormView extends LinearLayout {

    TextView tvDescricaoForm;
    TextView tvValor;

    public HtmlFormView(Context context) {
        super(context);

        inflate(context, R.layout.review_form, this);

        tvDescricaoForm = (TextView) findViewById(R.id.tv_descricao_form);
        tvValor = (TextView) findViewById(R.id.tv_valor);
    }

    public void bind(String title, String answer, SubFormDTO subForm, SubFormDTO modelo) {
        List<String> list = new ArrayList<>();

        list.add(answer);
        // Wraps the single answer in a one-element array and delegates to the array overload.
        bind(title, list.toArray(new String[list.size()]), subForm, modelo);

    }

    public void bind(String title, String[] answers, SubFormDTO subForm, SubFormDTO modelo) {
        tvDescricaoForm.setText(title);
        String valor = "";

        // Null or empty answers clear the value text and skip accessibility.
        if(answers!=null && answers.length!=0) {

            for (String answer : answers) {
                // Answers are joined with no separator, so "<b>a</b>" and "b" render as a bold a
                // followed directly by b.
                valor = valor + answer;
            }

           tvValor.setText(Html.fromHtml(valor));

            accessibility();
        }else{
            tvValor.setText("");

        }

    }

    /**
     * Called only after value text has been set; the body is empty here.
     */
    public void accessibility() {
    }
}
