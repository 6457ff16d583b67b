/*
 * A tab button that inflates item_tab_button and keeps its binding. The constructor colours the
 * tab from the company info, and the setters later change text, colours, selection state and
 * divider visibility. Company colours set in the constructor are replaced by the selection
 * drawables as soon as setTabSelected is called.
 */
package br.com.bradafen.gui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import br.com.bradafen.databinding.ItemTabButtonBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;

public class ItemTab extends FrameLayout {
  public final ItemTabButtonBinding binding;

  public ItemTab(BaseActivity activity, CompanyInfo companyInfo) {
    super(activity);
    // The layout is inflated without attaching, then added by hand, so the binding can be built
    // from the returned root.
    View root =
        LayoutInflater.from(activity)
            .inflate(R.layout.item_tab_button, this, false);
    addView(root);
    binding = ItemTabButtonBinding.bind(root);

    binding.container.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
    // When the company gives no font colour, the label falls back to "#FFF".
    binding.label.setTextColor(
            Utils.parseColor(
                    companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() :
                            "#FFF"
            )
    );
  }

  /**
   * This takes a colour int, so it overloads View.setBackground(Drawable) instead of overriding
   * it. It colours the inner container, not this frame.
   */
  public void setBackground(int corBackground){
    binding.container.setBackgroundColor(corBackground);
  }

  public void setNome(String nomeTab) {
    if (binding.label != null)
    binding.label.setText(nomeTab);
  }

  /**
   * Swaps the container between the selected drawable and the selector drawable, and shows the
   * divider only when the tab is selected.
   */
  public void setTabSelected(boolean selected) {
    if (selected) {
      binding.container.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected);
      binding.divider.setVisibility(View.VISIBLE);
    } else {
      binding.container.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg);
      binding.divider.setVisibility(View.GONE);
    }
  }

  /**
   * Toggles only the divider and leaves the background as it is, for callers that manage colours
   * themselves.
   */
  public void setTabSelectedView(boolean selected) {
    if (selected) {
      binding.divider.setVisibility(View.VISIBLE);
    } else {
      binding.divider.setVisibility(View.GONE);
    }
  }

  public void setTextColor(int color){
    binding.label.setTextColor(color);
  }
}
