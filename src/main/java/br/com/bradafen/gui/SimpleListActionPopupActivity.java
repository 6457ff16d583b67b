/*
 * Popup that lists actions in a RecyclerView and closes when its button is pressed. The list is
 * the actions extra when that is present. Otherwise it is one call action built from each
 * parameter of the actionExtra action. With neither a list nor any parameters, the activity
 * finishes.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.adapters.ActionAdapter;
import br.com.bradafen.databinding.ActvSimpleListActionPopupBinding;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;

import java.util.ArrayList;

public class SimpleListActionPopupActivity extends BaseActivity {
    public static final int DEFAULT_ACTION_CODE = 0;
    public ActionDTO actionDTO;
    /**
     * Raw list from the actions extra; when it is non-null it is used instead of actionDTO.
     */
    public ArrayList actions;
    public ActionAdapter adapter;
    public ActvSimpleListActionPopupBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActvSimpleListActionPopupBinding inflate = ActvSimpleListActionPopupBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        Intent intent = getIntent();
        if (intent != null) {
            this.actionDTO = (ActionDTO) intent.getSerializableExtra("actionExtra");
            this.actions = (ArrayList) intent.getSerializableExtra("actions");
        }
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A non-null list is used even when it is empty. When it is null, actionDTO must be
        // non-null, because its parameters are read directly.
        if (this.actions != null) {
            ActionAdapter actionAdapter = new ActionAdapter(this, this.actions);
            this.adapter = actionAdapter;
        } else if (this.actionDTO.getParameters() == null || this.actionDTO.getParameters().length <= 0) {
            // finish does not stop this method, so in this case the adapter set below is null.
            finish();
        } else {
            // One "call" action per parameter of the received action
            ArrayList arrayList = new ArrayList();
            for (ParameterDTO parameterDTO : this.actionDTO.getParameters()) {
                // Each built action holds one parameter, takes its title from the first
                // parameter's value, and copies the source's permission and publish levels. A
                // source with parameters A and B gives two call actions, both titled with A's
                // value.
                arrayList.add(new ActionDTO("call", new ParameterDTO[]{parameterDTO}, null, "", this.actionDTO.getFirstParameter().getValue(), 0, "", this.actionDTO.getPermissionLevel(), this.actionDTO.getPublishLevel()));
            }
            ActionAdapter actionAdapter2 = new ActionAdapter(this, arrayList);
            this.adapter = actionAdapter2;
        }
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.button.setOnClickListener(view -> finish());
    }
}
