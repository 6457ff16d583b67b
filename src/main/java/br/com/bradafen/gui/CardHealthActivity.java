/*
 * Builds the health card screen in code inside one FrameLayout: a card and a close button, a
 * full-screen dim overlay, and a details panel pinned to the bottom. The overlay and panel start
 * hidden. CardHealthClickListener is shared by all the tappable views and told apart by kind: 1 on
 * the card, 0 on the overlay and the panel, 3 on the close button. updateCard paints the card from
 * the companyInfo extra and fills the texts from FrameworkApp.userData.
 */
package br.com.bradafen.gui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;

/**
 * The health card: the user's name, document and birth date on a card in the place's colour.
 * Tapping the card opens the details panel over an overlay; tapping the panel closes it.
 */
public class CardHealthActivity extends BaseActivity {

    /** The views CardHealthClickListener reaches. */
    public static final class Views {
        public FrameLayout root;
        public LinearLayout card;
        public TextView cardName;
        public TextView cardNumber;
        public View overlay;
        public LinearLayout detailsPanel;
        public TextView details;
    }

    public Views binding;
    public CompanyInfo companyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is replaced by an empty CompanyInfo, so later getter calls have an
        // object to call on.
        companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        if (companyInfo == null) {
            companyInfo = new CompanyInfo();
        }
        binding = new Views();
        binding.root = new FrameLayout(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        binding.card = new LinearLayout(this);
        binding.card.setOrientation(LinearLayout.VERTICAL);
        binding.card.setPadding(40, 40, 40, 40);
        binding.cardName = new TextView(this);
        binding.cardName.setTextSize(20);
        binding.cardName.setTextColor(Color.WHITE);
        binding.cardNumber = new TextView(this);
        binding.cardNumber.setTextColor(Color.WHITE);
        TextView companyName = new TextView(this);
        companyName.setTextColor(Color.WHITE);
        companyName.setText(companyInfo.getName());
        binding.card.addView(companyName);
        binding.card.addView(binding.cardName);
        binding.card.addView(binding.cardNumber);
        binding.card.setOnClickListener(new CardHealthClickListener(this, 1));
        content.addView(binding.card);
        Button exit = new Button(this);
        exit.setText("Fechar");
        exit.setOnClickListener(new CardHealthClickListener(this, 3));
        content.addView(exit);
        binding.root.addView(content);

        binding.overlay = new View(this);
        // Semi-transparent black that dims the content behind the panel.
        binding.overlay.setBackgroundColor(Color.parseColor("#88000000"));
        binding.overlay.setVisibility(View.GONE);
        binding.overlay.setOnClickListener(new CardHealthClickListener(this, 0));
        // Added with FrameLayout's default layout params, which fill the parent, so when shown it
        // covers the screen and takes taps meant for the content.
        binding.root.addView(binding.overlay);
        binding.detailsPanel = new LinearLayout(this);
        binding.detailsPanel.setOrientation(LinearLayout.VERTICAL);
        binding.detailsPanel.setBackgroundColor(Color.WHITE);
        binding.detailsPanel.setPadding(40, 40, 40, 40);
        binding.detailsPanel.setVisibility(View.GONE);
        binding.details = new TextView(this);
        binding.detailsPanel.addView(binding.details);
        binding.detailsPanel.setOnClickListener(new CardHealthClickListener(this, 0));
        // Added last, so it draws above the overlay. It spans the full width at the bottom and is
        // only as tall as its text.
        binding.root.addView(binding.detailsPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(binding.root);
        // Runs after every view exists, because updateCard writes into them.
        updateCard();
    }

    /** Fills the card from the signed-in user's data. */
    public final void updateCard() {
        // colorBase wins over color; when both are null the card keeps no background colour.
        String color = companyInfo.getColorBase() != null ? companyInfo.getColorBase() : companyInfo.getColor();
        if (color != null) {
            binding.card.setBackgroundColor(Utils.parseColor(color));
        }
        DadosUsuarioResponseDTO user = FrameworkApp.userData;
        // Without user data the card shows only the company name and colour, and the details text
        // stays empty.
        if (user == null) {
            return;
        }
        binding.cardName.setText(user.getName() + " " + (user.getSurname() != null ? user.getSurname() : ""));
        binding.cardNumber.setText(user.getDocumentNumber() != null ? user.getDocumentNumber() : "");
        // Missing fields become empty text but keep their line. With no surname or birth date,
        // type "CPF" and number "1", the lines are the name followed by a space, "CPF: 1", an
        // empty line, then the e-mail.
        binding.details.setText(user.getName() + " " + (user.getSurname() != null ? user.getSurname() : "")
                + "\n" + (user.getDocumentType() != null ? user.getDocumentType() + ": " : "") + (user.getDocumentNumber() != null ? user.getDocumentNumber() : "")
                + "\n" + (user.getBirthDate() != null ? user.getBirthDate() : "")
                + "\n" + (user.getEmail() != null ? user.getEmail() : ""));
    }
}
