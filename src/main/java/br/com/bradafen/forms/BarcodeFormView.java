/*
 * Renders a single text field for a barcode-backed form entry, with an icon that starts a camera
 * scan and a label taken from the sub-form title. bind wires the icon click and a text watcher
 * that copies every edit into the sub-form value as a one-element array. startBarcodeScan launches
 * the scanner with the sub-form identifier as an extra. Results arrive through the PublishSubject
 * subscribed in the constructor as "identifier|content" strings, and handleBarcodeScanned keeps
 * only those whose identifier matches. Forty-four-digit contents pass through calculaLinha, which
 * checks the general digit with modulo11Banco and appends a modulo10 digit to each field.
 */
package br.com.bradafen.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import br.com.bradafen.databinding.BarcodeViewFormBinding;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

import com.journeyapps.barcodescanner.ScanOptions;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BarcodeFormView extends FormView implements ActivityResultTarget {

    private BarcodeViewFormBinding binding;
    Utils util;
    EditTextPlus et_numero_ficha;
    TextViewPlus tvp_codigo_barras;
    TextView tvDescricaoForm;
    TextView tv_error;
    /**
     * Colour string parsed by Utils.parseColor in bind to tint the scan icon; if parsing fails,
     * the rest of the icon and title setup in the same try block is skipped.
     */
    private String companyColor;

    private Context context;
    /**
     * Supplied by the host, so the scan result goes to whatever callback the host registered with
     * this launcher, not to this view directly.
     */
    ActivityResultLauncher<ScanOptions> barcodeLauncher;
    ActivityResultTarget activityResultTarget;

    @SuppressLint("CheckResult")
    public BarcodeFormView(Context context, String companyColor, ActivityResultLauncher<ScanOptions> barcodeLauncher, PublishSubject<String> processDigitaImagensBlob) {
        super(context);
        this.companyColor = companyColor;
        binding = BarcodeViewFormBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        et_numero_ficha = binding.input;
        tvp_codigo_barras = binding.description;
        tvDescricaoForm = binding.label;
        tv_error = binding.hint;
        this.context = context;
        this.barcodeLauncher = barcodeLauncher;

        // Every instance subscribes to the same subject, so each scan result reaches all barcode
        // fields sharing it; the identifier check in handleBarcodeScanned picks the one that
        // launched the scan.
        processDigitaImagensBlob.subscribe(this::handleBarcodeScanned);
    }

    /**
     * Full binding: applies rules, attaches the scan click and the text watcher, picks the icon,
     * then restores the stored value. The watcher is added before setText restores the value, so
     * restoring also writes the same text back as a new one-element array.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO allForm) {
        this.subForm = subForm;
        analizeRules(subForm);
        tvp_codigo_barras.setOnClickListener(this::handleBarcodeClick);
        try {
            tvp_codigo_barras.setTextColor(Utils.parseColor(companyColor));
            // Any barCodeType other than "BarCode" (case-insensitive) gets the alternate glyph,
            // chosen by the icon font named in resources; null or "BarCode" gets the other glyph.
            // The same test selects QR_CODE in startBarcodeScan.
            if (this.subForm.getBarCodeType() != null && !this.subForm.getBarCodeType().equalsIgnoreCase("BarCode")) {
                if (getResources().getString(R.string.font_icons_name).equalsIgnoreCase("mobilex")) {
                    tvp_codigo_barras.setText("\ue918");
                } else {
                    tvp_codigo_barras.setText("\ueada");
                }
            }else {
                tvp_codigo_barras.setText(String.valueOf('\ue916'));
            }
            tvDescricaoForm.setText(Html.fromHtml(this.subForm.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guarantees a non-null array so the length check below and later readers see an empty
        // array instead of null.
        if (subForm.getValue() == null) {
            subForm.setValue(new String[0]);
        }
        et_numero_ficha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit replaces the whole value with a one-element array holding only the
                // current text; clearing the field stores an array with one empty string, not an
                // empty array.
                BarcodeFormView.this.subForm.setValue(new String[]{editable.toString()});
            }
        });
        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            et_numero_ficha.setText(subForm.getValue()[0]);
        }
        accessibility();
    }

    /**
     * Rule-only refresh: with onlyRule true it re-evaluates visibility and restores the text and
     * title, but adds no listeners. A visible result only records lastVisibility true;
     * setVisibility is called only to hide.
     */
    public void bind(SubFormDTO subForm, SubFormDTO subFormDTO, boolean onlyRule) {
        if (!onlyRule) {
            bind(subForm, subFormDTO);
        } else{
                this.subForm = subForm;
            // A null ruleConfig counts as visible.
            if (this.subForm.getRuleConfig() != null && !this.subForm.getRuleConfig().checkVisible(this.subForm, subFormDTO)) {
                setVisibility(GONE);
                this.subForm.setLastVisibility(false);
            } else {
                this.subForm.setLastVisibility(true);
            }
            // Only fills the field when the value array holds at least one item.
            if (subForm.getValue() != null && subForm.getValue().length > 0) {
                et_numero_ficha.setText(subForm.getValue()[0]);
            }
            tvDescricaoForm.setText(Html.fromHtml(this.subForm.getTitle()));
            }
        }

    private void handleBarcodeClick(View view) {
        startBarcodeScan();

    }

    @Override
    public void hideError() {
        tv_error.setVisibility(GONE);
    }

    @Override
    public void showError(String message) {
        tv_error.setVisibility(VISIBLE);
        tv_error.setText(message);
    }

    /**
     * Built by list(), so it is unmodifiable and any add or remove throws
     * UnsupportedOperationException.
     */
    public static final Collection<String> PRODUCT_CODE_TYPES = list("UPC_A", "UPC_E", "EAN_8", "EAN_13", "RSS_14", "UPC_A", "UPC_E",
            "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED");

    /**
     * Builds scanner options and launches the scan. The identifier extra is what lets the returned
     * result be matched back to this field in handleBarcodeScanned.
     */
    public void startBarcodeScan() {
        try {
            ScanOptions options = new ScanOptions();
            options.addExtra("SCAN_CAMERA_ID", 0);
            options.addExtra("BEEP_ENABLED", false);
            options.addExtra("BARCODE_IMAGE_ENABLED", true);
            options.addExtra("PROMPT_MESSAGE", "Pronto para leitura");
            options.addExtra("identifier", subForm.getIdentifier());
            // Same type test as the icon in bind: non-"BarCode" types scan only QR codes,
            // otherwise null is passed and no format restriction is set.
            if (subForm.getBarCodeType() != null && !subForm.getBarCodeType().equalsIgnoreCase("BarCode")) {
                List<String> lista = Arrays.asList("QR_CODE");
                options.setDesiredBarcodeFormats(lista);
            } else {
                options.setDesiredBarcodeFormats((Collection<String>) null);
            }
            barcodeLauncher.launch(options);
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    // o resultado chega no formato "identificador|conteudo"
    public void handleBarcodeScanned(String result) {
        // Null results are ignored. Splitting on the pipe gives [identifier, content], e.g.
        // "F1|123" gives "F1" and "123"; a result with no pipe makes dados[1] throw, which the
        // catch only prints, so nothing is written.
        if (result != null) {
            try {

                String[] dados = result.split("\\|");
                String resultContent = dados[1];
                String resultIdentifier = dados[0];

                // The match is case-insensitive; results meant for other fields sharing the
                // subject are dropped without effect.
                if (resultIdentifier.equalsIgnoreCase(subForm.getIdentifier())) {

                    // A 44-digit content is turned into the formatted line; when calculaLinha
                    // returns null, the scanned content is kept as read.
                    if (resultContent.length() == 44) {
                        String linha = calculaLinha(resultContent);
                        if (linha != null) {
                            resultContent = linha;
                        }
                    }

                    // setText also fires the watcher from bind when one is attached; the explicit
                    // setValue stores the content even if bind never ran.
                    et_numero_ficha.setText(resultContent);
                    subForm.setValue(new String[]{resultContent});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the varargs array as a fixed-size list and then as an unmodifiable view, so neither
     * size nor elements can be changed through it.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    /**
     * Turns a 44-digit code into the spaced, dotted line form, or returns null. After non-digits
     * are stripped, codigo_banco is digits 0-3, dv_geral is index 4, fator_vencimento is 5-18 and
     * campo_livre is the last 25. campo1 is codigo_banco, one free digit, a dot and four more;
     * campo2 and campo3 are five digits, a dot and five digits. Each gets its modulo10 digit, then
     * dv_geral and fator_vencimento are appended.
     */
    public static String calculaLinha(String str_codigoBarra) {
        String codigo_barras = str_codigoBarra;

        // retira caracteres "." "-" "reticencias"
        codigo_barras = codigo_barras.replaceAll("[^0-9]", "");

        // Checked after stripping, so punctuated input still works as long as exactly 44 digits
        // remain; any other count returns null.
        if (codigo_barras.length() != 44) {
            return null;
        }

        // 1) seleciona dados

        String codigo_banco = codigo_barras.substring(0, 4);
        String dv_geral = codigo_barras.substring(4, 5);
        String fator_vencimento = codigo_barras.substring(5, 19);
        String campo_livre = codigo_barras.substring(19, 44);

        // 2) calcula campos

        String campo1 = codigo_banco + campo_livre.substring(0, 1)
                + "."
                + campo_livre.substring(1, 5);
        String campo2 = campo_livre.substring(5, 10) + "."
                + campo_livre.substring(10, 15);
        String campo3 = campo_livre.substring(15, 20) + "."
                + campo_livre.substring(20, 25);

        // 3) confere o DV geral (modulo 11) sobre o codigo sem a posicao do proprio DV
        if (modulo11Banco(codigo_banco + codigo_barras.substring(5, 44)) != Integer.valueOf(dv_geral)) {
            return null;
        }

        // 4) calcula digitos verificadores de cada campo
        return campo1 + modulo10(campo1) + ' '
                + campo2 + modulo10(campo2) + ' '
                + campo3 + modulo10(campo3) + ' '
                + dv_geral + ' ' + fator_vencimento;
    }

    /**
     * Returns a check digit 0-9. Digits are weighted 2,1,2,... from the right, products of 10 or
     * more lose 9, and the result is 10 minus total mod 10, with 10 mapped to 0. Dots are stripped
     * first, so campo strings can be passed as they are. Example "1234": 4*2+3*1+2*2+1*1 = 16,
     * 10-6 = 4.
     */
    public static int modulo10(String sequencia) {

        int calculo = 0;
        int total = 0;

        // retira caracteres "." "-" "reticencias"
        sequencia = sequencia.replaceAll("[^0-9]", "");

        // multiplica da direita p esquerda alternando os digitos 2 e 1
        int par_impar = 2;
        for (int i = sequencia.length() - 1; i >= 0; i--) {
            calculo = (Integer.valueOf(sequencia.substring(i, i + 1)).intValue() * par_impar);

            if (calculo >= 10)
                calculo = calculo - 9;

            total = total + calculo;

            par_impar = (par_impar == 2) ? 1 : 2 ;
        }

        // resto da divisão por 10
        calculo = (10 - (total % 10));

        return (calculo == 10) ? 0 : calculo;
    }

    /**
     * Weights cycle 2 to 9 starting from the rightmost digit, then reset to 2. Example "12": 2*2 +
     * 1*3 = 7, and 11-7 = 4.
     */
    public static int modulo11Banco(String sequencia) {
        int fator = 2, soma_total = 0, resultado = 0,
                tamanho_sequencia;
        sequencia = sequencia.replaceAll("[^0-9]", "");
        tamanho_sequencia = sequencia.length() - 1;

        for (int i = tamanho_sequencia; i >= 0; i--) {
            soma_total = soma_total
                    + (Integer.valueOf(sequencia.substring(i, i + 1)).intValue() * fator);

            fator = (fator < 9) ? fator + 1 : 2;
        }
        resultado = 11 - (soma_total % 11);
        // resultado is 11 minus the sum mod 11, so it lies in 1-11; 10 and 11 become 0 and then 1,
        // making the range 1-9. A sum of 11 gives 11, then 0, then 1.
        return ((resultado > 9) ? 0 : resultado) == 0 ? 1 : resultado;
    }

    public void accessibility() {

    }

    @Override
    public void actvResult(Intent data) {

    }
}
