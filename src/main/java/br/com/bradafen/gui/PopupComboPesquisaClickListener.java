/*
 * Handles the searchable option popup by action code: 0 clears the search text, 1 returns the
 * current selection, 2 toggles the tapped option, 3 removes an option through its chip, and 4 and
 * any other code close without a result. Selection lives in three places on the activity that must
 * stay in step: each Option's checked flag in filteredOptions, the selectedOptions list and the
 * chip group, alongside setOptionChecked. Results use code 741 and carry either the whole list
 * under "selectedOptions" or one "option" with its "position".
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.bradafen.forms.Option;
import br.com.bradafen.forms.SimpleSelectExtensiveListFormView;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class PopupComboPesquisaClickListener implements View.OnClickListener {
    public final int action;
    public final PopupComboPesquisaActivity activity;

    public PopupComboPesquisaClickListener(PopupComboPesquisaActivity popupComboPesquisaActivity, int i) {
        this.action = i;
        this.activity = popupComboPesquisaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView = PopupComboPesquisaActivity.simpleSelectFormView;
                activity.binding.etPesquisa.setText("");
                activity.binding.etPesquisa.setText("");
                // The clear button stays disabled once the text is empty.
                activity.binding.btClear.setEnabled(false);
                return;
            case 1:
                SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView2 = PopupComboPesquisaActivity.simpleSelectFormView;
                Intent intent = new Intent();
                intent.putExtra("selectedOptions", activity.selectedOptions);
                activity.setResult(741, intent);
                activity.finish();
                return;
            case 2:
                SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView3 = PopupComboPesquisaActivity.simpleSelectFormView;
                // The tapped row's index in filteredOptions comes from the view's tag, which must
                // hold an Integer.
                int intValue = ((Integer) view.getTag()).intValue();
                Intent intent2 = new Intent();
                try {
                    // The selection list is created on first use.
                    if (activity.selectedOptions == null) {
                        activity.selectedOptions = new ArrayList<>();
                    }
                    // An unchecked option becomes checked and is added with its list index; a
                    // checked one is unchecked and removed through removeSelectedOption.
                    if (activity.filteredOptions.get(intValue) == null || !((Option) activity.filteredOptions.get(intValue)).isChecked()) {
                        ((Option) activity.filteredOptions.get(intValue)).setChecked(true);
                        activity.setOptionChecked(((Option) activity.filteredOptions.get(intValue)).getId(), true);
                        String str = activity.subType;
                        // For the "lista_extensa" subtype only one option stays selected, because
                        // the list is emptied before the new option is added.
                        if (str != null && str.equalsIgnoreCase("lista_extensa")) {
                            ArrayList<Option> arrayList = activity.selectedOptions;
                            if (arrayList != null) {
                                arrayList.clear();
                            }
                        }
                        Option option = (Option) activity.filteredOptions.get(intValue);
                        option.setIndexOnList(intValue);
                        activity.selectedOptions.add(option);
                    } else {
                        ((Option) activity.filteredOptions.get(intValue)).setChecked(false);
                        activity.setOptionChecked(((Option) activity.filteredOptions.get(intValue)).getId(), false);
                        activity.removeSelectedOption(intValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The outcome depends on subType. With no subType, the option and its position are
                // returned. "lista_extensa" or "lista_extensa_combo" with more than 30 options
                // return the whole list. "lista_multselect" only updates the chip.
                // "lista_extensa_combo" with 30 or fewer options returns the single option, e.g.
                // 25 options fail the size test and reach that branch. "lista_extensa" with 30 or
                // fewer options stays open.
                Option option2 = (Option) activity.filteredOptions.get(intValue);
                if (option2 != null) {
                    if (activity.subType != null) {
                        if ((activity.subType.equalsIgnoreCase("lista_extensa") || activity.subType.equalsIgnoreCase("lista_extensa_combo")) && activity.filteredOptions.size() > 30) {
                            intent2.putExtra("selectedOptions", activity.selectedOptions);
                            activity.setResult(741, intent2);
                            activity.finish();
                        } else if (activity.subType.equalsIgnoreCase("lista_multselect")) {
                            activity.updateChip(option2, ((Option) activity.filteredOptions.get(intValue)).isChecked(), intValue);
                        } else if (activity.subType.equalsIgnoreCase("lista_extensa_combo")) {
                            intent2.putExtra("option", option2);
                            intent2.putExtra("position", intValue);
                            activity.setResult(741, intent2);
                            activity.finish();
                        }
                    } else {
                        intent2.putExtra("option", option2);
                        intent2.putExtra("position", intValue);
                        activity.setResult(741, intent2);
                        activity.finish();
                    }
                    // The tapped row is redrawn in every case that reaches this point, including
                    // after finish.
                    activity.adapter.notifyItemChanged(intValue);
                }
                return;
            case 3:
                SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView4 = PopupComboPesquisaActivity.simpleSelectFormView;
                Chip chip = (Chip) view;
                String obj = chip.getText().toString();
                // Each chip whose text matches the tapped chip's label triggers removal of the
                // tapped chip itself; other chips with the same text stay.
                for (int i = 0; i < activity.binding.chipGroup.getChildCount(); i++) {
                    if (((Chip) activity.binding.chipGroup.getChildAt(i)).getText().equals(obj)) {
                        activity.binding.chipGroup.removeView(view);
                    }
                }
                // Options are matched by display text, so every option with that text is unchecked
                // and redrawn.
                for (int i2 = 0; i2 < activity.filteredOptions.size(); i2++) {
                    if (((Option) activity.filteredOptions.get(i2)).getText().equals(obj)) {
                        ((Option) activity.filteredOptions.get(i2)).setChecked(false);
                        activity.adapter.notifyItemChanged(i2);
                    }
                }
                // Further work for the removed label is posted to the main thread through
                // UiDispatchRunnable with code 7.
                new Handler(Looper.getMainLooper()).post(new br.com.bradafen.gui.UiDispatchRunnable(7, activity, chip.getText().toString()));
                // The chip group is hidden once its last chip is gone.
                if (activity.binding.chipGroup.getChildCount() == 0) {
                    activity.binding.chipGroup.setVisibility(View.GONE);
                }
                activity.setOptionChecked(obj, false);
                return;
            case 4:
                SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView5 = PopupComboPesquisaActivity.simpleSelectFormView;
                activity.finish();
                return;
            default:
                SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView6 = PopupComboPesquisaActivity.simpleSelectFormView;
                activity.finish();
                return;
        }
    }
}
