/*
 * Renders a Section as a detail block: a title, a subtitle, one entry per child Item and a row of
 * action buttons. Each entry is an HTML value, image, single picture or audio grid, optionally
 * headed by a bold title. bindSection fills views already inside this layout. bindSectionDetailB
 * instead inflates a second layout, points the shared view fields at its children and appends it
 * to container. Both paths colour text from the section or from CompanyInfo fallbacks, route each
 * action through bindAction, and wire the card tap to the action chosen by the section's 1-based
 * default number.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.ImageFormView;
import br.com.bradafen.forms.ItemAudioFormView;
import br.com.bradafen.forms.ItemAudioFormViewV2;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.Glide;

import io.realm.RealmList;

import java.util.ArrayList;

import org.html.htmlview.HtmlView;

public class ViewContentDetail extends RelativeLayout {

    public CompanyInfo companyInfo;
    public TextViewPlus titleView, subtitleView, extraTextView;
    public LinearLayout fieldList, actionList, container;
    public TextView separadorView;
    public CardView cardView;
    /**
     * Never filled here; each bind method only clears it when it already exists.
     */
    public ArrayList cachedActions;
    /**
     * Array index used when the section's default-action number is 0 or below.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Text colour used when companyInfo (in bindSection) or the section (in bindSectionDetailB)
     * has no colour; nothing in this class assigns it.
     */
    public String defaultColor;


    /**
     * Assigned only by bindSectionDetailB, as the root of its inflated layout; it receives the
     * section background.
     */
    public RelativeLayout containRoot;

    /**
     * Inflates nothing, so the lookups in bindSection find only children already added to this
     * layout. fieldList, actionList and separadorView are never looked up by bindSection and must
     * be set before it runs, and container must be set before bindSectionDetailB runs.
     */
    public ViewContentDetail(Context context) {
        super(context);
    }

    /**
     * Rebinds in place, so it can run again on the same view: the title, subtitle and card views
     * are looked up once and cached, and the field and action lists are emptied before being
     * refilled.
     */
    public final void bindSection(Section section, CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;

        if (cachedActions != null)
            cachedActions.clear();

        if (titleView == null) {
            titleView = (TextViewPlus) findViewById(R.id.field_title);
        }

        if (subtitleView == null) {
            subtitleView = (TextViewPlus) findViewById(R.id.field_subtitle);
        }

        if (cardView == null) {
            cardView = (CardView) findViewById(R.id.card_view);
        }

        //seta da cor geral
        if (companyInfo.getColor() != null) {
            // With a company colour set, text takes the first non-null of colorBaseTextDefault,
            // colorBaseFont and color; for example, a null default with base font #456 gives #456.
            // Without a company colour, defaultColor is used even if the other two are set.
            String baseTextDefault;
            //controlar cores do texto
            if ( companyInfo.getColorBaseTextDefault() != null) {
                baseTextDefault = companyInfo.getColorBaseTextDefault();
            } else if ( companyInfo.getColorBaseFont() != null) {
                baseTextDefault = companyInfo.getColorBaseFont();
            } else {
                baseTextDefault = companyInfo.getColor();
            }

            titleView.setTextColor(Utils.parseColor(baseTextDefault));
            subtitleView.setTextColor(Utils.parseColor(baseTextDefault));
        } else {
            titleView.setTextColor(Utils.parseColor(defaultColor));
            subtitleView.setTextColor(Utils.parseColor(defaultColor));
        }

        // A blank title, including one of only whitespace, hides the view; otherwise the text is
        // rendered from HTML markup.
        if (section.getTitle() != null && !section.getTitle().trim().equals("")) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(Html.fromHtml(section.getTitle()));
        } else {
            titleView.setVisibility(GONE);
        }

        if (section.getSubtitle() != null && !section.getSubtitle().trim().equals("")) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(Html.fromHtml(section.getSubtitle()));
        } else {
            subtitleView.setVisibility(GONE);
        }

        // With no background the card keeps whatever colour it had, including one from an earlier
        // bind of this same view.
        if(section.getBackground() != null && !section.getBackground().isEmpty()){
            cardView.setCardBackgroundColor(Utils.parseColor(section.getBackground()));
        }

        // Removes children from the end until none remain, the same result as removeAllViews.
        while (fieldList.getChildCount() >= 1) {
            fieldList.removeViewAt(fieldList.getChildCount() - 1);
        }
        actionList.removeAllViews();

        if (section.getSections() != null) {
            for (Item i : section.getSections()) {
                // Stays a detached plain View unless the HTML branch below replaces it;
                // showActionPopup later receives whichever view this ends up as.
                View valueView = new View(getContext());

                // A bold title header comes before the value. For type image or audio, matched
                // case-sensitively here, it appears only when the value is non-empty; for any
                // other type, including a null type, it appears whenever the title is non-null.
                if (i.getTitle() != null) {
                    if (i.getType() != null && i.getType().equals("image")) {
                        if (i.getValue() != null && !i.getValue().equals("")) {
                            TextViewPlus tvpField = (TextViewPlus) LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_field, null);
                            tvpField.setText(Utils.fromHtmlPlus("<b>" + i.getTitle() + "</b>"));

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = 15;
                            tvpField.setLayoutParams(params);

                            fieldList.addView(tvpField);
                        }
                    } else if (i.getType() != null && i.getType().equals("audio")) {
                        if (i.getValue() != null && !i.getValue().equals("")) {
                            TextViewPlus tvpField = (TextViewPlus) LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_field, null);
                            tvpField.setText(Utils.fromHtmlPlus("<b>" + i.getTitle() + "</b>"));

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = 15;
                            tvpField.setLayoutParams(params);

                            fieldList.addView(tvpField);
                        }
                    } else {
                        TextViewPlus tvpField = (TextViewPlus) LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_field, null);
                        tvpField.setText(Utils.fromHtmlPlus("<b>" + i.getTitle() + "</b>"));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = 15;
                        tvpField.setLayoutParams(params);

                        fieldList.addView(tvpField);
                    }
                }

                // The image, signature and sketch checks require a non-null, non-empty value.
                if (i.getType() != null && i.getType().equalsIgnoreCase("image") && i.getValue() != null && !i.getValue().equals("") || i.getType() != null && i.getType().equals("signature") && i.getValue() != null && !i.getValue().equals("") || i.getType() != null && i.getType().equals("sketch") && i.getValue() != null && !i.getValue().equals("")) {
                    // image matches case-insensitively, but signature and sketch must match
                    // exactly, so type Image with a value gets the generic header above and still
                    // renders as an ImageFormView.
                    ImageFormView imageFormView = new ImageFormView(getContext(), companyInfo.getColor());
                    imageFormView.bind(i.getValue());
                    fieldList.addView(imageFormView);
                } else if (i.getType() != null && i.getType().equalsIgnoreCase("singleImage") && i.getValue() != null && !i.getValue().equals("")) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.single_image, null);
                    ImageView img = (ImageView) view.findViewById(R.id.img_single);
                    // An imageHeight in info is used directly as a pixel count and must parse as
                    // an integer or Integer.parseInt throws; for example, 200 gives a 200 px tall
                    // image of wrapped width. Glide then loads the value, skipping its in-memory
                    // cache.
                    if(i.getInfo() != null && i.getInfo().getImageHeight() != null && i.getInfo().getImageHeight().length() > 0)
                        img.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(i.getInfo().getImageHeight())));
                    Glide.with(getContext())
                            .load(i.getValue())
                            .skipMemoryCache(true)
                            .into(img);

                    fieldList.addView(view);
                } else if (i.getType() != null && i.getType().equalsIgnoreCase("audio") && i.getValue() != null && !i.getValue().equals("")) {
                    // The value is a pipe-separated list with one audio view per entry in a
                    // two-column grid, so a|b|c gives two rows, the last holding one cell. Java's
                    // split drops trailing empty entries, so a| yields one view, while |a yields
                    // an empty first entry.
                    String[] audios = i.getValue().split("\\|");
                    GridLayout gridLayout = new GridLayout(getContext());
                    gridLayout.setColumnCount(2);
                    for (String at : audios) {
                        ItemAudioFormViewV2 itemAudioFormView = new ItemAudioFormViewV2(getContext(), companyInfo.getColor(), null,null,null);
                        itemAudioFormView.bindDetail(at);
                        gridLayout.addView(itemAudioFormView);
                    }

                    fieldList.addView(gridLayout);
                } else {
                    // Any other type, and any of the special types with an empty value, renders
                    // the value as HTML in the item's colour.
                    valueView = new HtmlView(getContext());
                    loadHtml((HtmlView) valueView, i.getValue(), i.getColor());
                    fieldList.addView(valueView);
                }

                // Item actions appear both in a popup on the value view and as buttons in
                // actionList; the section-level checks below can hide this action row again.
                if (i.getActions() != null) {
                    separadorView.setVisibility(VISIBLE);
                    actionList.setVisibility(VISIBLE);

                    showActionPopup(valueView, i.getActions());

                    for (ActionRealm actionRealm : i.getActions()) {
                        // Inflating with a root attaches the new view and returns the root, so the
                        // button is fetched as actionList's last child.
                        LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action, actionList);

                        TextViewPlus tvpAction = (TextViewPlus) actionList.getChildAt(actionList.getChildCount() - 1);

                        // The section colour takes priority; otherwise FormUtils2 applies the
                        // company colour.
                        if (section.getColor() != null) {
                            tvpAction.setTextColor(Utils.parseColor(section.getColor()));
                        } else {
                            FormUtils2.applyCompanyColor(companyInfo, tvpAction);
                        }

                        bindAction(tvpAction, actionRealm.getDTO());
                    }
                }
            }
        }

        if (section.getActions() != null) {
            // A single section action hides the separator and the action row whether or not
            // actionDefault is set, which also hides any item action buttons added above; two or
            // more actions show them.
            if (section.getActionDefault() != null && section.getActions().length == 1) {
                //separaradorActions tratado ao fazer bind actionDefault
                separadorView.setVisibility(GONE);
                actionList.setVisibility(GONE);
            } else if (section.getActions().length == 1) {
                //Quando exibido somente um button dentro de uma secao, este nao deve exibir o layout com separador e linear de actions
                separadorView.setVisibility(GONE);
                actionList.setVisibility(GONE);
            } else {
                separadorView.setVisibility(VISIBLE);
                actionList.setVisibility(VISIBLE);
            }

            for (ActionDTO a : section.getActions()) {

                // Each section action gets its own view, appended after any item action views.
                LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action, actionList);

                TextViewPlus tvpAction = (TextViewPlus) actionList.getChildAt(actionList.getChildCount() - 1);

                // The share button gets a 30 px right margin and fills the row height.
                if (a.getName().equals("share")) {
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 30, 0);
                    tvpAction.setLayoutParams(layoutParams);
                }

                bindAction(tvpAction, a);

                if (section.getColor() != null) {
                    tvpAction.setTextColor(Utils.parseColor(section.getColor()));
                } else {
                    // Only reached when section.getColor() is null, so the fallback is
                    // colorBaseTextDefault, then the company color.
                    String colorBaseTextSend = section.getColor() != null ?  section.getColor() : companyInfo.getColorBaseTextDefault() != null ? companyInfo.getColorBaseTextDefault() : companyInfo.getColor();
                    tvpAction.setTextColor(Utils.parseColor(colorBaseTextSend));
                }
            }
        }

        // actionDefault is 1-based: 2 picks actions[1], and 0 or a negative value picks the first.
        // A value past the end, such as 5 with three actions, throws inside the try and leaves the
        // card without that listener.
        if (section.getActionDefault() != null && section.getActions() != null && section.getActions().length > 0) {
            try {
                int indexAction = DEFAULT_INDEX;
                if (section.getActionDefault().intValue() > 0)
                    indexAction = section.getActionDefault().intValue() - 1;

                cardView.setOnClickListener(section.getActions()[indexAction].getListener(getContext(), null));
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * Unlike bindSection, builds a fresh block from view_content_detail_b on each call and appends
     * it to container, so repeated calls add blocks rather than replacing one. This view's own
     * card is hidden, and titleView, subtitleView, fieldList, actionList and separadorView are
     * repointed at the new block's children, so a later bindSection call works on those.
     */
    public final void bindSectionDetailB(Section section, CompanyInfo companyInfo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_content_detail_b, null);

        if (cardView == null) {
            cardView = (CardView) findViewById(R.id.card_view);
        }
        cardView.setVisibility(GONE);

        containRoot = (RelativeLayout) view.findViewById(R.id.rl_contain);
        titleView = (TextViewPlus) view.findViewById(R.id.field_title);
        subtitleView = (TextViewPlus) view.findViewById(R.id.field_subtitle);
        fieldList = (LinearLayout) view.findViewById(R.id.ll_field_list);
        actionList = (LinearLayout) view.findViewById(R.id.ll_action_list);
        separadorView = (TextView) view.findViewById(R.id.tv_separador);

        // The section colour tints the separator, title and subtitle, with defaultColor as the
        // fallback; CompanyInfo is not consulted for these three.
        if (section.getColor() != null) {
            separadorView.setBackgroundColor(Utils.parseColor(section.getColor()));
            titleView.setTextColor(Utils.parseColor(section.getColor()));
            subtitleView.setTextColor(Utils.parseColor(section.getColor()));
        } else {
            separadorView.setBackgroundColor(Utils.parseColor(defaultColor));
            titleView.setTextColor(Utils.parseColor(defaultColor));
            subtitleView.setTextColor(Utils.parseColor(defaultColor));
        }

        if(section.getBackground() != null && !section.getBackground().isEmpty()){
            containRoot.setBackgroundColor(Utils.parseColor(section.getBackground()));
        }

        this.companyInfo = companyInfo;
        if (cachedActions != null)
            cachedActions.clear();

        if (section.getTitle() != null && !section.getTitle().trim().equals("")) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(Html.fromHtml(section.getTitle()));
        } else {
            titleView.setVisibility(GONE);
        }

        if (section.getSubtitle() != null && !section.getSubtitle().trim().equals("")) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(Html.fromHtml(section.getSubtitle()));
        } else {
            subtitleView.setVisibility(GONE);
        }

        while (fieldList.getChildCount() >= 1) {
            fieldList.removeViewAt(fieldList.getChildCount() - 1);
        }

        if (section.getSections() != null) {
            for (Item i : section.getSections()) {
                // A null item colour is filled in from the static
                // NewMenuPrincipalActivity.companyInfo, not from the companyInfo argument,
                // preferring its color over colorBaseFont. The Item itself is changed, so the
                // filled colour stays on it for later binds.
                if(i.getColor() == null)
                    i.setColor(NewMenuPrincipalActivity.companyInfo.getColor() != null ? NewMenuPrincipalActivity.companyInfo.getColor() : NewMenuPrincipalActivity.companyInfo.getColorBaseFont());

                View valueView = new View(getContext());

                if (i.getTitle() != null) {
                    // As in bindSection, image and audio titles appear only when the item has a
                    // non-empty value.
                    if ("image".equals(i.getType())) {
                        if (i.getValue() != null && !i.getValue().equals("")) {
                            TextViewPlus tvpField = (TextViewPlus) LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_field, null);
                            tvpField.setText(Utils.fromHtmlPlus("<b>" + i.getTitle() + "</b>"));

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = 15;
                            tvpField.setLayoutParams(params);

                            fieldList.addView(tvpField);
                        }
                    } else if ("audio".equals(i.getType())) {
                        if (i.getValue() != null && !i.getValue().equals("")) {
                            TextViewPlus tvpField = (TextViewPlus) LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_field, null);
                            tvpField.setText(Utils.fromHtmlPlus("<b>" + i.getTitle() + "</b>"));

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = 15;
                            tvpField.setLayoutParams(params);

                            fieldList.addView(tvpField);
                        }
                    } else {
                        TextViewPlus tvpField = (TextViewPlus) LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_field, null);
                        tvpField.setText(Utils.fromHtmlPlus("<b>" + i.getTitle() + "</b>"));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = 15;
                        tvpField.setLayoutParams(params);

                        // Only the generic header takes the item colour; image and audio headers
                        // keep the colour from their layout.
                        tvpField.setTextColor(Utils.parseColor(i.getColor()));

                        fieldList.addView(tvpField);
                    }
                }

                if (i.getType() != null && i.getType().equalsIgnoreCase("image") && i.getValue() != null && !i.getValue().equals("") || i.getType() != null && i.getType().equals("signature") && i.getValue() != null && !i.getValue().equals("") || i.getType() != null && i.getType().equals("sketch") && i.getValue() != null && !i.getValue().equals("")) {
                    ImageFormView imageFormView = new ImageFormView(getContext(), companyInfo.getColor());
                    imageFormView.bind(i.getValue());
                    fieldList.addView(imageFormView);
                } else if (i.getType() != null && i.getType().equalsIgnoreCase("singleImage") && i.getValue() != null && !i.getValue().equals("")) {
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.single_image, null);
                    ImageView img = (ImageView) view1.findViewById(R.id.img_single);

                    // Here imageHeight is in dp and is converted to pixels on the image's existing
                    // layout params, whereas bindSection uses the number as pixels.
                    if(i.getInfo() != null && i.getInfo().getImageHeight() != null && i.getInfo().getImageHeight().length() > 0) {
                        int hi = Integer.parseInt(i.getInfo().getImageHeight());

                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        params.height = Utils.dpToPx(getContext(),hi);
                        img.setLayoutParams(params);
                    }

                    Glide.with(getContext())
                            .load(i.getValue())
                            .skipMemoryCache(true)
                            .into(img);

                    fieldList.addView(view1);
                } else if (i.getType() != null && i.getType().equalsIgnoreCase("audio") && i.getValue() != null && !i.getValue().equals("")) {
                    String[] audios = i.getValue().split("\\|");
                    GridLayout gridLayout = new GridLayout(getContext());
                    gridLayout.setColumnCount(2);
                    for (String at : audios) {
                        // Uses ItemAudioFormView rather than the V2 view used by bindSection.
                        ItemAudioFormView itemAudioFormView = new ItemAudioFormView(getContext(), companyInfo.getColor(), null,null);
                        itemAudioFormView.bindDetail(at);
                        gridLayout.addView(itemAudioFormView);
                    }

                    fieldList.addView(gridLayout);
                } else {
                    valueView = new HtmlView(getContext());
                    loadHtml((HtmlView) valueView, i.getValue(), i.getColor());
                    fieldList.addView(valueView);
                }

                if (i.getActions() != null) {
                    separadorView.setVisibility(VISIBLE);
                    actionList.setVisibility(VISIBLE);

                    showActionPopup(valueView, i.getActions());

                    for (ActionRealm actionRealm : i.getActions()) {
                        LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action, actionList);

                        TextViewPlus tvpAction = (TextViewPlus) actionList.getChildAt(actionList.getChildCount() - 1);

                        if (section.getColor() != null) {
                            tvpAction.setTextColor(Utils.parseColor(section.getColor()));
                        } else {
                            FormUtils2.applyCompanyColor(companyInfo, tvpAction);
                        }

                        bindAction(tvpAction, actionRealm.getDTO());
                    }
                }
            }
        }

        if (section.getActions() != null) {
            // Only a single action with a default set hides the row; a lone action without a
            // default stays visible here, unlike in bindSection.
            if (section.getActionDefault() != null && section.getActions().length == 1) {
                //separaradorActions tratado ao fazer bind actionDefault
                separadorView.setVisibility(GONE);
                actionList.setVisibility(GONE);
            } else {
                separadorView.setVisibility(VISIBLE);
                actionList.setVisibility(VISIBLE);
            }

            for (ActionDTO a : section.getActions()) {

                // Each section action gets its own view, appended after any item action views.
                LayoutInflater.from(getContext()).inflate(R.layout.item_tvp_action, actionList);

                TextViewPlus tvpAction = (TextViewPlus) actionList.getChildAt(actionList.getChildCount() - 1);

                if (a.getName().equals("share")) {
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 30, 0);
                    tvpAction.setLayoutParams(layoutParams);
                }

                bindAction(tvpAction, a);

                // With neither a section nor a company colour, the button keeps the colour from
                // its layout.
                if (section.getColor() != null) {
                    tvpAction.setTextColor(Utils.parseColor(section.getColor()));
                } else if(companyInfo.getColor() != null){
                    FormUtils2.applyCompanyColor(companyInfo, tvpAction);
                }
            }
        }

        if (section.getActionDefault() != null && section.getActions() != null && section.getActions().length > 0) {
                // The index is 1-based as in bindSection: values of 0 or below choose the first
                // action, and a value past the end sets no card listener.
                int indexAction = Math.max(section.getActionDefault().intValue() - 1, DEFAULT_INDEX);
                if (indexAction < section.getActions().length)
                    cardView.setOnClickListener(section.getActions()[indexAction].getListener(getContext(), null));
        }

        // The block is attached only after it has been fully populated.
        container.addView(view);
    }

    /**
     * Wraps the fragment in a full document whose head comes from Utils.getHtmlHead, using the
     * company info and colour. A null html becomes the word null in the body through string
     * concatenation, and exceptions from setHtml are printed, not rethrown.
     */
    public final void loadHtml(HtmlView htmlView, String html, String color) {
        try {
            htmlView.setHtml("<html>" + Utils.getHtmlHead(getContext(), companyInfo, color) + "<body>" + html + "</body></html>");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the view visible and clickable; a tap opens a dropdown of the item's actions, anchored
     * at the tapped view. The Realm actions are converted to DTOs once, at bind time.
     */
    public final void showActionPopup(View view, RealmList<ActionRealm> actionRealms) {
        view.setVisibility(VISIBLE);

        final ArrayList<ActionDTO> dtos = new ArrayList<>();
        for (ActionRealm actionRealm : actionRealms) {
            dtos.add(actionRealm.getDTO());
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap passes a new copy, so the popup never holds the captured list itself.
                ArrayList<ActionDTO> list = new ArrayList<>();
                for (int i = 0; i < dtos.size(); i++) {
                    list.add(dtos.get(i));
                }

                Utils.getActionPopup(getContext(), list).showAsDropDown(v);
            }
        });
    }

    /**
     * Shows the action as its icon text and gives the button the action's click listener.
     */
    public final void bindAction(TextViewPlus tvpAction, ActionDTO actionDTO) {
        tvpAction.setVisibility(VISIBLE);
        tvpAction.setText(actionDTO.getIcon(getContext(), false));
        tvpAction.setOnClickListener(actionDTO.getListener(getContext(), null));

        actionDTO.getName().equals("open");

        if (actionDTO.getName().equals("open-download")) {
            tvpAction.setVisibility(VISIBLE);
        }

        if (actionDTO.getName().equals("open-search")) {
            tvpAction.setVisibility(VISIBLE);
        }
        // Also sets this whole view's click listener, so after several bindAction calls the last
        // bound action handles taps on this view.
        setOnClickListener(actionDTO.getListener(getContext(), null));
    }
}
