/*
 * Lets the user pick the service base URL from a string array shown in a spinner, or type one when
 * the "Personalizado" entry is chosen. onCreate selects the entry that matches the stored URL, or
 * else the custom entry with the stored URL in the text field. The selection listener keeps
 * baseUrl, customUrlSelected and urlChanged up to date. The save and cancel buttons get listeners
 * built with this activity and the codes 0 and 1.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.bradafen.databinding.MudarUrlBinding;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MudarURL2Activity extends BaseActivity {

    public MudarUrlBinding binding;

    public String baseUrl; // url already set on preferences.
    public boolean customUrlSelected;
    public boolean urlChanged = false; // indicates if user has changed the url base.

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MudarUrlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        app.trackScreenRes(R.string.MudarURL);

        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.santaCasaPacientes));
        ArrayList<String> list = new ArrayList<String>(dataList);

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, list);
        try
        {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spUrlServico.setAdapter(adapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        baseUrl = prefs.getBaseUrl();

        // It starts true and any match clears it, so it ends true only when no entry matches.
        customUrlSelected = true;

        if(binding.spUrlServico.getAdapter() != null){

            for (int i = 0; i<binding.spUrlServico.getAdapter().getCount(); i++){
                if(binding.spUrlServico.getAdapter().getItem(i).equals(baseUrl) ||
                        binding.spUrlServico.getAdapter().getItem(i).toString().endsWith(baseUrl)){
                    binding.spUrlServico.setSelection(i);
                    binding.edtUrl.setVisibility(View.GONE);
                    customUrlSelected = false;
                }
            }

            if(customUrlSelected){
                binding.edtUrl.setText(baseUrl);
                binding.edtUrl.setVisibility(View.VISIBLE);

                // This selects the last entry whose text ends with "Personalizado".
                for(int i=0; i<binding.spUrlServico.getAdapter().getCount(); i++){

                    if(binding.spUrlServico.getAdapter().getItem(i).toString().endsWith("Personalizado"))
                        binding.spUrlServico.setSelection(i);
                }
                customUrlSelected = true;
            }

        }

        binding.spUrlServico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String url = (String) parent.getItemAtPosition(position);

                // urlChanged turns true only when there was a non-empty earlier URL and the new
                // entry neither ends with it nor equals it ignoring case. Once true, it is not
                // reset here.
                if(baseUrl != null && !baseUrl.isEmpty())
                    if(!url.endsWith(baseUrl)
                            && !baseUrl.equalsIgnoreCase(url)){
                        urlChanged = true;
                    }

                // baseUrl takes the raw entry text, so after the custom entry is chosen it holds
                // "Personalizado" and not a URL. Unlike onCreate, the custom check here needs an
                // exact match.
                baseUrl = url;

                if(url.equals("Personalizado")){
                    customUrlSelected = true;
                    binding.edtUrl.setVisibility(View.VISIBLE);

                } else{
                    customUrlSelected = false;
                    binding.edtUrl.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.btSalvar.setOnClickListener(new MudarUrl2ClickListener(this, 0));

        binding.btCancelar.setOnClickListener(new MudarUrl2ClickListener(this, 1));
    }

}
