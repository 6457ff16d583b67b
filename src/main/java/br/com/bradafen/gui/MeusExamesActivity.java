/*
 * Builds its layout in code: a header with a back button, a title, a subtitle and a hidden call
 * button, then a row of two tab buttons, then a frame that fills the rest of the height. Both
 * fragments are added to that one frame with the favourites hidden, and the tab buttons swap which
 * one is shown. MeusExamesFragment gets a direct reference to this screen through its activity
 * field. Views groups the created widgets so the other methods reach them by field.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.bradafen.gui.fragments.ExamesFavoritosFragment;
import br.com.bradafen.gui.fragments.MeusExamesFragment;
import br.com.bradafen.model.realmobjects.ActionRealm;

/**
 * Hosts the exam list (MeusExamesFragment) and the favourite exams (ExamesFavoritosFragment) as two
 * tabs. The list fills the title, subtitle and call action from its first page's header.
 */
public class MeusExamesActivity extends BaseActivity {

    /**
     * Holds the two header text views; both start hidden.
     */
    public static final class Toolbar {
        public TextView titleView;
        public TextView subtitleView;
    }

    /** The views MeusExamesFragment reaches. */
    public static final class Views {
        public Toolbar toolbar = new Toolbar();
        public Button tabExames;
        public Button tabFavoritos;
        public Button callButton;
    }

    public Views binding;
    public MeusExamesFragment examesFragment;
    public ExamesFavoritosFragment favoritosFragment;
    public ActionRealm callAction;

    /**
     * The code-built frame gets a fixed id because fragments attach to a container by id, and
     * after recreation the restored fragments look for that same id.
     */
    private static final int CONTAINER_ID = 0x7f0a7e01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Views();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        Button back = new Button(this);
        back.setText("<");
        // Listener kind 2 handles the back button; kinds 0 and 1 below belong to the tabs.
        back.setOnClickListener(new MeusExamesClickListener(this, 2));
        header.addView(back);
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        binding.toolbar.titleView = new TextView(this);
        binding.toolbar.titleView.setTextSize(18);
        binding.toolbar.titleView.setVisibility(View.GONE);
        binding.toolbar.subtitleView = new TextView(this);
        binding.toolbar.subtitleView.setVisibility(View.GONE);
        titles.addView(binding.toolbar.titleView);
        titles.addView(binding.toolbar.subtitleView);
        // Width 0 with weight 1 lets the titles take all the space left between the back and call
        // buttons.
        header.addView(titles, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        binding.callButton = new Button(this);
        binding.callButton.setText("\u260E");
        binding.callButton.setVisibility(View.GONE);
        header.addView(binding.callButton);
        root.addView(header);

        LinearLayout tabs = new LinearLayout(this);
        binding.tabExames = new Button(this);
        binding.tabExames.setText("Exames");
        binding.tabExames.setOnClickListener(new MeusExamesClickListener(this, 0));
        binding.tabFavoritos = new Button(this);
        binding.tabFavoritos.setText("Favoritos");
        binding.tabFavoritos.setOnClickListener(new MeusExamesClickListener(this, 1));
        tabs.addView(binding.tabExames, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(binding.tabFavoritos, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(tabs);

        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        // Height 0 with weight 1 gives the fragment frame all the height left under the header and
        // the tabs.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // After recreation the fragment manager has already restored both fragments, so they are
        // only looked up by tag here. Adding them again would stack duplicates in the frame.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("exames") != null) {
            examesFragment = (MeusExamesFragment) getSupportFragmentManager().findFragmentByTag("exames");
            favoritosFragment = (ExamesFavoritosFragment) getSupportFragmentManager().findFragmentByTag("favoritos");
            // The restored fragment's activity field would still point to the destroyed screen, so
            // it is reset to this one.
            examesFragment.activity = this;
            return;
        }
        Bundle args = new Bundle();
        // One Bundle carries companyInfo, query and the patient id to both fragments; absent
        // extras are stored as null.
        args.putSerializable("companyInfo", getIntent().getSerializableExtra("companyInfo"));
        args.putString("query", getIntent().getStringExtra("query"));
        args.putString("extra_id_paciente", getIntent().getStringExtra("extra_id_paciente"));
        examesFragment = new MeusExamesFragment();
        examesFragment.setArguments(args);
        examesFragment.activity = this;
        favoritosFragment = new ExamesFavoritosFragment();
        favoritosFragment.setArguments(args);
        // Both fragments share the frame, and hiding the favourites in the same transaction makes
        // the exam list show first.
        getSupportFragmentManager().beginTransaction()
                .add(CONTAINER_ID, examesFragment, "exames")
                .add(CONTAINER_ID, favoritosFragment, "favoritos")
                .hide(favoritosFragment)
                .commit();
    }

    /** Shows the tab of the tapped button. */
    public final void changeTabs(View view) {
        // Any view other than the favourites tab shows the exam list; for example, the Exames tab
        // hides the favourites and shows the exams.
        Fragment show = view == binding.tabFavoritos ? favoritosFragment : examesFragment;
        Fragment hide = show == examesFragment ? favoritosFragment : examesFragment;
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }

    public final void setTitle(String title) {
        binding.toolbar.titleView.setText(title);
    }

    public final void setSubTitle(String subtitle) {
        binding.toolbar.subtitleView.setText(subtitle);
        binding.toolbar.subtitleView.setVisibility(View.VISIBLE);
    }

    /** Keeps the header's "call" action and shows the button that runs it. */
    public final void setCallAction(ActionRealm action) {
        // The action is kept in callAction and also captured by the click lambda, which asks it
        // for its DTO listener on each tap.
        callAction = action;
        binding.callButton.setVisibility(View.VISIBLE);
        binding.callButton.setOnClickListener(v -> action.getDTO().getListener(this, null).onClick(v));
    }
}
