/*
 * A form field that records one location as text in the bound SubFormDTO. The text can come from a
 * map screen result, from the device's location, or from typing. A root instance (isChildren
 * false) can hold repeated child copies of itself in llRepeatContainer; each child writes into the
 * subform's children value list at the index stored in its tag. bind must run before any method
 * that reads subForm: it applies rules, builds the child rows, and for open-form subforms starts a
 * one-shot location request whose fix reaches processLocation. Results of the activities started
 * by addSignature and clearField come back through actvResult. Parent and children share one
 * SubFormDTO, the static childrenTotal counter, and the static FormDinamicoActivity.location
 * cache.
 */
package br.com.bradafen.forms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.drawview.FreeDrawView;
import br.com.bradafen.gui.AssinaturaActivity;
import br.com.bradafen.gui.LocalizacaoContrato;
import br.com.bradafen.gui.MapsActivity;
import br.com.bradafen.gui.MapsFragment;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Passes itself as the result target to startActvForResult, so the Intent returned by the started
 * activity arrives in actvResult.
 */
public class ViewMapsForm extends FormView implements ActivityResultTarget, LocalizacaoContrato.ViewMapsFormInterface, OnMapReadyCallback {
    private CompanyInfo companyInfo;
    TextView tvDescricaoForm, tvError;
    TextViewPlus tvIcon, tvpAdd, tvpLocal;
    EditTextPlus tvpLocation;
    ImageView map;
    RepeatButtonView btnRepeat;
    TextViewPlus btnRemoveChildren;
    FrameLayout flRepeat;
    RelativeLayout rlToRepeat, rlMap, rlRevision, rlCardbased;
    ImageView imgAss;
    FreeDrawView signature;
    LinearLayout llContainer, llContainerLocation;
    View viewLinha;

    MapsFragment mapsFragment;
    private GoogleApiClient mGoogleApiClient;
    Toolbar mToolbar;
    Context mContext;
    /**
     * Set only by child rows when they store a location, and returned by getChildrenValue.
     */
    public String[] childrenValue;
    boolean allowManualChange, getOpenForm;
    /**
     * String forms of the last coordinates processed by processLocation or setUserLocation; empty
     * until then.
     */
    String lat = "", lon = "";
    /**
     * Copied from the "hasChanged" extra in actvResult. Once it is true and the subform holds a
     * value, processLocation and setUserLocation show that value and leave it in place rather than
     * replace it with the device location.
     */
    boolean isHasChanged, isChildren;
    /**
     * One-slot holder for the location text returned by the map screen. bindValue prefers slot 0
     * over a computed address whenever it is non-null.
     */
    public String[] listaValues = new String[1];
    Utils util;
    LinearLayout llRepeatContainer;
    /**
     * Static, so one count is shared by every instance in the process. It goes up once per child
     * row added and down once per row removed.
     */
    private static int childrenTotal = 0;
    private String[] childrenValueList;
    private String[] lista;
    SubFormDTO formPai;
    boolean useMaps;
    /**
     * The pending one-shot listener, or null when no request is outstanding; at most one is kept
     * per view.
     */
    private LocationListener activeLocationListener;
    /**
     * Set when detaching cancels a pending request, so that onAttachedToWindow starts it again.
     */
    private boolean resumeLocationOnAttach;


    /**
     * Remove handler given to every child row's remove button. It is created per instance, and
     * addRepeatOnBind and addRepeatView hand the root's handler to its children, so subForm inside
     * it is the root's.
     */
    OnClickListener removeRepeatedView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Climbs five parents from the clicked button to the child ViewMapsForm, so it depends
            // on how deeply view_maps_form nests btn_remove_children. If the nesting changes, this
            // cast throws ClassCastException.
            ViewMapsForm parent =
                    (ViewMapsForm) view
                            .getParent()
                            .getParent()
                            .getParent()
                            .getParent()
                            .getParent();
            // The row's position in the container, used both to remove the view and to remove its
            // value.
            int positionChildren = llRepeatContainer.indexOfChild(parent);
            llRepeatContainer.removeViewAt(positionChildren);
            // The container's grandparent is the root form that owns the shared subform.
            ViewMapsForm viewForm = (ViewMapsForm) llRepeatContainer.getParent().getParent();
            if (viewForm.getSubForm().getChildrenValues() != null && viewForm.getSubForm().getChildrenValues().size() > 0) {
                // Removes the value only when the list has that index, which keeps value positions
                // equal to row positions. With rows tagged 0, 1, 2, removing row 1 drops value 1,
                // and the old row 2 is retagged 1 below.
                if (positionChildren < viewForm.getSubForm().getChildrenValues().size())
                    viewForm.getSubForm().getChildrenValues().remove(positionChildren);
            }
            // The rows after it move up one place, so their tags follow their new positions.
            for (int i = positionChildren; i < llRepeatContainer.getChildCount(); i++) {
                llRepeatContainer.getChildAt(i).setTag(i);
            }
            ViewMapsForm.setChildrenTotal(getChildrenTotal() - 1);

            // Shows the add button again once the row count is below the limit. With maxRepetition
            // 3 and two rows left, 3 > 1 is true, so it reappears.
            if (subForm.getMaxRepetition() > (llRepeatContainer.getChildCount() - 1)) {
                viewForm.flRepeat.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * isChildren is true for rows created inside another form's repeat container. subForm stays
     * unset until bind is called.
     */
    public ViewMapsForm(Context context, CompanyInfo company, boolean isChildren) {
        super(context);
        this.mContext = context;
        this.companyInfo = company;
        this.isChildren = isChildren;
        init();
    }

    /**
     * Static entry points that forward a click to the given form's package-private handler.
     */
    public static void routeSignatureClick(ViewMapsForm form, View view) {
        form.handleSignatureClick(view);
    }

    public static void routeRepeatClick(ViewMapsForm form, View view) {
        form.handleRepeatClick(view);
    }

    public static void routeClearClick(ViewMapsForm form, View view) {
        form.handleClearClick(view);
    }

    /**
     * Reads the process-wide child counter that is shared by every instance.
     */
    public static int getChildrenTotal() {
        return childrenTotal;
    }

    public static void setChildrenTotal(int childrenTotal) {
        ViewMapsForm.childrenTotal = childrenTotal;
    }

    /**
     * Inflates the layout into this view, looks up its widgets, wires the clicks and applies the
     * company color. It reads no subform data, which is why it can run before bind.
     */
    private void init() {
        inflate(getContext(), R.layout.view_maps_form, this);

        tvDescricaoForm = (TextView) findViewById(R.id.tv_descricao_form);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvIcon = (TextViewPlus) findViewById(R.id.tv_icon);
        tvpAdd = (TextViewPlus) findViewById(R.id.tvp_add);
        tvpLocal = (TextViewPlus) findViewById(R.id.tvp_local);
        tvpLocation = (EditTextPlus) findViewById(R.id.tvp_location);
        viewLinha = findViewById(R.id.view_linha);
        imgAss = (ImageView) findViewById(R.id.img_ass);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        llContainerLocation = (LinearLayout) findViewById(R.id.llContainerLocation);
        rlRevision = (RelativeLayout) findViewById(R.id.rl_revision);
        rlMap = (RelativeLayout) findViewById(R.id.rl_map);
        map = (ImageView) findViewById(R.id.map);
        flRepeat = (FrameLayout) findViewById(R.id.fl_repeat);
        btnRemoveChildren = (TextViewPlus) findViewById(R.id.btn_remove_children);
        btnRepeat = (RepeatButtonView) findViewById(R.id.btn_repeat);
        rlToRepeat = (RelativeLayout) findViewById(R.id.rl_to_repeat);
        llRepeatContainer = (LinearLayout) findViewById(R.id.ll_repeat_container);

        util = new Utils(getContext());

        // Each listener is a ViewClickRouter carrying this form and a fixed index.
        tvpAdd.setOnClickListener(new ViewClickRouter(this, 0));
        // Checked for null so that a layout without img_ass still initialises.
        if (imgAss != null) imgAss.setOnClickListener(new ViewClickRouter(this, 1));
        btnRepeat.setOnClickListener(new ViewClickRouter(this, 2));

        FormUtils2.applyCompanyColor(companyInfo, tvpAdd);

        // A color string that fails to parse is logged, and the divider keeps its default
        // background.
        if (companyInfo.getColor() != null) {
            try {
                viewLinha.setBackgroundColor(Utils.parseColor(companyInfo.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        buildGoogleApiClient();
        // May be null; bind checks it before setting the card background.
        rlCardbased = (RelativeLayout) findViewById(R.id.rl_cardbased);
    }

    void handleClearClick(View view) {
        clearField();
    }

    void handleSignatureClick(View view) {
        addSignature();
    }

    void handleRepeatClick(View view) {
        addRepeatView();
    }

    /**
     * Turns a device fix into field text. It is used as the location callback and with the cached
     * fix in getLocation.
     */
    private void processLocation(Location location) {
        // When the user has already chosen a location on the map screen, that choice is shown
        // again and the device fix is ignored.
        if (subForm.getValue() != null && subForm.getValue().length > 0 && isHasChanged) {
            String v = subForm.getValue()[0];
            tvpLocation.setText(v);
            return;
        }

        lat = Double.toString(location.getLatitude());
        lon = Double.toString(location.getLongitude());

        // The text is the geocoded address followed by the raw coordinates. With conversion off, a
        // fix at -12.97, -38.5 gives " [-12.97,-38.5]", because getAddress returns an empty
        // string.
        String[] address = {getAddress(lat, lon) + " [" + location.getLatitude() + "," + location.getLongitude() + "]"};
        tvpLocation.setText(address[0]);
        if (!isChildren) {
            bindValue(address);
        } else {
            // Publishes listaValues, which holds the map-screen pick, not the address computed
            // above.
            childrenValue = listaValues;
            try {
                // A null or non-numeric tag becomes a NumberFormatException here, which the catch
                // below logs.
                int index = Integer.valueOf(getTag() + "");
                // Pads the list with nulls up to this row's index. A row tagged 3 with a list of
                // size 1 pads to size 3, then appends, so the address lands at index 3.
                while (subForm.getChildrenValues().size() < index) {
                    subForm.getChildrenValues().add(null);
                }
                if (index < subForm.getChildrenValues().size()) {
                    subForm.getChildrenValues().set(index, address[0]);
                } else {
                    subForm.getChildrenValues().add(address[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the Intent returned by the activities started from addSignature and clearField. A
     * null Intent changes nothing.
     */
    @Override
    public void actvResult(Intent intent) {
        if (intent != null) {
            String location = intent.getStringExtra("location");
            intent.getDoubleExtra("lat", 0.0);
            intent.getDoubleExtra("lon", 0.0);
            // Stored even when no location is returned, so later device fixes are ignored whenever
            // a value already exists.
            boolean hasChanged = intent.getBooleanExtra("hasChanged", false);
            isHasChanged = hasChanged;
            try {
                byte[] byteArray = intent.getByteArrayExtra("thumbMap");
                if (byteArray != null) {
                    // Decodes the bytes first so that Glide loads the thumbnail into map only when
                    // they form a valid bitmap. Any failure is logged.
                    Bitmap thumbMapSnapShort = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (thumbMapSnapShort != null) {
                        Glide.with(getContext()).load(byteArray).into(map);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a returned location changes the stored value, the field text, the revision
            // panel and the error state.
            if (location != null) {
                if (listaValues == null) {
                    listaValues = new String[1];
                }
                listaValues[0] = location;
                if (!isChildren) {
                    subForm.setValue(listaValues);
                } else {
                    childrenValue = listaValues;
                    try {
                        // Same index-and-pad write as in processLocation, using the map-screen
                        // text.
                        int index = Integer.valueOf(getTag() + "");
                        while (subForm.getChildrenValues().size() < index) {
                            subForm.getChildrenValues().add(null);
                        }
                        if (index < subForm.getChildrenValues().size()) {
                            subForm.getChildrenValues().set(index, listaValues[0]);
                        } else {
                            subForm.getChildrenValues().add(listaValues[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                tvpLocation.setText(listaValues[0]);
                rlRevision.setVisibility(GONE);
                hideError();
            }
        }
    }

    /**
     * Rebuilds the child rows of a root form from stored data. Without stored children, it creates
     * the minimum number of empty rows.
     */
    public void addRepeatOnBind() {
        try {
            if (subForm.getValue() != null && subForm.getValue().length > 0)
                if (subForm.getValue().length < 2)
                    if (subForm.getValue()[0].contains("|")) {
                        try {
                            String value = subForm.getValue()[0];
                            String[] childrenData = value.split("\\|");
                            if (childrenData != null && childrenData.length > 0) {
                                String mainValue = childrenData[0];
                                // Blanked so that the loop below copies only the child parts.
                                childrenData[0] = null;

                                ArrayList<String> children = new ArrayList<>();
                                for (String data : childrenData) {
                                    if (data != null) children.add(data);
                                }
                                subForm.setChildrenValues(children);
                                subForm.setValue(new String[]{mainValue});
                                tvpLocation.setText(mainValue);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

            if (subForm.getChildrenValues() != null && subForm.getChildrenValues().size() > 0) {
                List<String> children = subForm.getChildrenValues();
                // Removes existing rows so that binding again does not duplicate them.
                llRepeatContainer.removeAllViews();
                childrenValueList = new String[0];

                String[] temp = subForm.getValue();
                List<String> tempChildrenValue = subForm.getChildrenValues();
                // The loop still iterates the original entries, because children was read before
                // this swap. Both fields are restored after the loop.
                subForm.setChildrenValues(new ArrayList<String>());

                for (int i = 0; i < children.size(); i++) {
                    ViewMapsForm viewMapsForm = new ViewMapsForm(getContext(), companyInfo, true);
                    viewMapsForm.btnRepeat.setAsRemoveView();
                    viewMapsForm.childrenValueList = new String[]{children.get(i)};
                    // Each child is bound while the shared subform's value is that child's entry,
                    // so the child's bind shows it as text.
                    subForm.setValue(new String[]{children.get(i)});
                    viewMapsForm.setTag(i);
                    viewMapsForm.bind(subForm, formPai);

                    viewMapsForm.btnRemoveChildren.setOnClickListener(removeRepeatedView);
                    llRepeatContainer.addView(viewMapsForm, llRepeatContainer.getChildCount());
                    childrenTotal++;
                }
                subForm.setValue(temp);
                subForm.setChildrenValues(tempChildrenValue);

                int childrenCount = llRepeatContainer.getChildCount();
                int maxRepetition = subForm.getMaxRepetition();
                subForm.getMinRepetition();

                if (maxRepetition > 0) {
                    // The root row counts as one. With maxRepetition 3, two children give 2 + 1 >=
                    // 3, which hides the add button.
                    if (childrenCount + 1 >= (maxRepetition)) {
                        flRepeat.setVisibility(View.GONE);
                    }
                }
            } else {
                //ACIONA A BUSCA PELO MINIMO
                try {
                    childrenValueList = new String[0];
                    String[] temp = subForm.getValue();
                    ArrayList<String> tempChildrenValue = new ArrayList<String>();
                    // Creates minRepetition minus one empty rows, because the root row is the
                    // first. A minimum of 3 gives two rows tagged 0 and 1 and a children list
                    // [null, null]. A minimum of 0 or 1 creates no rows and leaves an empty list.
                    for (int i = 0; i < (subForm.getMinRepetition() - 1); i++) {
                        ViewMapsForm viewMapsForm = new ViewMapsForm(getContext(), companyInfo, true);
                        viewMapsForm.setTag(i);
                        viewMapsForm.btnRepeat.setAsRemoveView();
                        viewMapsForm.childrenValueList = new String[0];
                        subForm.setValue(new String[0]);
                        tempChildrenValue.add(null);
                        viewMapsForm.bind(subForm, formPai);
                        viewMapsForm.btnRemoveChildren.setOnClickListener(removeRepeatedView);
                        llRepeatContainer.addView(viewMapsForm, llRepeatContainer.getChildCount());
                        childrenTotal++;

                        // Here the rows alone are compared with the maximum. For example,
                        // maxRepetition 2 hides the add button after the first row.
                        if (llRepeatContainer.getChildCount() >= subForm.getMaxRepetition()) {
                            flRepeat.setVisibility(View.GONE);
                        }
                    }

                    subForm.setValue(temp);
                    subForm.setChildrenValues(tempChildrenValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one empty child row in response to the add button.
     */
    public void addRepeatView() {
        // Captured before the new row is added, so the check at the end uses the old count.
        final int childrenCount = llRepeatContainer.getChildCount();
        final int maxRepetition = subForm.getMaxRepetition();

        final ViewMapsForm viewMapsForm = new ViewMapsForm(getContext(), companyInfo, true);
        viewMapsForm.btnRepeat.setAsRemoveView();
        String[] temp = subForm.getValue();
        // Binds the child with an empty value so that it starts blank. The children list is not
        // extended here; the row's first stored location pads it by tag.
        subForm.setValue(new String[0]);
        viewMapsForm.setTag(llRepeatContainer.getChildCount());
        viewMapsForm.bind(subForm, formPai);
        View tvDescricaoForm = viewMapsForm.findViewById(R.id.tv_descricao_form);
        tvDescricaoForm.setVisibility(GONE);
        viewMapsForm.btnRemoveChildren.setOnClickListener(removeRepeatedView);
        llRepeatContainer.addView(viewMapsForm, llRepeatContainer.getChildCount());
        childrenTotal++;
        subForm.setValue(temp);
        // With maxRepetition 4 and two existing rows, 3 >= 3, so the add button is hidden after
        // adding the third row.
        if (childrenCount + 1 >= (maxRepetition - 1)) {
            flRepeat.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the signature screen in the company color. The cast needs this view to be created with
     * a FormDinamicoActivity context, or it throws ClassCastException.
     */
    public void addSignature() {
        Intent intent = new Intent(getContext(), AssinaturaActivity.class);
        intent.putExtra("companyColor", companyInfo.getColor());
        ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
    }

    /**
     * Fills the field from the subform: rules, hint, repetition, visibility, initial text and
     * location. Only root forms build child rows.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        ((FormDinamicoActivity) getContext()).bindViewInterface(this);
        this.subForm = subForm;
        analizeRules(formPai);

        if (subForm.getInitialAnswer() != null) {
            tvpLocation.setHint(subForm.getInitialAnswer());
        }

        // A maximum of zero or less turns repetition off and hides the add button.
        if (subForm.getMaxRepetition() > 0) {
            if (!isChildren) addRepeatOnBind();
        } else {
            flRepeat.setVisibility(View.GONE);
        }

        tvDescricaoForm.setText(subForm.getTitle());
        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            setVisibility(View.GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        // The initial answer becomes the text only when there is no stored value; it was already
        // set as the hint above.
        if (subForm.getInitialAnswer() != null && (subForm.getValue() == null || (subForm.getValue() != null && subForm.getValue().length == 0))) {
            tvpLocation.setText(subForm.getInitialAnswer());
        }

        // Open-form fields fill themselves: the last known location is shown at once, then
        // getLocation(false) asks for a fresh fix and for the location settings dialog.
        if (subForm.isGetOpenForm()) {
            tvpAdd.setVisibility(View.GONE);
            Location location = Utils.getLastKnownLocation(getContext());
            if (location != null) {
                String[] address = {getAddress(Double.toString(location.getLatitude()), Double.toString(location.getLongitude())) + " [" + location.getLatitude() + "," + location.getLongitude() + "]"};
                tvpLocation.setText(address[0]);
                bindValue(address);
            }

            getLocation(false);
        } else if (subForm.getValue() != null && subForm.getValue().length > 0) {
            tvpLocation.setText(subForm.getValue()[0]);
        } else {
            // Ensures slot 0 exists for later reads of getValue()[0].
            subForm.setValue(new String[]{""});
        }


        if (isChildren) {
            int index = 0;
            if (getTag() != null) {
                index = Integer.valueOf("" + getTag());
            }

            // Rows within the minimum keep their remove button hidden. With minRepetition 3, tags
            // 0 and 1 cannot be removed, and rows from tag 2 onward can.
            if (index + 1 >= subForm.getMinRepetition()) {
                btnRemoveChildren.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the title's space so that child rows line up with the root;
            // addRepeatView hides it fully instead.
            tvDescricaoForm.setVisibility(INVISIBLE);
            btnRepeat.setVisibility(View.GONE);
        }

        if (rlCardbased != null)
            rlCardbased.setBackground(getResources().getDrawable(R.drawable.bg_form_cardbased, getContext().getTheme()));

        accessibility();
    }

    public void accessibility() {

    }

    /**
     * Shows a read-only summary of the stored values in tvpLocal and hides the map, the entry
     * field and the add controls.
     */
    public void bindRevision(SubFormDTO subForm, SubFormDTO formPai, boolean hideAdd) {
        tvDescricaoForm.setText(subForm.getTitle());
        this.subForm = subForm;
        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            setVisibility(View.GONE);
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        rlMap.setVisibility(View.GONE);
        llContainerLocation.setVisibility(GONE);

        rlRevision.setVisibility(View.VISIBLE);

        viewLinha.setVisibility(View.GONE);
        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            try {
                String value = "";
                List<String> children = subForm.getChildrenValues();

                if (children != null) for (String data : children) {
                    if (!value.equals("")) value += " | ";
                    value += data;
                }

                // Value ["Rua X"] with children ["A","B"] gives "Rua X|A | B". Value [""] with no
                // children gives "|", which is skipped, so tvpLocal is left unchanged.
                value = subForm.getValue()[0] + "|" + value;
                if (!value.equals("|")) tvpLocal.setText(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (subForm.getChildrenValues() != null && subForm.getChildrenValues().size() > 0) {
            String value = "";
            List<String> children = subForm.getChildrenValues();
            for (String data : children) {
                if (!value.equals("")) value += " | ";
                value += data;
            }
            if (!value.isEmpty()) tvpLocal.setText(value);
        }

        if (hideAdd) tvpAdd.setVisibility(View.GONE);

        flRepeat.setVisibility(View.GONE);
    }

    /**
     * A map-screen pick in listaValues wins. The given address is stored only for open-form
     * subforms, and otherwise the value is left as it was.
     */
    public void bindValue(String[] address) {
        try {
            if (listaValues[0] != null) {
                subForm.setValue(listaValues);
            } else if (subForm.isGetOpenForm()) {
                subForm.setValue(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    /**
     * Builds a client for the LocationServices API and keeps it in mGoogleApiClient.
     */
    public synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext()).addApi(LocationServices.API).build();
    }

    /**
     * Opens MapsActivity with the company, the subform and its convert-to-address flag. The chosen
     * place comes back through actvResult.
     */
    public void clearField() {
        Intent intent = new Intent(getContext(), MapsActivity.class);
        intent.putExtra("companyInfo", companyInfo);
        intent.putExtra("subForm", subForm);
        intent.putExtra("convertToAddress", subForm.isConvertToAddress());
        ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
    }

    /**
     * Reverse-geocodes to the first address line when the subform asks for address conversion.
     * Without conversion, with no match, or after an IOException, it returns an empty string.
     * Inputs come from Double.toString, so parsing them back gives the same coordinates.
     */
    public String getAddress(String latitude, String longitude) {
        String addressOutput = "";
        if (subForm.isConvertToAddress()) {
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            try {
                double latitude_d = Double.parseDouble(latitude);
                double longitude_d = Double.parseDouble(longitude);

                List<Address> listAddresses = geocoder.getFromLocation(latitude_d, longitude_d, 1);
                if (listAddresses != null && listAddresses.size() > 0) {
                    addressOutput = listAddresses.get(0).getAddressLine(0);
                    // En dashes in the address line are replaced with plain hyphens.
                    return addressOutput.replace("–", "-");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return addressOutput.replace("–", "-");
    }

    @Override
    public LinearLayout getChildrenRepeat() {
        return llRepeatContainer;
    }

    @Override
    public String[] getChildrenValue() {
        return childrenValue;
    }

    /**
     * Only a true flag starts a request, and getLocation(true) skips the location settings dialog.
     */
    public void getUserLocation(boolean isUserAddress) {
        if (isUserAddress) {
            getLocation(true);
        }
    }

    @Override
    public void hideError() {
        tvError.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Keeps the subform's last-visibility flag equal to what is on screen. Android also calls this
     * when an ancestor's visibility changes.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            subForm.setLastVisibility(true);
        } else {
            subForm.setLastVisibility(false);
        }
        if (visibility == View.GONE) {
            tvpLocation.setText("");
            // When the rules now hide a field that is not open-form, its stored answer is blanked.
            // In every other case the flag goes back to true.
            if (!subForm.getRuleConfig().checkVisible(subForm, formPai) && !subForm.isGetOpenForm()) {
                subForm.setLastVisibility(false);
                if (!isChildren) subForm.setValue(new String[]{""});
                else {
                    try {
                        int index = Integer.valueOf(getTag() + "");
                        // Only blanks an existing slot for this row; it never pads the list.
                        if (index < subForm.getChildrenValues().size()) {
                            subForm.getChildrenValues().set(index, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else subForm.setLastVisibility(true);
        }

        // Becoming visible again refreshes an open-form field just as bind does.
        if (visibility == View.VISIBLE && subForm.isGetOpenForm()) {
            tvpAdd.setVisibility(View.GONE);
            Location location = Utils.getLastKnownLocation(getContext());
            if (location != null) {
                String[] address = {getAddress(Double.toString(location.getLatitude()), Double.toString(location.getLongitude())) + " [" + location.getLatitude() + "," + location.getLongitude() + "]"};
                tvpLocation.setText(address[0]);
                bindValue(address);
            }

            getLocation(false);
        }
    }


    /**
     * Forward-geocodes a free-text query to up to five address lines kept in lista, and shows a
     * toast when nothing matches. The returned string is empty in every path.
     */
    public String getAddress(String query) {
        if (subForm.isConvertToAddress()) {
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            try {

                List<Address> listAddresses = geocoder.getFromLocationName(query, 5);
                if (listAddresses != null && listAddresses.size() > 0) {
                    lista = new String[listAddresses.size()];
                    int i = 0;
                    for (Address addressFound : listAddresses) {
                        lista[i] = addressFound.getAddressLine(0);
                        i++;
                    }
                } else {
                    util.showToast(getContext().getString(R.string.msg_nenhum_conteudo), true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "".replace("–", "-");
    }

    /**
     * Gets a device fix and passes it to processLocation.
     */
    private void getLocation(boolean isChecked) {
        try {
            // Without fine location permission, it requests it with request code 100 and this call
            // ends without a fix.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(((FormDinamicoActivity) getContext()), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                return;
            }
            // A false flag also shows the location settings request.
            if (!isChecked) Utils.displayLocationSettingsRequest(((FormDinamicoActivity) getContext()));

            // A fix cached by any field is reused at once, so only the first field in the activity
            // waits for a new one.
            if (FormDinamicoActivity.location == null) {
                final LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                // Cancels this view's earlier request so that only one stays pending.
                if (activeLocationListener != null) locationManager.removeUpdates(activeLocationListener);
                LocationListener locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // One-shot: the listener unregisters itself on the first fix and caches it
                        // for every other field.
                        locationManager.removeUpdates(this);
                        if (activeLocationListener == this) activeLocationListener = null;
                        FormDinamicoActivity.location = location;
                        processLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {}

                    @Override
                    public void onProviderDisabled(String provider) {}
                };

                activeLocationListener = locationListener;
                // Uses GPS when it is enabled and the network provider otherwise, with no minimum
                // time or distance. Failures such as a missing provider are caught and logged.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                }
            } else {
                processLocation(FormDinamicoActivity.location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the request that was cancelled on detach, skipping the settings dialog that was
        // already shown.
        if (resumeLocationOnAttach) {
            resumeLocationOnAttach = false;
            getLocation(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending request so that no fix reaches a view that is off screen, and marks it
        // to resume on attach.
        if (activeLocationListener != null) {
            ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(activeLocationListener);
            activeLocationListener = null;
            resumeLocationOnAttach = true;
        }
    }

    /**
     * Public entry point that applies a supplied location using the same steps as processLocation.
     */
    public void setUserLocation(Location location) {
        if (subForm.getValue() != null && subForm.getValue().length > 0 && isHasChanged) {
            String v = subForm.getValue()[0];
            tvpLocation.setText(v);
            return;
        }

        lat = Double.toString(location.getLatitude());
        lon = Double.toString(location.getLongitude());

        String[] address = {getAddress(lat, lon) + " [" + location.getLatitude() + "," + location.getLongitude() + "]"};
        tvpLocation.setText(address[0]);
        if (!isChildren) {
            bindValue(address);
        } else {
            childrenValue = listaValues;
            try {
                int index = Integer.valueOf(getTag() + "");
                while (subForm.getChildrenValues().size() < index) {
                    subForm.getChildrenValues().add(null);
                }
                if (index < subForm.getChildrenValues().size()) {
                    subForm.getChildrenValues().set(index, address[0]);
                } else {
                    subForm.getChildrenValues().add(address[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the message in tvError.
     */
    @Override
    public void showError(String message) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(message);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, 0, 60, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
}
