package br.com.bradafen.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.UserPhoneEmailView;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the registration screen so callers can reach them without looking up IDs. The
 * root is public here, unlike most sibling bindings.
 */
public final class ActvCadastroBinding implements ViewBinding {

    /** Root RelativeLayout. */
    public final RelativeLayout rootView;

    public final TextViewPlus actionText;
    public final TextViewPlus captionText;
    public final TextViewPlus errorText;
    public final TextViewPlus footerText;
    public final TextViewPlus helperText;
    public final TextViewPlus linkText;
    public final TextViewPlus notesText;
    public final TextViewPlus subtitleText;
    public final TextViewPlus titleText;
    public final UserPhoneEmailView contactView;
    public final View separatorOne;
    public final View separatorTwo;
    public final View separatorThree;
    public final View separatorFour;
    public final View separatorFive;
    public final View separatorSix;
    public final View separatorSeven;
    public final View separatorEight;
    public final View separatorNine;
    public final View separatorTen;
    public final View separatorEleven;
    public final View separatorTwelve;
    public final View separatorThirteen;
    public final View separatorFourteen;
    public final View separatorFifteen;
    public final View separatorSixteen;
    public final View separatorSeventeen;
    public final View separatorEighteen;
    public final View separatorNineteen;
    public final View separatorTwenty;
    public final View separatorTwentyOne;
    public final View separatorTwentyTwo;
    public final ViewAppHeader headerView;
    public final ViewLoading loadingView;
    public final CircleImageView avatarImage;
    public final CheckBox termsCheckBox;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final Spinner fourthSpinner;
    public final Spinner fifthSpinner;
    public final EditTextPlus eighthInput;
    public final EditTextPlus eleventhInput;
    public final EditTextPlus fifteenthInput;
    public final EditTextPlus fifthInput;
    public final EditTextPlus firstInput;
    public final EditTextPlus fourteenthInput;
    public final EditTextPlus fourthInput;
    public final EditTextPlus ninthInput;
    public final EditTextPlus phoneInput;
    public final EditTextPlus secondInput;
    public final EditTextPlus seventhInput;
    public final EditTextPlus sixthInput;
    public final EditTextPlus tenthInput;
    public final EditTextPlus thirdInput;
    public final EditTextPlus thirteenthInput;
    public final EditTextPlus twelfthInput;
    public final FloatingActionButton saveButton;
    public final FrameLayout avatarFrame;
    public final LinearLayout fifthRow;
    public final LinearLayout firstRow;
    public final LinearLayout fourthRow;
    public final LinearLayout secondRow;
    public final LinearLayout seventhRow;
    public final LinearLayout sixthRow;
    public final LinearLayout thirdRow;
    public final RelativeLayout eighthContainer;
    public final RelativeLayout fifthContainer;
    public final RelativeLayout firstContainer;
    public final RelativeLayout fourthContainer;
    public final RelativeLayout ninthContainer;
    public final RelativeLayout seventhContainer;
    public final RelativeLayout sixthContainer;
    public final RelativeLayout thirdContainer;
    public final RelativeLayout secondContainer;
    public final RelativeLayout tenthContainer;
    public final TextInputEditText confirmInput;
    public final TextInputEditText passwordInput;
    public final TextInputLayout confirmLayout;
    public final TextInputLayout passwordLayout;

    /**
     * Parameters are not in the same order as the fields. Callers must pass views by position
     * exactly as listed here, or views of the same type are silently swapped.
     */
    public ActvCadastroBinding(RelativeLayout rootView, TextViewPlus actionText,
            CheckBox termsCheckBox, FloatingActionButton saveButton, EditTextPlus firstInput,
            EditTextPlus secondInput, EditTextPlus thirdInput, EditTextPlus fourthInput,
            EditTextPlus fifthInput, EditTextPlus sixthInput, EditTextPlus seventhInput,
            EditTextPlus eighthInput, EditTextPlus ninthInput, EditTextPlus tenthInput,
            EditTextPlus eleventhInput, EditTextPlus twelfthInput, EditTextPlus thirteenthInput,
            EditTextPlus fourteenthInput, EditTextPlus fifteenthInput,
            TextInputEditText confirmInput, TextInputEditText passwordInput,
            EditTextPlus phoneInput, FrameLayout avatarFrame, TextViewPlus captionText,
            ViewAppHeader headerView, CircleImageView avatarImage, TextViewPlus errorText,
            LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow,
            LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow,
            LinearLayout seventhRow, RelativeLayout firstContainer,
            RelativeLayout secondContainer, RelativeLayout thirdContainer,
            RelativeLayout fourthContainer, RelativeLayout fifthContainer,
            RelativeLayout unusedContainer, RelativeLayout sixthContainer,
            RelativeLayout seventhContainer, RelativeLayout eighthContainer,
            RelativeLayout ninthContainer, RelativeLayout tenthContainer,
            Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner,
            Spinner fourthSpinner, Spinner fifthSpinner, TextInputLayout confirmLayout,
            TextInputLayout passwordLayout, TextViewPlus footerText, TextViewPlus helperText,
            TextViewPlus linkText, TextViewPlus notesText, TextViewPlus subtitleText,
            TextViewPlus titleText, UserPhoneEmailView contactView,
            View separatorOne, View separatorTwo, View separatorThree, View separatorFour,
            View separatorFive, View separatorSix, View separatorSeven, View separatorEight,
            View separatorNine, View separatorTen, View separatorEleven, View separatorTwelve,
            View separatorThirteen, View separatorFourteen, View separatorFifteen,
            View separatorSixteen, View separatorSeventeen, View separatorEighteen,
            View separatorNineteen, View separatorTwenty, View separatorTwentyOne,
            View separatorTwentyTwo, ViewLoading loadingView) {
        // Each argument goes only into the field of the same name. Positional mixups among the
        // many EditTextPlus, View and RelativeLayout parameters compile without error.
        this.rootView = rootView;
        this.actionText = actionText;
        this.captionText = captionText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.helperText = helperText;
        this.linkText = linkText;
        this.notesText = notesText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.contactView = contactView;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
        this.separatorSeven = separatorSeven;
        this.separatorEight = separatorEight;
        this.separatorNine = separatorNine;
        this.separatorTen = separatorTen;
        this.separatorEleven = separatorEleven;
        this.separatorTwelve = separatorTwelve;
        this.separatorThirteen = separatorThirteen;
        this.separatorFourteen = separatorFourteen;
        this.separatorFifteen = separatorFifteen;
        this.separatorSixteen = separatorSixteen;
        this.separatorSeventeen = separatorSeventeen;
        this.separatorEighteen = separatorEighteen;
        this.separatorNineteen = separatorNineteen;
        this.separatorTwenty = separatorTwenty;
        this.separatorTwentyOne = separatorTwentyOne;
        this.separatorTwentyTwo = separatorTwentyTwo;
        this.headerView = headerView;
        this.loadingView = loadingView;
        this.avatarImage = avatarImage;
        this.termsCheckBox = termsCheckBox;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.fifthSpinner = fifthSpinner;
        this.eighthInput = eighthInput;
        this.eleventhInput = eleventhInput;
        this.fifteenthInput = fifteenthInput;
        this.fifthInput = fifthInput;
        this.firstInput = firstInput;
        this.fourteenthInput = fourteenthInput;
        this.fourthInput = fourthInput;
        this.ninthInput = ninthInput;
        this.phoneInput = phoneInput;
        this.secondInput = secondInput;
        this.seventhInput = seventhInput;
        this.sixthInput = sixthInput;
        this.tenthInput = tenthInput;
        this.thirdInput = thirdInput;
        this.thirteenthInput = thirteenthInput;
        this.twelfthInput = twelfthInput;
        this.saveButton = saveButton;
        this.avatarFrame = avatarFrame;
        this.fifthRow = fifthRow;
        this.firstRow = firstRow;
        this.fourthRow = fourthRow;
        this.secondRow = secondRow;
        this.seventhRow = seventhRow;
        this.sixthRow = sixthRow;
        this.thirdRow = thirdRow;
        this.eighthContainer = eighthContainer;
        this.fifthContainer = fifthContainer;
        this.firstContainer = firstContainer;
        this.fourthContainer = fourthContainer;
        this.ninthContainer = ninthContainer;
        this.seventhContainer = seventhContainer;
        this.sixthContainer = sixthContainer;
        this.thirdContainer = thirdContainer;
        this.secondContainer = secondContainer;
        this.tenthContainer = tenthContainer;
        this.confirmInput = confirmInput;
        this.passwordInput = passwordInput;
        this.confirmLayout = confirmLayout;
        this.passwordLayout = passwordLayout;
    }

    /**
     * Returns the same RelativeLayout passed to the constructor. This is the view to hand to
     * setContentView or to a parent.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
