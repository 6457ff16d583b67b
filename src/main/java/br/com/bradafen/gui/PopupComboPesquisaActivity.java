/*
 * A full-screen search picker that lists Option items, filters them as the user types, and marks
 * selections with checkmarks and, for some subtypes, with chips. Options come from the static
 * sharedOptions list when it is non-empty, and are then filtered in memory. Otherwise they are
 * requested page by page from whichever static form view is set, passing this activity as the
 * ListaExtensaView whose showResults and showEmptyMessage fill the list. currentPage and loading
 * are shared by the text watcher, the debounced searchRunnable and the scroll listener. A page-1
 * result replaces allOptions and filteredOptions, while later pages only append to
 * filteredOptions.
 */
package br.com.bradafen.gui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.adapters.PesquisaAdapter;
import br.com.bradafen.databinding.ActvPopupComboPesquisaBinding;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.MultiSelectAgendamentoFormView;
import br.com.bradafen.forms.MultiSelectFormView;
import br.com.bradafen.forms.Option;
import br.com.bradafen.forms.SimpleSelectExtensiveListFormView;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.RemoverAcentuacao;
import br.com.bradafen.widgets.TextViewPlus;

import com.google.android.material.chip.Chip;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PopupComboPesquisaActivity extends BaseActivity implements ListaExtensaContrato.ListaExtensaView {
    /**
     * When non-empty at onCreate, this list supplies every option and no scroll paging is
     * installed. Every page-1 result from showResults is appended to it when it is not null.
     * onDestroy resets it and the three form views below to null.
     */
    public static ArrayList sharedOptions;
    public static SimpleSelectExtensiveListFormView simpleSelectFormView;
    public static MultiSelectFormView multiSelectFormView;
    public static MultiSelectAgendamentoFormView multiSelectAgendamentoFormView;
    public PesquisaAdapter adapter;
    public ArrayList allOptions;
    /**
     * This is the same list instance the adapter renders (adapter.options), so it is changed in
     * place with clear/addAll and followed by a notify call. Assigning a new list here would leave
     * the adapter showing the old one.
     */
    public ArrayList filteredOptions;
    /**
     * Read from the "selectedOptions" intent extra and may be null. Chips and checkmarks are
     * rebuilt from it.
     */
    public ArrayList selectedOptions;
    public String title;
    public ActvPopupComboPesquisaBinding binding;
    public String companyColor;
    public String subType;
    public String searchType;
    public String searchParameterName;
    /**
     * Parsed with Integer.valueOf on each text change that reaches that check. When it is null,
     * typing never reaches the debounced branch, so remote search runs only when the field is
     * cleared.
     */
    public String searchMinQuantity;
    /**
     * Blocks overlapping page requests. searchRemote and the scroll listener set it, and
     * showResults clears it.
     */
    public boolean loading;
    /**
     * A value of 1 makes the next showResults replace the lists instead of appending to them.
     */
    public int currentPage = 1;
    public boolean hasMore = false;
    public LinearLayoutManager layoutManager;
    public final Handler handler = new Handler();
    public String searchText = "";
    // Retries every 500 ms while there is no connection, unless offline mode is enabled
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!util.hasInternetConnection() && !NewMenuPrincipalActivity.companyInfo.getEnableOffline()) {
                handler.postDelayed(this, 500);
            } else {
                try {
                    // "2" means server-side search through paginar. Any other value, including
                    // null, filters allOptions in memory.
                    if ("2".equals(searchType)) {
                        searchRemote(searchText);
                    } else {
                        filterOptions(searchText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Keeps the chip row in step with a checkmark change: unchecking removes a chip, and checking
     * adds one. The row's visibility is then recomputed.
     */
    public final void updateChip(Option selectedOption, boolean isChecked, int position) {
        if (!isChecked) {
            for (int i = 0; i < this.binding.chipGroup.getChildCount(); i++) {
                Chip chip = (Chip) this.binding.chipGroup.getChildAt(i);
                // Chips are matched by display text, so only the first chip with that text is
                // removed, even if two options share it.
                if (chip.getText().equals(selectedOption.getText())) {
                    this.binding.chipGroup.removeViewAt(i);
                    break;
                }
            }
        } else {
            Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.chip_layout_select, null);
            chip.setText(selectedOption.getText());
            // The tag holds the position argument. From showResults and onCreate, this is the
            // index in selectedOptions.
            chip.setTag(position);
            chip.setCheckable(false);
            chip.setOnCloseIconClickListener(new PopupComboPesquisaClickListener(this, 3));
            // Inserting at index 0 puts the newest chip first, so rebuilding from selectedOptions
            // in order leaves the chips in reverse order.
            this.binding.chipGroup.addView(chip, 0);
        }

        // The row is hidden when it is empty, when subType is null, or when subType is
        // "lista_extensa" in any letter case. In that last case chips are still added but never
        // shown.
        if (this.binding.chipGroup.getChildCount() <= 0 || this.subType == null || this.subType.equalsIgnoreCase("lista_extensa")) {
            this.binding.chipGroup.setVisibility(View.GONE);
        } else {
            this.binding.chipGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds filteredOptions from allOptions using a case-insensitive substring match, after
     * passing both sides through RemoverAcentuacao.removeAccents.
     */
    public final void filterOptions(String str) {
        this.filteredOptions.clear();
        Collator instance = Collator.getInstance(new Locale("pt", "BR"));
        instance.setStrength(0);

        Iterator it = this.allOptions.iterator();
        while (it.hasNext()) {
            Option option = (Option) it.next();
            String lowerCase1 = RemoverAcentuacao.removeAccents(option.getText().toLowerCase());
            String lowerCase2 = RemoverAcentuacao.removeAccents(str.toLowerCase());
            // For example, the query "po" keeps both "Porto" and "Campo". An empty query keeps
            // every option.
            if (lowerCase1.startsWith(lowerCase2) || lowerCase1.contains(lowerCase2)) {
                this.filteredOptions.add(option);
            }
        }
        this.adapter.notifyDataSetChanged();
        // The "no results" label follows the outcome of the filter.
        if (this.filteredOptions != null && this.filteredOptions.size() == 0) {
            binding.tvSemresult.setVisibility(View.VISIBLE);
        } else {
            binding.tvSemresult.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the server search at page 1 on every form view that is set, passing the query text.
     * The result, delivered to showResults, replaces the list because currentPage is 1.
     */
    public final void searchRemote(String searchText) {
        loading = true;
        Map<String, String[]> params = new HashMap<>();
        String[] texto = {searchText};

        params.put(searchParameterName, texto);
        currentPage = 1;
        if (simpleSelectFormView != null) {
            simpleSelectFormView.paginar(currentPage, this, searchText);
        }

        if (multiSelectFormView != null) {
            multiSelectFormView.paginar(currentPage, this, searchText);
        }

        if (multiSelectAgendamentoFormView != null) {
            multiSelectAgendamentoFormView.paginar(currentPage, this, searchText);
        }
    }

    /**
     * Sets the checked state of the first option in allOptions whose id equals the given id. An
     * option with a null id never matches.
     */
    public final void setOptionChecked(String id, boolean isChecked) {
        // For "lista_extensa" this acts as single selection: checking one option first unchecks
        // all the others.
        if (isChecked && this.subType != null && this.subType.equalsIgnoreCase("lista_extensa")) {
            for (int i = 0; i < this.allOptions.size(); i++) {
                Option option2 = (Option) this.allOptions.get(i);
                if (option2.isChecked()) {
                    option2.setChecked(false);
                }
            }
        }
        for (Option option2 : (ArrayList<Option>) allOptions) {
            if (option2.getId() != null && option2.getId().equals(id)) {
                option2.setChecked(isChecked);
                break;
            }
        }
    }

    /**
     * Removes the first selected option that matches the row at position in filteredOptions. Java
     * evaluates && before ||, so a match is either an equal non-null id, or a selected id of "-1"
     * together with equal text.
     */
    public final void removeSelectedOption(int position) {
        for (int i = 0; i < this.selectedOptions.size(); i++) {
            if (((Option) this.selectedOptions.get(i)).getId() != null
                    && ((Option) this.selectedOptions.get(i)).getId().equals(((Option) this.filteredOptions.get(position)).getId())
                    || ((Option) this.selectedOptions.get(i)).getId().equals("-1")
                    && ((Option) this.filteredOptions.get(position)).getText().equals(((Option) this.selectedOptions.get(i)).getText())) {
                this.selectedOptions.remove(i);
                break;
            }
        }
    }

    /**
     * A null or empty message falls back to the default "no content" string. The loading overlay
     * is hidden either way.
     */
    public final void showEmptyMessage(String message) {
        if (message != null && !message.isEmpty()) {
            binding.tvSemresult.setText(message);
        } else {
            binding.tvSemresult.setText(getString(R.string.msg_nenhum_conteudo));
        }
        binding.tvSemresult.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    /**
     * Receives one page of options and whether more pages exist.
     */
    public final void showResults(List options, boolean hasMore) {
        try {
            if (currentPage == 1) {
                filteredOptions.clear();
                allOptions.clear();
                // On page 1 both lists are replaced wholesale, so any local filter applied before
                // is discarded.
                allOptions.addAll(options.subList(0, options.size()));
                filteredOptions.addAll(options.subList(0, options.size()));
                if (sharedOptions != null) {
                    sharedOptions.addAll(allOptions);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Later pages extend only filteredOptions. For example, with 20 rows shown and 20
                // new options, rows 20 to 39 are reported as inserted.
                int start = filteredOptions.size();
                filteredOptions.addAll(options);
                adapter.notifyItemRangeInserted(start, options.size());
            }
            this.hasMore = hasMore;
            this.loading = false;
            if (filteredOptions.size() > 0) {
                binding.tvSemresult.setVisibility(View.GONE);
            } else {
                binding.tvSemresult.setText(getString(R.string.msg_nenhum_item_retornado));
                binding.tvSemresult.setVisibility(View.VISIBLE);
            }
            // Chips are rebuilt from selectedOptions after every page. Only the "lista_extensa"
            // and "lista_multselect" subtypes get chips.
            this.binding.chipGroup.removeAllViews();
            for (int i = 0; i < this.selectedOptions.size(); i++) {
                if (this.subType != null && (this.subType.equals("lista_extensa") || this.subType.equals("lista_multselect"))) {
                    updateChip((Option) this.selectedOptions.get(i), true, i);
                }

                for (int j = 0; j < this.filteredOptions.size(); j++) {
                    // A row is checked when both its id and text equal a selected option's, or
                    // when the selected id is "-1" and the texts match.
                    if (((Option) this.filteredOptions.get(j)).getId().equals(((Option) this.selectedOptions.get(i)).getId())
                            && ((Option) this.filteredOptions.get(j)).getText().equals(((Option) this.selectedOptions.get(i)).getText())
                            || ((Option) this.selectedOptions.get(i)).getId().equals("-1") && ((Option) this.filteredOptions.get(j)).getText().equals(((Option) this.selectedOptions.get(i)).getText())) {
                        ((Option) this.filteredOptions.get(j)).setChecked(true);
                        this.adapter.notifyItemChanged(j);
                        ((Option) this.filteredOptions.get(j)).isChecked();
                    }
                }

            }
        } catch (Exception e) {
            // Any exception is only printed. The overlay and the refresh spinner are still turned
            // off below, so the screen never stays stuck loading.
            e.printStackTrace();
        }
        showLoading(false);
        this.binding.srl.setRefreshing(false);
    }

    /**
     * Builds the screen from intent extras, then chooses its mode. With non-empty sharedOptions
     * the list is local; otherwise a scroll pager is installed and page 1 is requested at once.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActvPopupComboPesquisaBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        new RestApiTask(this);

        this.companyColor = getIntent().getStringExtra("companyColor");
        this.subType = getIntent().getStringExtra("subType");
        getIntent().getStringExtra("identifier");
        this.searchType = getIntent().getStringExtra("searchType");
        this.searchMinQuantity = getIntent().getStringExtra("searchMinQtd");
        this.searchParameterName = getIntent().getStringExtra("searchParameterName");
        this.title = getIntent().getStringExtra("title");
        this.selectedOptions = (ArrayList) getIntent().getSerializableExtra("selectedOptions");
        this.hasMore = getIntent().getBooleanExtra("hasMore", false);

        this.title = getIntent().getStringExtra("title");
        this.selectedOptions = (ArrayList) getIntent().getSerializableExtra("selectedOptions");
        this.hasMore = getIntent().getBooleanExtra("hasMore", false);

        this.binding.header.binding.headerTitle.setText(this.title != null ? this.title : "");
        this.binding.header.binding.headerRightTextIcon.setText(getString(R.string.bt_cancelar));
        this.binding.header.binding.headerRightTextIcon.setVisibility(View.VISIBLE);
        this.binding.header.binding.headerRightTextIcon.setOnClickListener(new PopupComboPesquisaClickListener(this, 4));
        // Header text color is companyInfo's base font color, falling back to white.
        String color = NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont() : "#FFF";
        this.binding.header.setBackgroundColor(this.companyColor);
        this.binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(color));
        this.binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(color));
        this.binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(color));
        this.binding.header.binding.headerTitle.setTextColor(Utils.parseColor(color));
        this.binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(color));
        this.binding.header.binding.headerRightIcon.setVisibility(View.GONE);
        this.binding.header.binding.headerLeftTextIcon.setText(getResources().getString(R.string.icon_arrow_left));
        this.binding.header.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
        this.binding.header.binding.headerLeftTextIcon.setOnClickListener(new PopupComboPesquisaClickListener(this, 5));

        // The overlay stays up until showResults, showEmptyMessage or the local branch below hides
        // it.
        showLoading(true);
        this.binding.btClear.setOnClickListener(new PopupComboPesquisaClickListener(this, 0));
        this.binding.btOk.setOnClickListener(new PopupComboPesquisaClickListener(this, 1));

        if (this.companyColor != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Utils.parseColor(this.companyColor));
            // The OK button gets a rounded background in the company color, applied only when a
            // color was passed in.
            drawable.setCornerRadius(60.0f);
            Paint paint = new Paint();
            paint.setColor(Utils.parseColor("#F40000"));
            Canvas canvas = new Canvas();
            canvas.drawCircle(1.0f, 1.0f, 1.0f, paint);
            drawable.draw(canvas);
            this.binding.btOk.setBackground(drawable);
        }

        // Pull-to-refresh stays disabled until the scroll listener starts loading a page.
        this.binding.srl.setEnabled(false);
        this.loading = false;
        this.selectedOptions = (ArrayList) getIntent().getSerializableExtra("selectedOptions");
        this.hasMore = getIntent().getBooleanExtra("hasMore", false);

        this.binding.tvpTitle.setText(this.title);

        // 1 is RecyclerView.VERTICAL, with no reverse layout.
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.binding.recycleview.setLayoutManager(this.layoutManager);
        this.binding.recycleview.setHasFixedSize(true);

        this.allOptions = new ArrayList();
        this.filteredOptions = new ArrayList();

        // Local mode: the list is ready right away, so the overlay is hidden without any request.
        if (sharedOptions != null && sharedOptions.size() > 0) {
            this.filteredOptions.addAll(sharedOptions);
            this.allOptions.addAll(sharedOptions);
            this.binding.chipGroup.removeAllViews();
            if (this.selectedOptions != null) {
                for (int i2 = 0; i2 < this.selectedOptions.size(); i2++) {
                    if (this.subType != null
                            && (this.subType.equals("lista_extensa")
                            || this.subType.equals("lista_multselect"))) {
                        updateChip((Option) this.selectedOptions.get(i2), true, i2);
                    }
                }
            }
            showLoading(false);
        }

        // Selections are matched by value here, not by id, and only checked selections count. For
        // "lista_extensa", each setOptionChecked call clears the others, so the last match wins.
        if (this.selectedOptions != null && this.selectedOptions.size() > 0) {
            for (Option option : (ArrayList<Option>) this.selectedOptions) {
                for (Option option2 : (ArrayList<Option>) this.filteredOptions) {
                    if (option.getValue().equals(option2.getValue()) && option.isChecked()) {
                        option2.setChecked(true);
                        setOptionChecked(option2.getId(), true);
                    }
                }
            }
        }

        PesquisaAdapter searchAdapter = new PesquisaAdapter();
        // The adapter shares the filteredOptions instance, which every later filter and page
        // mutates.
        searchAdapter.options = this.filteredOptions;
        searchAdapter.activity = this;
        searchAdapter.itemClickListener = new PopupComboPesquisaClickListener(this, 2);
        PesquisaAdapter.fieldColor = this.companyColor;
        this.adapter = searchAdapter;
        this.binding.recycleview.setAdapter(searchAdapter);

        this.binding.etPesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.length() > 0) {
                    binding.btClear.setVisibility(View.VISIBLE);
                } else {
                    binding.btClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                currentPage = 1;
                searchText = charSequence.toString();

                // An empty field restores the full list: a fresh page-1 request for remote search,
                // or a copy of allOptions for local search.
                if (charSequence.length() == 0) {
                    if (searchType != null && searchType.equals("2")) {
                        searchRemote(charSequence.toString());
                    } else {
                        filteredOptions.clear();
                        filteredOptions.addAll(allOptions);
                        adapter.notifyDataSetChanged();
                        if (filteredOptions != null && filteredOptions.size() == 0) {
                            binding.tvSemresult.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvSemresult.setVisibility(View.GONE);
                        }
                    }
                } else if (searchMinQuantity == null || charSequence.length() < Integer.valueOf(searchMinQuantity)) {
                    // Below the minimum length, local search filters on every keystroke, while
                    // remote search waits until the minimum is reached. For example, with a
                    // minimum of "3", typing "ab" filters locally, and "abc" schedules
                    // searchRunnable 850 ms later, cancelling any earlier pending run.
                    if (searchType == null || !searchType.equals("2")) {
                        filterOptions(charSequence.toString());
                    }
                } else {
                    // Debounces the search while the user is typing
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 850);
                }
            }
        });

        String searchTextColor = "#FFF";
        if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
            searchTextColor = NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
        }
        this.binding.btOk.setTextColor(Utils.parseColor(searchTextColor));

        // Paging is installed only when the list is not local.
        if (sharedOptions == null || sharedOptions.size() == 0) {
            this.binding.recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (hasMore) {
                        // getScrollState() of 0 is SCROLL_STATE_IDLE, so load checks only run
                        // while the user drags or flings.
                        if (recyclerView.getScrollState() <= 0) {
                            return;
                        }

                        super.onScrolled(recyclerView, dx, dy);
                        // Despite its name, visibleItemCount holds the adapter's total item count.
                        // For example, with 20 rows and row 19 as the last visible one, 20 <= 20
                        // triggers the load of the next page.
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // Loads the next page once the end of the list is reached
                        if (!loading && visibleItemCount <= lastVisibleItemPosition + 1) {
                            // Setting loading first stops further scroll events from requesting
                            // the same page until showResults clears the flag.
                            loading = true;
                            currentPage++;
                            binding.srl.setRefreshing(true);
                            binding.srl.setEnabled(true);
                            if (simpleSelectFormView != null) {
                                simpleSelectFormView.paginar(currentPage, PopupComboPesquisaActivity.this, searchText);
                            }
                            if (multiSelectFormView != null) {
                                multiSelectFormView.paginar(currentPage, PopupComboPesquisaActivity.this, searchText);
                            }
                            if (multiSelectAgendamentoFormView != null) {
                                multiSelectAgendamentoFormView.paginar(currentPage, PopupComboPesquisaActivity.this, searchText);
                            }
                        }
                    }
                }
            });

            if (simpleSelectFormView != null) {
                simpleSelectFormView.paginar(currentPage, this, searchText);
            }

            if (multiSelectFormView != null) {
                multiSelectFormView.paginar(currentPage, this, searchText);
            }

            if (multiSelectAgendamentoFormView != null) {
                multiSelectAgendamentoFormView.paginar(currentPage, this, searchText);
            }
        }

        // companyInfo is used here without a null check. If it throws, the exception is swallowed,
        // which leaves the default spinner colors and no refresh listener.
        try {
            binding.srl.setRefreshing(false);
            String colorBase = NewMenuPrincipalActivity.companyInfo.getColor() != null
                    ? NewMenuPrincipalActivity.companyInfo.getColor()
                    : NewMenuPrincipalActivity.companyInfo.getColorBase();
            binding.srl.setColorSchemeColors(Utils.parseColor(colorBase), Utils.parseColor(colorBase));

            binding.srl.setOnRefreshListener(new MultiCallback(this, 7));

        } catch (Exception e) {
        }
    }

    @Override
    public final void onDestroy() {
        // The statics outlive the activity, so they are cleared here; otherwise the next opening
        // would reuse these options and form views.
        sharedOptions = null;
        simpleSelectFormView = null;
        multiSelectFormView = null;
        multiSelectAgendamentoFormView = null;
        super.onDestroy();
    }

    /**
     * While loading, the OK button is hidden and the search field is disabled so the list cannot
     * change mid-request. Passing false reverses both.
     */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            binding.btOk.setVisibility(View.GONE);
            binding.etPesquisa.setEnabled(false);
            // A light company color styles the label and the overlay with the company color. When
            // the color is dark or missing, the label is white.
            if (NewMenuPrincipalActivity.companyInfo != null
                    && NewMenuPrincipalActivity.companyInfo.getColor() != null
                    && !Utils.isColorDark(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColor()))) {
                TextViewPlus textViewPlus = this.binding.tvpLableCarregando;
                FormUtils2.applyCompanyColor(NewMenuPrincipalActivity.companyInfo, textViewPlus);
                Utils.loadingBackgroundColor(this, this.binding.viewloading, NewMenuPrincipalActivity.companyInfo.getColor());
            } else {
                this.binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
            }

            binding.llLoadingContainer.setBackgroundColor(getResources().getColor(R.color.loading_background_color));
            binding.viewloading.setVisibility(View.VISIBLE);
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            binding.llLoadingContainer.setVisibility(View.GONE);
            binding.viewloading.setVisibility(View.GONE);
            binding.btOk.setVisibility(View.VISIBLE);
            binding.etPesquisa.setEnabled(true);
        }
    }
}
