/*
 * Builds a page header view from a PageHeaderDTO: it inflates its template, sets a background from
 * an image URL, a hex color or the company base color, loads an optional logo, renders the item's
 * detail values as HTML paragraphs, and wires the item's actions to clickable icons. setHeader is
 * the entry point. It stores the DTO in the pageHeader field, and bindActionButton and the
 * single-action branch later read colors from that field. Detail text can hold $profile
 * placeholders, which are filled from FrameworkApp.userData. When there are more than five
 * actions, the extra ones go into a popup opened from a dots icon.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.PageheaderTemplateBBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.MyPopupWindow;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * A RelativeLayout whose only direct child is the inflated header template. Its fields stay public
 * so callers can reach the binding, the HTML detail and the popup.
 */
public class ViewPageHeaderB extends RelativeLayout {

    /**
     * Gives typed access to the template's views, such as flContainer, logo, backgroundImage,
     * icoAction and actionsContainer.
     */
    public final PageheaderTemplateBBinding binding;
    /**
     * Holds the DTO from the last setHeader call, which may be null.
     */
    public PageHeaderDTO pageHeader;
    public final ViewContentHtmlDetail htmlDetail;
    /**
     * Set only when there are more than five actions. The popup click listener reads this field
     * when the click happens, not when the listener is created.
     */
    public MyPopupWindow popupWindow;

    public ViewPageHeaderB(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The template is inflated without attaching it, then added by hand, so the binding is
        // bound to that inflated root view.
        View view = inflater.inflate(R.layout.pageheader_template_b, this, false);

        addView(view);

        binding = PageheaderTemplateBBinding.bind(view);

        // This lookup runs after addView, so the template's views can be found through this
        // layout.
        htmlDetail = findViewById(R.id.view_html_detail);

    }

    /**
     * Applies the DTO in a fixed order: background, logo, detail HTML, then actions. A null DTO
     * clears the field and returns, leaving any views set earlier as they are.
     */
    public final void setHeader(PageHeaderDTO pageHeader) {

        this.pageHeader = pageHeader;

        if (pageHeader == null) {
            return;
        }

        // A background starting with "http" is loaded as an image, and one starting with "#" is
        // used as a color. Any other non-null text leaves the background unchanged.
        if (pageHeader.getBackground() != null) {
            if (pageHeader.getBackground() != null && pageHeader.getBackground().startsWith("http")) {
                // White is set first, so it shows while the image loads. If the load fails,
                // setBackgroundImage replaces it with the company color.
                setBackgroundColor("#FFFFFF");
                setBackgroundImage(pageHeader.getBackground());
            }

            if (pageHeader.getBackground() != null && pageHeader.getBackground().startsWith("#")) {
                setBackgroundColor(pageHeader.getBackground());
            }
        } else {
            //Pegar a cor base
            int corAux = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase());
            binding.flContainer.setBackgroundColor(Utils.parseColor("#4000"));
            setBackgroundColor(corAux);
        }

        // A null or empty logo hides the logo view instead of loading it.
        if (pageHeader.getLogo() != null && !pageHeader.getLogo().isEmpty()) {
            setLogo(pageHeader.getLogo());
        }else{
            binding.logo.setVisibility(View.GONE);
        }

        // HTML is rendered only when the item has at least one detail. Otherwise the detail view
        // keeps whatever it showed before.
        if (pageHeader.getItem() != null && pageHeader.getItem().getDetails() != null && pageHeader.getItem().getDetails().size() > 0) {
            RealmList<Detail> listDetails = pageHeader.getItem().getDetails();

            // Paragraph text uses the header color, or the company color when the header color is
            // null or empty.
            String strColor = pageHeader.getColor();

            if (strColor == null || strColor.isEmpty()) {
                strColor = NewMenuPrincipalActivity.companyInfo.getColor();
            }

            ArrayList<String> listP = new ArrayList<>();

            for (Detail detail : listDetails) {

                // Details with an empty value are skipped. Each remaining detail becomes one
                // paragraph with a 14px font, a 3px margin and the chosen color.
                if (!detail.getValue().isEmpty()) {

                    String value = detail.getValue();

                    StringBuilder sbP = new StringBuilder();

                    sbP.append("<p style='" +
                            "font-size:14px;" +
                            "margin:3px;" +
                            "color:" + strColor + "'>");

                    // Substitution runs only when the value contains "profile." in any letter case
                    // and user data is loaded. Each matching step lowercases the whole value
                    // before it replaces. For example, "Olá $Profile.Name" becomes "olá " followed
                    // by the user's name as stored, and the rest of the text stays lowercase.
                    if (value != null && value.toLowerCase().contains("profile.") && FrameworkApp.userData != null) {
                        if (value.toLowerCase().contains("$profile.name")) {
                            value = value.toLowerCase().replace("$profile.name", FrameworkApp.userData.getName());
                        }

                        if (value.toLowerCase().contains("$profile.documenttype")) {
                            value = value.toLowerCase().replace("$profile.documenttype", FrameworkApp.userData.getDocumentType());
                        }

                        if (value.toLowerCase().contains("$profile.email")) {
                            value = value.toLowerCase().replace("$profile.email", FrameworkApp.userData.getEmail());
                        }

                        if (value.toLowerCase().contains("$profile.documentnumber")) {
                            value = value.toLowerCase().replace("$profile.documentnumber", FrameworkApp.userData.getDocumentNumber());
                        }

                        // The longer areacode and phonenumber forms are replaced before
                        // "$profile.phone" is tested.
                        if (value.toLowerCase().contains("$profile.phone.areacode")) {
                            value = value.toLowerCase().replace("$profile.phone.areacode", FrameworkApp.userData.getPhone().getAreaCode());
                        }

                        if (value.toLowerCase().contains("$profile.phone.phonenumber")) {
                            value = value.toLowerCase().replace("$profile.phone.phonenumber", FrameworkApp.userData.getPhone().getPhoneNumber());
                        }

                        // This form joins the area code and the number with no separator. For
                        // example, area code "71" and number "33334444" give "7133334444".
                        if (value.toLowerCase().contains("$profile.phone")) {
                            value = value.toLowerCase().replace("$profile.phone", FrameworkApp.userData.getPhone().getAreaCode() + FrameworkApp.userData.getPhone().getPhoneNumber());
                        }

                        if (value.toLowerCase().contains("$profile.sex")) {
                            value = value.toLowerCase().replace("$profile.sex", FrameworkApp.userData.getSex());
                        }

                        if (value.toLowerCase().contains("$profile.namemother")) {
                            value = value.toLowerCase().replace("$profile.namemother", FrameworkApp.userData.getNameMother());
                        }

                        if (value.toLowerCase().contains("$profile.address.zipcode")) {
                            value = value.toLowerCase().replace("$profile.address.zipcode", FrameworkApp.userData.getAddress().getZipCode());
                        }

                        // Short alias for the address zip code, filled from the same field as
                        // "$profile.address.zipcode".
                        if (value.toLowerCase().contains("$profile.zipcode")) {
                            value = value.toLowerCase().replace("$profile.zipcode", FrameworkApp.userData.getAddress().getZipCode());
                        }

                        if (value.toLowerCase().contains("$profile.address.addressline1")) {
                            value = value.toLowerCase().replace("$profile.address.addressline1", FrameworkApp.userData.getAddress().getAddressLine1());
                        }

                        if (value.toLowerCase().contains("$profile.address.number")) {
                            value = value.toLowerCase().replace("$profile.address.number", FrameworkApp.userData.getAddress().getNumber());
                        }

                        // Short alias for the address number.
                        if (value.toLowerCase().contains("$profile.number")) {
                            value = value.toLowerCase().replace("$profile.number", FrameworkApp.userData.getAddress().getNumber());
                        }

                        if (value.toLowerCase().contains("$profile.address.addressline2")) {
                            value = value.toLowerCase().replace("$profile.address.addressline2", FrameworkApp.userData.getAddress().getAddressLine2());
                        }

                        if (value.toLowerCase().contains("$profile.address.district")) {
                            value = value.toLowerCase().replace("$profile.address.district", FrameworkApp.userData.getAddress().getDistrict());
                        }

                        if (value.toLowerCase().contains("$profile.address.city")) {
                            value = value.toLowerCase().replace("$profile.address.city", FrameworkApp.userData.getAddress().getCity());
                        }

                        // Short alias for the address city.
                        if (value.toLowerCase().contains("$profile.city")) {
                            value = value.toLowerCase().replace("$profile.city", FrameworkApp.userData.getAddress().getCity());
                        }

                        if (value.toLowerCase().contains("$profile.address.state")) {
                            value = value.toLowerCase().replace("$profile.address.state", FrameworkApp.userData.getAddress().getState());
                        }


                    }

                    // The value goes into the HTML as it is, with no escaping, so markup inside a
                    // detail value is rendered.
                    sbP.append(value).append("</p>");
                    listP.add(sbP.toString());

                }

            }

            // The paragraphs are joined in the same order as the details.
            String textoPara = "";

            for (String item : listP) {
                textoPara += item;
            }

            StringBuilder sb = new StringBuilder();

            sb.append("<html>");

            // The head section comes from Utils and is built from the company info. The third
            // argument is passed as null.
            sb.append(Utils.getHtmlHead(getContext(), NewMenuPrincipalActivity.companyInfo, null));

            sb.append("<body>");

            sb.append(textoPara);

            sb.append("</body></html>");

            // Loads the finished page into the HTML view held by htmlDetail.
            htmlDetail.getHTMLView().setHtml(sb.toString());

        }


        // setActionS checks the list again and returns early when it is empty.
        if (pageHeader.getItem() != null && pageHeader.getItem().getActions() != null) {
            setActionS(pageHeader);
        }
    }

    /**
     * Picks the action layout from the action count. If the default action is taken over by the
     * header, the count drops by one. More than five actions go to buttons plus a popup, two to
     * five become buttons, and one uses the icon.
     */
    private void setActionS(PageHeaderDTO pageHeader) {
        if (pageHeader.getItem() == null || pageHeader.getItem().getActions() == null || pageHeader.getItem().getActions().size() <= 0) {
            return;
        }

        int actionsQtd = pageHeader.getItem().getActions().size();

        // An index at or past the end of the list shows a toast. An index of 0 changes nothing.
        // Any other valid index makes the whole header run that action and lowers the count by
        // one. For example, 3 actions with default index 1 makes the header run action 1 and
        // leaves a count of 2.
        if (pageHeader.getItem().getActionDefault() != null) {

            if (pageHeader.getItem().getActions().size() <= pageHeader.getItem().getActionDefault()) {
                Toast.makeText(getContext(), getContext().getString(R.string.action_default_notfound), Toast.LENGTH_SHORT).show();
            } else if (pageHeader.getItem().getActionDefault() != 0) {

                setOnClickListener(pageHeader.getItem().getActions().get(pageHeader.getItem().getActionDefault()).getDTO().getListener(getContext(), null));
                actionsQtd -= 1;
            }

        }

        // The list itself is never filtered. The loops below still index the full action list and
        // use actionsQtd only for the branch choice.
        if (actionsQtd > 1) {

            if (actionsQtd > 5) {
                //Mais de 5 ações, joga o icone de mais

                ArrayList<ActionDTO> addActions = new ArrayList<ActionDTO>();
                // Indices from 5 up to the last action go to the overflow popup. For example, with
                // 7 actions, indices 5 and 6 go to the popup and 0 to 4 become buttons.
                for (int i = 5; i <= pageHeader.getItem().getActions().size() - 1; i++) {
                    addActions.add(pageHeader.getItem().getActions().get(i).getDTO());
                }

                // Utils builds the popup from the DTOs of the overflow actions. It is kept in the
                // field so the click listener can show it.
                popupWindow = Utils.getActionPopup(getContext(), addActions);

                View.OnClickListener listenerPopup = new OnClickListener() {
                    public void onClick(View v) {
                        // Records this popup as MyPopupWindow.activePopup before showing it as a
                        // dropdown below the clicked icon.
                        MyPopupWindow popupWindow2 = popupWindow;

                        MyPopupWindow.activePopup = popupWindow2;

                        popupWindow.showAsDropDown(v);
                    }
                };

                // The dots icon text is a string resource and is shown on icoAction.
                String icone = getContext().getString(R.string.icon_dots_v);
                //adiciona o icone de mais ação
                bindActionButton(binding.icoAction, icone, listenerPopup);

                // Indices 0 to 4 become the five visible buttons. Indices from 5 up are already in
                // the popup.
                for (int iIndex = 0; iIndex <= 5 - 1; iIndex++) {

                    ActionRealm action = pageHeader.getItem().getActions().get(iIndex);

                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    inflater.inflate(R.layout.item_tvp_action_header, binding.actionsContainer);
                    // Inflating with a parent attaches the new view to it, so the last child is
                    // the button just added.
                    TextViewPlus button = (TextViewPlus) binding.actionsContainer.getChildAt(binding.actionsContainer.getChildCount() - 1);

                    // bindActionButton sets the text color again right after this, using the
                    // header or company color, so that is the color that shows.
                    if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
                        button.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
                    } else {
                        button.setTextColor(Utils.parseColor(pageHeader.getColor()));
                    }


                    bindActionButton(button, action.getDTO().getIcon(getContext(), false), action.getDTO().getListener(getContext(), null));
                }

                binding.actionsContainer.setVisibility(View.VISIBLE);
            } else {

                // With two to five counted actions, every action in the list becomes a button. No
                // popup is made, and icoAction is not used here.
                for (ActionRealm action : pageHeader.getItem().getActions()) {

                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    inflater.inflate(R.layout.item_tvp_action_header, binding.actionsContainer);
                    TextViewPlus button = (TextViewPlus) binding.actionsContainer.getChildAt(binding.actionsContainer.getChildCount() - 1);

                    if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
                        button.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
                    } else {
                        button.setTextColor(Utils.parseColor(pageHeader.getColor()));
                    }

                    bindActionButton(button, action.getDTO().getIcon(getContext(), false), action.getDTO().getListener(getContext(), null));

                }

                binding.actionsContainer.setVisibility(View.VISIBLE);

            }

        } else if (actionsQtd == 1) {
            //Só o botão de ação
            ActionDTO action = pageHeader.getItem().getActions().get(0).getDTO();
            // Always uses the action at index 0. For example, 2 actions with default index 1 give
            // a count of 1, so the header runs action 1 and the icon runs action 0. A single
            // action with no default makes the whole header run it.
            String iconText = action.getIcon(getContext(), false);
            View.OnClickListener listener =
                    action.getListener(getContext(), null);

            View button = binding.icoAction;

            if (button != null) {
                button.setVisibility(View.VISIBLE);

                TextView buttonIcon = binding.icoAction;
                buttonIcon.setText(iconText);

                // Reads the color from the field, which setHeader set to the same DTO that was
                // passed in here.
                if (this.pageHeader.getColor() != null) {
                    buttonIcon.setTextColor(Utils.parseColor(this.pageHeader.getColor()));
                } else {
                    buttonIcon.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColor()));
                }

                // The listener goes on the icon when the header already runs the default action.
                if (actionsQtd < pageHeader.getItem().getActions().size())
                    buttonIcon.setOnClickListener(listener);
                else
                    setOnClickListener(listener);
            }

        }

    }

    /**
     * Fills an icon view with its glyph text, color and click listener, then makes it visible. A
     * null view is ignored. The color comes from the stored header, or from the company when the
     * header color is null.
     */
    public final void bindActionButton(TextViewPlus buttonIcon, String iconText, View.OnClickListener listener) {
        if (buttonIcon != null) {
            buttonIcon.setText(iconText);
            if (pageHeader.getColor() != null) {
                buttonIcon.setTextColor(Utils.parseColor(pageHeader.getColor()));
            } else {
                buttonIcon.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColor()));
            }
            buttonIcon.setVisibility(View.VISIBLE);
            buttonIcon.setOnClickListener(listener);
        }
    }

    /**
     * Parses a hex string before calling the int overload. Any exception is printed, and the
     * background stays as it was.
     */
    public void setBackgroundColor(String corHex) {
        try {
            int corColor = Utils.parseColor(corHex);
            setBackgroundColor(corColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the URL into backgroundImage with Glide and bypasses Glide's memory cache, so each
     * call starts a new load instead of using an in-memory copy.
     */
    public void setBackgroundImage(String link) {

        Context context = getContext();

        GenericRequestBuilder req = Glide.with(context).load(Uri.parse(link));

        req.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                String color = NewMenuPrincipalActivity.companyInfo.getColor();
                setBackgroundColor(color);

                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });

        req.skipMemoryCache(true);

        req.into(binding.backgroundImage);
    }

    /**
     * Loads the logo URL into the logo view and bypasses the memory cache. The try only catches
     * errors thrown while building the request. Failures during Glide's asynchronous load do not
     * reach it.
     */
    public void setLogo(String link) {

        try {
            Context context = getContext();

            GenericRequestBuilder req = Glide.with(context).load(Uri.parse(link));

            req.skipMemoryCache(true);

            req.into(binding.logo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



}
