/*
 * Opens a favourite exam when its row is tapped, after wrapping the `Item` in an `ExameDTO`. A
 * locked exam only shows a short "not released" toast. Any other exam starts an activity with the
 * DTO under the `exame` extra. Image exams open the gallery, and all others open the report
 * screen.
 */
package br.com.bradafen.gui.fragments;

import android.content.Intent;
import android.widget.Toast;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.gui.GaleriaImagensActivity;
import br.com.bradafen.gui.LaudoExamesActivity;
import br.com.bradafen.model.ExameDTO;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;

class OpenExamClickListener implements GenericItemListAdapter.OnItemClickListener {
    public final ExamesFavoritosFragment fragment;

    public OpenExamClickListener(ExamesFavoritosFragment examesFavoritosFragment) {
        this.fragment = examesFavoritosFragment;
    }

    @Override
    public final void onItemClick(Item item, AbstractChildViewHolder abstractChildViewHolder) {
        ExameDTO exameDTO = new ExameDTO(item);
        Intent intent;
        if (exameDTO.isLocked) {
            try {
                // Duration 0 is `Toast.LENGTH_SHORT`. Any exception, such as `getString` on a
                // detached fragment, is swallowed, so the tap does nothing.
                Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.exame_nao_liberado), 0).show();
            } catch (Exception unused) {
            }
        } else {
            // Image exams open in the gallery, every other type in the report screen
            if (exameDTO.Tipo == null || !exameDTO.Tipo.equals("Imagem")) {
                // The match is case-sensitive, so a `Tipo` of "imagem" or null also opens the
                // report screen.
                intent = new Intent(this.fragment.getContext(), LaudoExamesActivity.class);
            } else {
                intent = new Intent(this.fragment.getContext(), GaleriaImagensActivity.class);
            }
            intent.putExtra("exame", exameDTO);
            this.fragment.startActivity(intent);
        }
    }
}
