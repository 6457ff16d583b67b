/*
 * Header view that renders a PageHeaderDTO, with bindPageHeader as its entry point. It sets the
 * background from an image URL, a hex color or the company base color, then shows or hides the
 * logo. It builds an HTML block from the detail lines, replacing "$profile" tokens with data from
 * the logged-in user. Last it turns the header's actions into a whole-header click, a single icon
 * or a popup menu. Company colors come from the static NewMenuPrincipalActivity.companyInfo and
 * user data from FrameworkApp.userData, so both must be filled before binding.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.Title2Binding;
import br.com.bradafen.forms.AttachmentClickListener;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.MyPopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.realm.RealmList;

import java.util.ArrayList;

public class ViewPageHeaderA  extends RelativeLayout {
    public final Title2Binding binding;
    /**
     * Last header passed to bindPageHeader. It can be null, and a null bind leaves the current
     * views unchanged.
     */
    public PageHeaderDTO pageHeader;
    /**
     * Looked up by id after the inflated layout has been added, so it is found inside that layout.
     */
    public final ViewContentHtmlDetail htmlDetail;
    public MyPopupWindow popupWindow;

    public ViewPageHeaderA(Context context) {
        super(context);
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.title2, this, false);
        addView(view);
        binding = Title2Binding.bind(view);
        htmlDetail = findViewById(R.id.view_html_detail);
    }

    /**
     * String overload that parses the hex color and calls the int version from View. A parse
     * failure is printed and the background stays unchanged.
     */
    public void setBackgroundColor(String color) {
        try {

            setBackgroundColor(Utils.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the image fails to load, the company color is used as the background instead. Both
     * listener methods return false, so Glide still does its normal handling of the result.
     * Skipping the memory cache makes each bind fetch the image again.
     */
    public void setBackgroundImage(String imageUrl) {
        Glide.with(getContext())
                .load(Uri.parse(imageUrl))
                .listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                        String hexaCorFundo = NewMenuPrincipalActivity.companyInfo.getColor();
                        setBackgroundColor(hexaCorFundo);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .skipMemoryCache(true)
                .into(binding.backgroundImage);


    }

    /**
     * An IllegalArgumentException while building the request is swallowed, leaving the logo view
     * empty but visible.
     */
    public void setLogo(String urlImagem) {
        try {
            Glide.with(getContext())
                    .load(Uri.parse(urlImagem))
                    .skipMemoryCache(true)
                    .into(binding.logo);
        } catch (IllegalArgumentException e) {
            // o logo simplesmente não é carregado
        }
    }

    public final void bindPageHeader(PageHeaderDTO pageHeader) {
        // The reference is stored before the null check, so a null bind clears it.
        this.pageHeader = pageHeader;
        if (pageHeader == null)
            return;
        if (pageHeader.getBackground() != null) {
            // A value starting with "http" loads as an image and one starting with "#" as a color.
            // Any other non-null value changes nothing, for example "red" leaves the old
            // background.
            if (pageHeader.getBackground() != null && pageHeader.getBackground().startsWith("http")) {
                setBackgroundImage(pageHeader.getBackground());
            }
            if (pageHeader.getBackground() != null && pageHeader.getBackground().startsWith("#")) {
                setBackgroundColor(pageHeader.getBackground());
            }
        } else {
            // With no background, the company base color is used, and the alpha layer on top gets
            // a fixed color of its own.
            int bgColor = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase());
            binding.alphaLayer.setBackgroundColor(Utils.parseColor("#4000"));


            setBackgroundColor(bgColor);
        }
        // A null or empty logo URL hides the logo view entirely rather than leaving an empty
        // space.
        if (pageHeader.getLogo() != null && !pageHeader.getLogo().isEmpty()) {
            setLogo(pageHeader.getLogo());
        } else {
            binding.logo.setVisibility(GONE);
        }
        if (pageHeader.getItem() != null && pageHeader.getItem().getDetails() != null && pageHeader.getItem().getDetails().size() > 0) {

            RealmList<Detail> item = pageHeader.getItem().getDetails();
            // Text color precedence is the header's color, then the company base font color, then
            // white. An empty header color counts as missing.
            String colorFontAux = pageHeader.getColor();

            if (colorFontAux == null || colorFontAux.isEmpty()) {
                if (NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null)
                    colorFontAux = NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
                else colorFontAux = "#FFFFFF";
            }
            String parsedValue;

            String colorFont = colorFontAux;
            ArrayList<String> strings = new ArrayList<>();

            for (Detail detail : item) {
                // Null or empty detail values are skipped. Each remaining value becomes its own
                // paragraph, 14px with a 3px margin, in the chosen color.
                if (detail.getValue() != null && !detail.getValue().isEmpty()) {
                    String color = "<p style='font-size:14px;margin:3px;color:" + colorFont + "'>";
                    parsedValue = detail.getValue();
                    if (parsedValue != null) {
                        // Tokens are replaced only if the lower-cased text contains "profile." and
                        // user data exists. Each replacement lower-cases the whole string,
                        // including user values inserted by earlier steps. Example: "Olá
                        // $Profile.Name ($Profile.Email)" with name "Ana" becomes "olá ana
                        // (ana@...)", because the email step lower-cases "Ana" again. Text with no
                        // token keeps its case.
                        if (parsedValue.toLowerCase().contains("profile.") && FrameworkApp.userData != null) {
                            if (parsedValue.toLowerCase().contains("$profile.name"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.name", FrameworkApp.userData.getName());
                            if (parsedValue.toLowerCase().contains("$profile.documenttype"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.documenttype", FrameworkApp.userData.getDocumentType());
                            if (parsedValue.toLowerCase().contains("$profile.email"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.email", FrameworkApp.userData.getEmail());
                            if (parsedValue.toLowerCase().contains("$profile.documentnumber"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.documentnumber", FrameworkApp.userData.getDocumentNumber());
                            // The longer areacode and phonenumber forms are replaced before
                            // "$profile.phone" is tested. The same prefix order affects zipcode,
                            // number and city.
                            if (parsedValue.toLowerCase().contains("$profile.phone.areacode"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.phone.areacode", FrameworkApp.userData.getPhone().getAreaCode());
                            if (parsedValue.toLowerCase().contains("$profile.phone.phonenumber"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.phone.phonenumber", FrameworkApp.userData.getPhone().getPhoneNumber());
                            if (parsedValue.toLowerCase().contains("$profile.phone"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.phone", FrameworkApp.userData.getPhone().getAreaCode() + FrameworkApp.userData.getPhone().getPhoneNumber());
                            if (parsedValue.toLowerCase().contains("$profile.sex"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.sex", FrameworkApp.userData.getSex());
                            if (parsedValue.toLowerCase().contains("$profile.namemother"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.namemother", FrameworkApp.userData.getNameMother());
                            if (parsedValue.toLowerCase().contains("$profile.address.zipcode"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.zipcode", FrameworkApp.userData.getAddress().getZipCode());
                            if (parsedValue.toLowerCase().contains("$profile.zipcode"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.zipcode", FrameworkApp.userData.getAddress().getZipCode());
                            if (parsedValue.toLowerCase().contains("$profile.address.addressline1"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.addressline1", FrameworkApp.userData.getAddress().getAddressLine1());
                            if (parsedValue.toLowerCase().contains("$profile.address.number"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.number", FrameworkApp.userData.getAddress().getNumber());
                            if (parsedValue.toLowerCase().contains("$profile.number"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.number", FrameworkApp.userData.getAddress().getNumber());
                            if (parsedValue.toLowerCase().contains("$profile.address.addressline2"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.addressline2", FrameworkApp.userData.getAddress().getAddressLine2());
                            if (parsedValue.toLowerCase().contains("$profile.address.district"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.district", FrameworkApp.userData.getAddress().getDistrict());
                            if (parsedValue.toLowerCase().contains("$profile.address.city"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.city", FrameworkApp.userData.getAddress().getCity());
                            if (parsedValue.toLowerCase().contains("$profile.city"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.city", FrameworkApp.userData.getAddress().getCity());
                            if (parsedValue.toLowerCase().contains("$profile.address.state"))
                                parsedValue = parsedValue.toLowerCase().replace("$profile.address.state", FrameworkApp.userData.getAddress().getState());

                        }
                    }
                    strings.add(color + parsedValue + "</p>");
                }

            }

            // The paragraphs are joined in detail order with nothing between them.
            String htmlResult = "";
            for (String string : strings) {
                htmlResult = htmlResult + string;
            }
            // The body is wrapped in a full HTML page whose head comes from the company info, so
            // the shared styles apply to the paragraphs.
            String htmlDescription = "<html>" + Utils.getHtmlHead(getContext(), NewMenuPrincipalActivity.companyInfo, null) + "<body>";
            htmlDescription = htmlDescription + htmlResult + "</body></html>";
            htmlDetail.getHTMLView().setHtml(htmlDescription);
        }
        // Actions are set up whenever the list exists; setActionS itself returns early for an
        // empty one.
        if (pageHeader.getItem() != null && pageHeader.getItem().getActions() != null) {
            setActionS(pageHeader);
        }

    }

    private void setActionS(PageHeaderDTO header) {

        if (header.getItem() == null ||
                header.getItem().getActions() == null ||
                header.getItem().getActions().size() <= 0)
            return;

        // The number of actions still to place after the default action may have taken one for the
        // whole-header click.
        int actionsCount = header.getItem().getActions().size();

        if (header.getItem().getActionDefault() != null) {
            // A default index past the end only shows a "not found" toast. Index 0 does nothing
            // here and falls to the count logic. Any other valid index binds that action to the
            // whole header and lowers the count. Example: 3 actions, default 2: the header runs
            // action 2 and the count drops to 2.
            if (header.getItem().getActions().size() <= header.getItem().getActionDefault()) {
                Toast.makeText(getContext(), getContext().getString(R.string.action_default_notfound), Toast.LENGTH_SHORT).show();
            } else if (header.getItem().getActionDefault() != 0) {
                setOnClickListener(header.getItem().getActions().get(header.getItem().getActionDefault()).getDTO().getListener(getContext(), null));
                actionsCount--;
            }
        }

        // The popup is built from every action, including one already bound as the default.
        if (actionsCount > 1) { //quando maior que 1, as ações do header ficam num popup, sinalizado pelo ícone de três pontos
            ArrayList<ActionDTO> actionDTOS = new ArrayList<>();
            for (ActionRealm typeAction : header.getItem().getActions()) {
                actionDTOS.add(typeAction.getDTO());
            }
            popupWindow = Utils.getActionPopup(getContext(), actionDTOS);
            String icon = getContext().getString(R.string.icon_dots_v);
            // The three-dots icon opens the actions through an AttachmentClickListener given this
            // view and the code 11.
            View.OnClickListener onClickListene = new AttachmentClickListener(this, 11);
            if (binding.actionIcon != null) {
                binding.actionIcon.setVisibility(View.VISIBLE);
                binding.actionIcon.setText(icon);
                if (header.getColor() == null || header.getColor().isEmpty()) {
                    if (NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null)
                        NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
                }
                binding.actionIcon.setVisibility(View.VISIBLE);
                binding.actionIcon.setOnClickListener(onClickListene);
            }
        } else if (actionsCount == 1) {  //definição do icone para ação unica
            // With a single action, the first one is used, and its listener goes on the whole
            // header rather than on the icon, unless the header already runs the default action.
            ActionDTO actionDTO = header.getItem().getActions().get(0).getDTO();
            String icon = actionDTO.getIcon(getContext(), false);
            OnClickListener onClickListene = actionDTO.getListener(getContext(), null);
            if (binding.actionIcon != null) {
                binding.actionIcon.setVisibility(View.VISIBLE);
                binding.actionIcon.setText(icon);
                // The icon is tinted with the header color, or white when none is set.
                binding.actionIcon.setTextColor(Utils.parseColor(header.getColor() != null ? header.getColor() : "#FFFFFF"));
                binding.actionIcon.setVisibility(View.VISIBLE);
                if (actionsCount < header.getItem().getActions().size())
                    binding.actionIcon.setOnClickListener(onClickListene);
                else
                    setOnClickListener(onClickListene);
            }
        }
    }
}
