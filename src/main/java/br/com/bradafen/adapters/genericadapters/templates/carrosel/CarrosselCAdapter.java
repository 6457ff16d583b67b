/*
 * Builds carousel pages from the items of the first group in groups. Each page inflates a card
 * layout and styles its elevation, background, border and corners from the adapter's flags. It
 * then renders the item's details as HTML in an embedded HtmlView and configures an action icon.
 * The view fields are reassigned for each page created. The apply helpers act on whichever page
 * was inflated last, so they only make sense inside instantiateItem after those fields are set.
 * cornerRadius is shared too: the first helper that meets a non-positive value rewrites it to 2
 * for every later page.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import java.util.ArrayList;

import org.html.htmlview.HtmlView;

public class CarrosselCAdapter extends PagerAdapter {

    public Context context;
    /**
     * When true, the stroked border variants are used instead of the plain radius or white
     * background variants.
     */
    public boolean highlighted;
    /**
     * Gives the shadow card an elevation of 8 when true and 1 otherwise.
     */
    public boolean elevated;
    /**
     * A color string for the 3 px border stroke; null falls back to a fixed default in each border
     * helper.
     */
    public String strokeColor;
    /**
     * Values of zero or less are replaced by 2 inside the helpers, and that write persists across
     * pages.
     */
    public int cornerRadius;

    /**
     * Static, so every instance shares it; it is passed to Utils.getHtmlHead when each page's HTML
     * is built.
     */
    public static CompanyInfo companyInfo;

    /**
     * Only element 0 is read, cast to Group; its items array gives both the page count and each
     * page's content.
     */
    public ArrayList groups;

    /**
     * This and the view fields below point at the views of the page most recently built by
     * instantiateItem.
     */
    public ImageView backgroundImage;

    public ViewContentHtmlDetail htmlDetail;

    public CardView card;

    public CardView shadowCard;

    public CardView borderCard;
    public TextViewPlus actionIcon;

    public GenericItemListAdapter.OnItemClickListener detailClickListener;
    public GenericItemListAdapter.OnItemClickListener itemClickListener;
    /**
     * When non-null, the action icon gets a click listener for the page's item.
     */
    public GenericItemListAdapter.OnItemClickListener actionClickListener;

    @Override
    public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
        // Removes the view that instantiateItem returned as the page key.
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public final int getCount()
    {
        // The page count is the length of the first group's items array.
        return ((Group) this.groups.get(0)).getItemsList().length;
    }

    @Override
    public final Object instantiateItem(ViewGroup view, final int position) {
        Context contextBase = this.context;

        View inflate = LayoutInflater.from(contextBase).inflate(R.layout.item_lista_carrossel_c, view, false);

        // Each view is stored only if the layout has it; when a view is absent, its field keeps
        // the value from an earlier page.
        if (inflate.findViewById(R.id.fieldactions) != null)
        {
            this.actionIcon = (TextViewPlus) inflate.findViewById(R.id.fieldactions);
        }

        if (inflate.findViewById(R.id.fieldImg) != null)
        {
            ((CircleImageView) inflate.findViewById(R.id.fieldImg)).setVisibility(View.GONE);
        }

        if (inflate.findViewById(R.id.tv_favorito) != null)
        {
            ((TextView) inflate.findViewById(R.id.tv_favorito)).setVisibility(View.GONE);
        }

        if (inflate.findViewById(R.id.img_background) != null)
        {
            this.backgroundImage = (ImageView) inflate.findViewById(R.id.img_background);
        }

        if (inflate.findViewById(R.id.ll_container) != null)
        {
            this.htmlDetail = (ViewContentHtmlDetail) inflate.findViewById(R.id.view_html_detail);
        }

        if (inflate.findViewById(R.id.card) != null)
        {
            this.card = (CardView) inflate.findViewById(R.id.card);
        }

        if (inflate.findViewById(R.id.card_carrossel_c_shadow) != null)
        {
            this.shadowCard = (CardView) inflate.findViewById(R.id.card_carrossel_c_shadow);
        }

        if (inflate.findViewById(R.id.fl_border) != null)
        {
            this.borderCard = (CardView) inflate.findViewById(R.id.fl_border);
        }

        // Elevation is set before any content is bound, so it applies to every page.
        if(elevated){
            shadowCard.setCardElevation(8);
        }
        else{
            shadowCard.setCardElevation(1);
        }

        // position indexes directly into the first group's items array.
        Item paginaDestino = (Item) ((Group) this.groups.get(0)).getItemsList()[position];
        boolean highlightedBorder = highlighted;
        String htmlBody = "";

        ArrayList<String> arrayList = new ArrayList();
        arrayList.clear();
        // Only a background starting with "http" is loaded as an image with Glide; the image and
        // the card are then made visible.
        if ((paginaDestino.getBackground() != null)
                && (paginaDestino.getBackground().startsWith("http"))) {
            String imageUrl = paginaDestino.getBackground();
            try {
                Glide.with(contextBase).load(Uri.parse(imageUrl)).into(this.backgroundImage);
                this.backgroundImage.setVisibility(View.VISIBLE);
                this.card.setVisibility(View.VISIBLE);

                GradientDrawable shape = (GradientDrawable) contextBase.getResources()
                        .getDrawable(R.drawable.square_border, contextBase.getTheme());
                // mutate gives this page its own drawable state, so stroke and radius changes do
                // not affect other users of the same resource.
                shape.mutate();

                if (imageUrl != null)
                {
                    if (highlightedBorder) {
                        applyHighlightBorder(shape);
                    }
                    else {
                        applyCardRadius();
                    }
                }
                else {
                    if (highlightedBorder) {
                        applyWhiteBorder(shape);
                    }
                    else {
                        applyWhiteCardBackground();
                    }
                }

            } catch (Exception e) { e.printStackTrace(); }

        }

        // background_url keeps the background only when it starts with "#", as a color. Null,
        // empty and http values all become null. For example, "#336699" is kept, while an http
        // address yields null.
        String background_url = (paginaDestino.getBackground() == null) || (paginaDestino.getBackground().isEmpty()) || (!paginaDestino.getBackground().startsWith("#")) ? null : paginaDestino.getBackground();

        try {
            GradientDrawable bgdrawable = new GradientDrawable();

            // Any parse or drawing failure is caught and logged, and the rest of the page is still
            // built.
            bgdrawable.setColor(Utils.parseColor(background_url));
            this.backgroundImage.setImageDrawable(bgdrawable);
            this.backgroundImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A second styling pass is keyed on background_url. A color background gets the highlight
        // border or plain card radius, and no color gets the white border or white card. For an
        // http background, background_url is null, so the white variants are applied after the
        // image pass above.
        try {
            GradientDrawable shape = (GradientDrawable) contextBase.getResources()
                    .getDrawable(R.drawable.square_border, contextBase.getTheme());
            shape.mutate();

            if (background_url != null)
            {
                if (highlightedBorder) {
                    applyHighlightBorder(shape);
                }
                else {
                    applyCardRadius();
                }
            }
            else {
                if (highlightedBorder) {
                    applyWhiteBorder(shape);
                }
                else {
                    applyWhiteCardBackground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An item with no color takes the company color, written back into the item itself, so it
        // is used for the HTML and the icon below.
        if (paginaDestino.getColor() == null)
          paginaDestino.setColor(NewMenuPrincipalActivity.companyInfo.getColor());

        try
        {
            if (paginaDestino.getDetails() != null)
            {
                for (Detail localWsDetails : paginaDestino.getDetails())
                {
                    if (localWsDetails != null)
                    {
                        // A detail with a non-zero order is always added. An order 0 detail is
                        // added only when there is an html detail view and its value is non-empty.
                        // Each detail becomes a div in the item color, and one whose order is
                        // below size minus 1 gets a trailing br. With 3 details, order 1 gets the
                        // break (1 < 2) and order 2 does not.
                        if (localWsDetails.getOrder() != 0)
                        {
                            if (localWsDetails.getOrder() < paginaDestino.getDetails().size() - 1) {
                                arrayList.add("<div  style='font-size:14px;color:" + paginaDestino.getColor() + ";text-align:left'><p>" + localWsDetails.getValue() + "</p></div><br />");
                            }
                            else
                            {
                                arrayList.add("<div style='font-size:14px;color:" + paginaDestino.getColor() + ";text-align:left'><p>" + localWsDetails.getValue() + "</p></div>");
                            }
                        }
                        else if ((htmlDetail != null) && (localWsDetails.getValue() != null) && (!localWsDetails.getValue().equals("")))
                        {
                            if (localWsDetails.getOrder() < paginaDestino.getDetails().size() - 1) {
                                arrayList.add("<div  style='font-size:14px;color:" + paginaDestino.getColor() + ";text-align:left'><p>" + localWsDetails.getValue() + "</p></div><br />");
                            }
                            else
                            {
                                arrayList.add("<div style='font-size:14px;color:" + paginaDestino.getColor() + ";text-align:left'><p>" + localWsDetails.getValue() + "</p></div>");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }

        // htmlDetail's first child must be a LinearLayout whose first child is an HtmlView;
        // otherwise the setHtml call below throws and is caught.
        ViewGroup viewContentHtmlDetail = htmlDetail;
        String color = paginaDestino.getColor();

        // The pieces are joined in iteration order of the details list, not sorted by their order
        // values.
        for (String str : arrayList) {
            htmlBody = htmlBody + str;
        }

        // The head comes from Utils.getHtmlHead with the static companyInfo and the item's color.
        String s_html = "<html>" + Utils.getHtmlHead(this.context, companyInfo, color) + "<body>" + htmlBody  + "</body></html>";

        try {
             (
                    (HtmlView)
                            (
                                    (LinearLayout) viewContentHtmlDetail.getChildAt(0)
                            ).getChildAt(0)
            ).setHtml(s_html);
        } catch (Exception localException1) {
            // Any failure here is swallowed, and the page is still added without its HTML.
            localException1.getMessage();
        }

        // The icon takes the item color and is configured only when the item has at least one
        // action.
        if (this.actionIcon != null)
        {
            this.actionIcon.setTextColor(Utils.parseColor(paginaDestino.getColor()));

            if ((paginaDestino.getActions() != null) && (paginaDestino.getActions().size() > 0))
            {
                RealmList realmList = new RealmList();

                realmList.addAll(paginaDestino.getActions());

                if (paginaDestino.getActionDefault() != null) {
                    realmList.remove(paginaDestino.getActionDefault().intValue());
                }

                // More than one action shows a vertical dots icon. Exactly one action hides the
                // icon but still sets its text to that action's icon.
                if (paginaDestino.getActions().size() > 1)
                {
                    this.actionIcon.setVisibility(View.VISIBLE);
                    this.actionIcon.setText(this.actionIcon.getResources().getString(R.string.icon_dots_v));
                }
                else if (paginaDestino.getActions().size() == 1)
                {
                    this.actionIcon.setVisibility(View.GONE);
                    this.actionIcon.setText(((ActionRealm) paginaDestino.getActions().get(0)).getDTO().getIcon(this.actionIcon.getContext(), false));
                }

                if (this.actionClickListener != null) {
                    // The icon and the html detail share one listener class, told apart by the
                    // third argument, 0 or 1.
                    this.actionIcon.setOnClickListener(new CarrosselCActionClickListener(this, paginaDestino, 0));
                }

                if (this.htmlDetail != null) {
                    this.htmlDetail
                            .setOnClickListener(
                                    new CarrosselCActionClickListener(this, paginaDestino, 1));
                }
            }
        }

        // The same inflated view is attached and returned, so it serves as the key that
        // isViewFromObject and destroyItem expect.
        view.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
        // A page view matches its key only by identity.
        return paramView == paramObject;
    }

    /**
     * Rounds the shape and the border and shadow cards with cornerRadius, strokes the shape 3 px
     * with strokeColor or the default, and sets it as the card background. It then insets the
     * border card. When the radius is not positive, 2 is stored and applied to the cards only.
     */
    public final void applyHighlightBorder(GradientDrawable shape) {
        if (this.cornerRadius > 0) {
            shape.setCornerRadius((float) cornerRadius);
            borderCard.setRadius(cornerRadius);
            shadowCard.setRadius(cornerRadius);
        }
        else {
            // Writing 2 back means later pages take the positive branch.
            cornerRadius = 2;
            borderCard.setRadius(cornerRadius);
            shadowCard.setRadius(cornerRadius);
        }

        String stroke = strokeColor;
        if (stroke == null) {
            stroke = "#fff";
        }

        shape.setStroke(3, Utils.parseColor(stroke));
        card.setBackground(shape);
        updateBorderMargins();
    }

    /**
     * Fills the shape white, strokes it 3 px, and rounds the shape and border card with
     * cornerRadius, or with 2 when it is not positive. It then insets the border card.
     */
    public final void applyWhiteBorder(GradientDrawable shape) {
        shape.setColor(Color.WHITE);

        String stroke = strokeColor;

        if (stroke == null) {
            stroke = "#ffffff";
        }

        shape.setStroke(3, Utils.parseColor(stroke));

        if (cornerRadius > 0) {
            shape.setCornerRadius((float) cornerRadius);
            borderCard.setRadius(cornerRadius);
        }
        else {
            cornerRadius = 2;
            borderCard.setRadius(cornerRadius);
        }

        updateBorderMargins();
    }

    /**
     * Gives the card, border card and shadow card the same radius, storing 2 first when
     * cornerRadius is not positive.
     */
    public final void applyCardRadius() {
        if (cornerRadius > 0) {
            card.setRadius(cornerRadius);
            borderCard.setRadius(cornerRadius);
            shadowCard.setRadius(cornerRadius);
        }
        else {
            cornerRadius = 2;
            card.setRadius(cornerRadius);
            borderCard.setRadius(cornerRadius);
            shadowCard.setRadius(cornerRadius);
        }
    }

    /**
     * Sets a white card background, then applies the same radius to all three cards, with 2
     * replacing a non-positive value.
     */
    public final void applyWhiteCardBackground() {
        card.setCardBackgroundColor(Color.WHITE);

        if (cornerRadius > 0) {
            card.setRadius(cornerRadius);
            borderCard.setRadius(cornerRadius);
            shadowCard.setRadius(cornerRadius);
        }
        else {
            cornerRadius = 2;
            card.setRadius(cornerRadius);
            borderCard.setRadius(cornerRadius);
            shadowCard.setRadius(cornerRadius);
        }
    }

    /**
     * Replaces the border card's layout params with FrameLayout params of the same width and
     * height plus a 3 px margin on each side. No other setting from the old params is carried
     * over.
     */
    public final void updateBorderMargins() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                borderCard.getLayoutParams().width,
                borderCard.getLayoutParams().height
        );

        layoutParams.setMargins(3, 3, 3, 3);
        borderCard.setLayoutParams(layoutParams);
    }
}
