/*
 * Custom header that inflates its layout and fills its left and right action areas from a
 * page-navigation description. setPageNavigation stores the navigation and calls populateSection
 * for each side. It then applies the title, subtitle, text colour and background, falling back to
 * colours from the shared company info. addAction styles every inflated icon button. When a side
 * has no actions, the left side gets a back button. The right side can instead get an icon that
 * builds a QR payload from user data and page items, saves it to Realm and opens the QR viewer;
 * for this, company, currentPage and pageContent must be set before setPageNavigation runs.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.AppHeaderBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.QRCodeViewActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.QRCodeDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.QRCodeRealm;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.PageNavigationDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.MyPopupWindow;
import br.com.bradafen.widgets.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewAppHeader extends RelativeLayout {

    public final Context context;
    public AppHeaderBinding binding;

    /**
     * Read by addAction for the icon colour, so it must be assigned before any button is styled.
     */
    public PageNavigationDTO pageNavigation;

    /**
     * Created only when a side has more than two actions, and shown from that side's overflow
     * button.
     */
    public MyPopupWindow leftPopup;
    public MyPopupWindow rightPopup;

    /**
     * Assigned from outside; used for the background fallback in setPageNavigation and for the
     * company check in the right-side QR branch.
     */
    public CompanyInfo company;
    /**
     * Page path; the QR icon is offered only when it starts with the attendance/formatted prefix
     * and has something after it.
     */
    public String currentPage;
    public AppPrefsCripto prefs;

    /**
     * Its sections supply the extra QR fields, and its navigation title is sent to the viewer as
     * the attendance number.
     */
    public ListagemResponseGenericDTO pageContent;

    /**
     * Both SDK branches hide view1, so it is gone on every API level.
     */
    public ViewAppHeader(Context context) {
        super(context);
        this.context = context;
        initViews(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.view1.setVisibility(View.GONE);
        } else {
            binding.view1.setVisibility(View.GONE);

        }
    }

    public ViewAppHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.view1.setVisibility(View.GONE);
        } else {
            binding.view1.setVisibility(View.GONE);

        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly, so the binding is built
     * on that inflated root; also creates prefs, whose username later goes into the QR payload.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_header, this, false);

        this.addView(view);

        binding = AppHeaderBinding.bind(view);
        prefs = new AppPrefsCripto(context);

    }

    /**
     * Colours both headerRoot and rlBack; a null or empty string leaves their current colours
     * untouched.
     */
    public void setBackgroundColor(String colorHex) {

        if (colorHex != null && !colorHex.isEmpty()) {
            binding.headerRoot.setBackgroundColor(Utils.parseColor(colorHex));
            binding.rlBack.setBackgroundColor(Utils.parseColor(colorHex));
        }
    }

    /**
     * A colour that fails to parse is caught and printed, and the icon keeps its previous colour.
     */
    public void setLeftIconColor(String iconColorHex) {
        try {
            binding.headerLeftTextIcon.setTextColor(Utils.parseColor(iconColorHex));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A null argument is ignored entirely, so the previous navigation and header content stay on
     * screen.
     */
    public final void setPageNavigation(PageNavigationDTO pageNav) {

        if (pageNav == null) {
            return;
        }

        try {

            // Assigned before populateSection because addAction reads pageNavigation.getColor()
            // for every button it styles.
            this.pageNavigation = pageNav;

            populateSection(pageNavigation.getLeft(), binding.actionsContainerLeft, true);
            populateSection(pageNavigation.getRight(), binding.actionsContainerRight, false);

            binding.headerTitle.setText(pageNavigation.getTitle());
            binding.headerSubtitle.setText(pageNavigation.getSubtitle());


            // A navigation colour wins for title and subtitle; otherwise the base font colour of
            // the shared company info is used, when present.
            if (pageNavigation.getColor() != null && !pageNavigation.getColor().isEmpty()) {
                binding.headerTitle.setTextColor(Utils.parseColor(pageNavigation.getColor()));
                binding.headerSubtitle.setTextColor(Utils.parseColor(pageNavigation.getColor()));
            } else {
                if (NewMenuPrincipalActivity.companyInfo != null && NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
                    // The argument is an int, so this resolves to the inherited View overload and
                    // colours this layout itself, not headerRoot and rlBack.
                    setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));

                    binding.headerTitle.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
                    binding.headerSubtitle.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
                }
            }

            // company must be non-null when the navigation has no background; otherwise the
            // exception lands in the catch below and the header is not made visible.
            if (pageNavigation.getBackground() != null && !pageNavigation.getBackground().isEmpty()) {
                setBackgroundColor(pageNavigation.getBackground());
            } else {
                setBackgroundColor(company.getColorBase());
            }


            // Reached only when every step above succeeded.
            setVisibility(View.VISIBLE);

        } catch (Exception ex) {

        }
    }

    /**
     * A null button is skipped. The text is the icon glyph string. The colour comes from the
     * navigation colour, or else from the shared company base font colour, so at least one of them
     * must be available.
     */
    public final void addAction(TextViewPlus btn, String iconName, OnClickListener listener) {

        if (btn == null) {
            return;
        }


        btn.setText(iconName);

        btn.setTextColor(Utils.parseColor(pageNavigation.getColor() != null ? pageNavigation.getColor() : NewMenuPrincipalActivity.companyInfo.getColorBaseFont()));
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(listener);
    }

    /**
     * Clears the container and then handles three cases: up to two actions, more than two actions,
     * or no actions at all.
     */
    public final void populateSection(Section sec, LinearLayout container, boolean leftContainer) {
        try {
            container.removeAllViews();
            if (sec != null && sec.getActions() != null && sec.getActions().length > 0) {

                if ((sec.getActions() != null && sec.getActions().length > 0)) {
                    int max = sec.getActions().length;
                    // Each inflate appends one button to the container, so the last child is
                    // always the button just created for this action.
                    if (max <= 2) {
                        for (ActionDTO action : sec.getActions()) {
                            LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action_header, container);
                            addAction((TextViewPlus) container.getChildAt(container.getChildCount() - 1), action.getIcon(getContext(), false), action.getListener(getContext(), null));
                        }

                        container.setVisibility(View.VISIBLE);
                    } else if (max > 2) {

                        for (int i = 0; i < sec.getActions().length; i++) {

                            ActionDTO action = sec.getActions()[i];

                            if (i <= 1) {
                                LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action_header, container);
                            }

                            // For indexes 2 and up nothing is inflated and neither branch below
                            // matches, so those iterations change nothing.
                            TextViewPlus v = (TextViewPlus) container.getChildAt(container.getChildCount() - 1);

                            if (i == 0) {
                                addAction(v, action.getIcon(getContext(), false), action.getListener(getContext(), null));

                            } else if (i == 1) {

                                // The popup list is a copy of the whole action array, including
                                // the action already shown as the first button.
                                ArrayList<ActionDTO> list = new ArrayList<>();
                                for (ActionDTO ac : sec.getActions()) {
                                    list.add(ac);
                                }

                                if (leftContainer) {
                                    leftPopup = Utils.getActionPopup(getContext(), list);
                                    addAction(v, getContext().getString(R.string.icon_dots_v), v1 -> {
                                        // The shared static activePopup is set to this popup just
                                        // before it opens, anchored below the tapped button.
                                        MyPopupWindow.activePopup = leftPopup;
                                        leftPopup.showAsDropDown(v1);
                                    });
                                } else {
                                    rightPopup = Utils.getActionPopup(getContext(), list);
                                    addAction(v, getContext().getString(R.string.icon_dots_v), v1 -> {
                                        MyPopupWindow.activePopup = rightPopup;
                                        rightPopup.showAsDropDown(v1);
                                    });
                                }

                            }

                        }
                    }
                    container.setVisibility(View.VISIBLE);
                }
                // When actions exist, the static icons for that side are hidden and the action
                // container shown in their place.
                if (leftContainer) {
                    binding.headerLeftIcon.setVisibility(View.GONE);
                    binding.headerLeftTextIcon.setVisibility(View.GONE);
                    binding.actionsContainerLeft.setVisibility(View.VISIBLE);
                } else {
                    binding.headerRightIcon.setVisibility(View.GONE);
                    binding.headerRightTextIcon.setVisibility(View.GONE);
                    binding.actionsContainerRight.setVisibility(View.VISIBLE);
                }

            } else {
                if (leftContainer) {
                    binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
                    // A synthetic back action; its icon and click behaviour come from ActionDTO
                    // itself.
                    ActionDTO backAction = new ActionDTO("back", null, null, "", "", 0, "", 0, 0);
                    LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action_header, binding.actionsContainerLeft);
                    addAction((TextViewPlus) binding.actionsContainerLeft.getChildAt(binding.actionsContainerLeft.getChildCount() - 1), backAction.getIcon(getContext(), false), backAction.getListener(getContext(), null));
                    binding.actionsContainerLeft.setVisibility(View.VISIBLE);

                } else {
                    // With no actions on the right, the static icon and label are shown; the QR
                    // behaviour below is attached to the text icon only when every condition
                    // holds.
                    binding.headerRightIcon.setVisibility(View.VISIBLE);
                    binding.headerRightLabel.setVisibility(View.VISIBLE);


                    // All four must be set, or the right side keeps only its static icon and
                    // label.
                    if (currentPage != null && company != null && pageContent != null && prefs != null) {

                        // For example, "attendance/formatted/123" passes, while
                        // "attendance/formatted" itself fails the endsWith check.
                        if (currentPage.startsWith("attendance/formatted") && !currentPage.endsWith("attendance/formatted")) {

                            // Restricted to a fixed set of company ids and names, matched
                            // case-insensitively.
                            if (
                                    company.getId().equalsIgnoreCase("be669d8c-3595-4202-8146-7fa99e1db942") ||
                                            company.getId().equalsIgnoreCase("4f58c51f-674c-44ac-92c0-1beb77d74868") ||
                                            company.getName().equalsIgnoreCase("Bradafen") ||
                                            company.getName().equalsIgnoreCase("Hospital bradaFen") ||
                                            company.getName().equalsIgnoreCase("Laboratório bradaFen") ||
                                            company.getName().equalsIgnoreCase("Benner") ||
                                            company.getName().equalsIgnoreCase("Agência Virtual Demo")
                            ) {

                                binding.headerRightTextIcon.setText("\uE916");
                                binding.headerRightTextIcon.setOnClickListener(v -> {

                                    Context mContext = context;

                                    try {
                                        String dataAtual = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());

                                        // Stays empty if reading any user field throws, because
                                        // toString is never reached; the payload then holds only
                                        // page items.
                                        String txtqrcode = "";

                                        try {

                                            // Builds key=value pairs, each ending with "|". The
                                            // time part "00:00:00" is stripped from the birth
                                            // date, the phone is the area code followed directly
                                            // by the number, and the email comes from prefs.
                                            txtqrcode = new StringBuilder().append("Nome=").append(FrameworkApp.userData.getName()).append("|Data de Nascimento=").append(FrameworkApp.userData.getBirthDate().replace("00:00:00", "")).append("|Sexo=").append(FrameworkApp.userData.getSex()).append("|").append(FrameworkApp.userData.getDocumentType()).append("=").append(FrameworkApp.userData.getDocumentNumber()).append("|Endereço=").append(FrameworkApp.userData.getAddress().getAddressLine1()).append("|Número=").append(FrameworkApp.userData.getAddress().getNumber()).append("|Email=").append(prefs.getUsername()).append("|Telefone=").append(FrameworkApp.userData.getPhone().getAreaCode()).append(FrameworkApp.userData.getPhone().getPhoneNumber()).append("|Cidade=").append(FrameworkApp.userData.getAddress().getCity()).append("|Ponto de referência=").append(FrameworkApp.userData.getAddress().getAddressLine2()).append("|Bairro=").append(FrameworkApp.userData.getAddress().getDistrict()).append("|Cep=").append(FrameworkApp.userData.getAddress().getZipCode()).append("|").toString();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // qrData is extended with page items below, while
                                        // qrDataView keeps only the user fields for display.
                                        String qrData = txtqrcode;
                                        String qrDataView = txtqrcode;

                                        // processar minha pagina de atendimento.
                                        for (Section s : pageContent.getPageContent().getSectionList()) {
                                            for (Item item : s.getSections()) {
                                                // Items with a null value or a value ending in "="
                                                // are skipped; for example, title "Senha" with value
                                                // "42" appends "Senha=42|".
                                                if (item.getValue() != null && !item.getValue().endsWith("=")) {
                                                    qrData = new StringBuilder().append(qrData).append(item.getTitle()).append("=").append(item.getValue()).append("|").toString();
                                                }
                                            }
                                        }

                                        // Stores the payload with a creation timestamp in Realm
                                        // before the viewer is opened.
                                        QRCodeRealm info = new QRCodeRealm();
                                        info.info = qrData;
                                        info.createAt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());

                                        ArrayList<QRCodeRealm> lista = new ArrayList<>();
                                        lista.add(info);

                                        info.inserir(FrameworkApp.openRealm(getContext()), lista);

                                        // The payload sent to the viewer is the info of the first
                                        // record returned by getLista, not qrData directly.
                                        List<QRCodeDTO> qrcodeList = info.getLista(FrameworkApp.openRealm(getContext()));

                                        Intent in = new Intent(mContext, QRCodeViewActivity.class);
                                        in.putExtra("attendanceId", "");
                                        in.putExtra("qrData", qrcodeList.get(0).getInfo());
                                        in.putExtra("qrDataView", qrDataView);
                                        in.putExtra("attendanceNumber", pageContent.getPageNavigation().getTitle());
                                        in.putExtra("", qrcodeList.get(0).getInfo());
                                        mContext.startActivity(in);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                });


                            }

                        }
                    }


                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
