/*
 * Shows one read-only form answer as a caption and a value text inside an inflated layout. The
 * array overload first applies the sub-form's visibility rule. It then picks a rendering by
 * sub-form type: Schedule and Calendario simple selects are parsed and spelled out as dates, other
 * simple and multiple selects show their labels, and any other type joins the raw values. The
 * single-value overload only builds that array before delegating.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import br.com.bradafen.databinding.ReviewFormBinding;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReviewFormView extends LinearLayout {

    /**
     * Set once in the constructor from the inflated child layout; both bind overloads write
     * through it.
     */
    private ReviewFormBinding binding;

    public ReviewFormView(@NonNull Context context) {
        super(context);

        // Inflating with attachToRoot false and then calling addView keeps the inflated view as a
        // direct child, which is the view the binding is bound to.
        View view = LayoutInflater.from(context).inflate(R.layout.review_form, this, false);
        addView(view);

        binding = ReviewFormBinding.bind(view);
    }

    /**
     * The given value always comes first; for example, value x with child values y and z yields x,
     * y, z for the array overload.
     */
    public void bind(String inputName, String value, SubFormDTO currentSubForm, SubFormDTO parentSubForm){
        ArrayList<String> values = new ArrayList<>();
        values.add(value);

        if (currentSubForm.getChildrenValues() != null && currentSubForm.getChildrenValues().size() > 0){
            for (String itemValue : currentSubForm.getChildrenValues()) {
                values.add(itemValue);
            }
        }


        bind(inputName, values.toArray(new String[values.size()]), currentSubForm, parentSubForm);
    }

    /**
     * Returns true only when the element kind is List, ignoring case, and the option text contains
     * the selecione string resource; any exception while reading the text is printed and leaves
     * the result false.
     */
    public boolean isDefaultOptionList(Option option, String currentElement){
        boolean isDefaultOption = false;

        if ("List".equalsIgnoreCase(currentElement)) {

            try {
                String optionText = option.getText();
                String selectText = getResources().getString(R.string.selecione);
                if (optionText.contains(selectText)) isDefaultOption = true;
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        return isDefaultOption;
    }

    public void bind(String inputName, String[] values, SubFormDTO currentSubForm, SubFormDTO parentSubForm) {



        // The rule result is stored on the sub-form as its last visibility; a failing rule also
        // hides this view.
        boolean isVisible = currentSubForm.getRuleConfig().checkVisible(currentSubForm, parentSubForm);

        if (!isVisible){
            setVisibility(GONE);
            currentSubForm.setLastVisibility(false);

        }
        else{
            currentSubForm.setLastVisibility(true);
        }

        binding.tvDescricaoForm.setTextColor(getResources().getColor(R.color.places_text_black_alpha_26));
        binding.tvDescricaoForm.setText(inputName);


        // With no values the value text is cleared and all type handling is skipped, though
        // visibility and caption are already applied.
        if (values == null || values.length == 0) {
            binding.tvValor.setText("");
            return;
        }

        String finalTextValue = "";
        if (currentSubForm.getType().equalsIgnoreCase("SimpleSelect")){
            // Date selects parse the sub-form's own first stored value, not the values passed in.
            if (currentSubForm.getSelectType() != null && (currentSubForm.getSelectType().equalsIgnoreCase("Schedule") || currentSubForm.getSelectType().equalsIgnoreCase("Calendario"))){
                Date date = null;
                String values2 = "";

                // Try each supported date format in turn
                try{
                    // Formats are tried from ISO to US month name to day-first with slashes, then
                    // dashes; if all fail, the value is shown as empty text.
                    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
                    isoFormat.setLenient(false);
                    date =  isoFormat.parse(currentSubForm.getValue()[0]);
                }
                catch (ParseException e){
                    try{

                        date =  new SimpleDateFormat(("MMM dd, yyyy"), Locale.US).parse(currentSubForm.getValue()[0]);

                    }
                    catch (ParseException e1){
                        try{

                            date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(currentSubForm.getValue()[0]);

                        }
                        catch (ParseException e2){
                            try{

                                date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(currentSubForm.getValue()[0]);

                            }
                            catch (ParseException e3){
                                date = null;
                            }
                        }
                    }
                }




                // The month name comes from the default locale, and the pattern's trailing space
                // leaves two spaces before the second de.
                if (date != null) values2 += new SimpleDateFormat("dd").format(date) + " de " + new SimpleDateFormat("MMMM ").format(date) + " de " +  new SimpleDateFormat("yyyy").format(date);

                finalTextValue = values2;
            }
            else{
                // An absent or empty label list, or a first label equal to the lb_selecione
                // placeholder, shows nothing; otherwise only the first label is shown.
                if (currentSubForm.getLabel() == null || currentSubForm.getLabel().length == 0 || currentSubForm.getLabel()[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                    finalTextValue = "";
                }
                else{
                    finalTextValue = currentSubForm.getLabel()[0];
                }

            }
        }
        else if (currentSubForm.getType().equalsIgnoreCase("MultipleSelect")){

            if (currentSubForm.getLabel() != null && currentSubForm.getLabel().length != 0) {

                String valuesDeCombo = "";
                // The last label gets a bullet unless it is empty; each earlier label gets a
                // bullet and newline only when the first label is not the placeholder, so labels A
                // and B give a bullet A line then a bullet B.
                for (int i = 0; i < currentSubForm.getLabel().length; i++) {
                    if (i == currentSubForm.getLabel().length - 1) {
                        valuesDeCombo = valuesDeCombo.concat(!currentSubForm.getLabel()[i].isEmpty() ? "\u2022 " + currentSubForm.getLabel()[i] : "");
                    }
                    else{
                        if (!currentSubForm.getLabel()[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione))) {
                            valuesDeCombo = valuesDeCombo.concat("\u2022 " + currentSubForm.getLabel()[i] + "\n");
                        }
                    }
                }

                finalTextValue = valuesDeCombo;
            }
            else{
                finalTextValue = "";
            }

        }
        else{
            // Values are joined with space, newline, space and null becomes empty; no separator is
            // added while the text is still empty, so an empty string followed by b gives just b.
            for (String value : values) {
                if (!finalTextValue.equals("")) {
                    finalTextValue = finalTextValue.concat(" \n ");
                }
                if (value == null) value = "";

                finalTextValue = finalTextValue.concat(value);
            }
        }


        // A DateTime whose passed values produced no text falls back to joining the sub-form's
        // stored values the same way.
        if (currentSubForm.getType().equalsIgnoreCase("DateTime") && finalTextValue.isEmpty()) {
            for (String value : currentSubForm.getValue()) {
                if (!finalTextValue.equals("")) {
                    finalTextValue = finalTextValue.concat(" \n ");
                }
                if (value == null) value = "";
                finalTextValue = finalTextValue.concat(value);

            }

        }


        binding.tvValor.setText(finalTextValue);


        // A Password text type switches the value text to the password input variation.
        if (currentSubForm.getTextType() != null && currentSubForm.getTextType().equals("Password")){
            binding.tvValor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }
}
