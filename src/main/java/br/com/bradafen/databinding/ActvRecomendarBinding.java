/*
 * Binds actv_recomendar, a FrameLayout root with two ButtonPlus and three TextViewPlus children.
 * The single inflate works without any parent and checks bt_direito, bt_esquerdo, img_logo,
 * pg_conteudo and pg_title in turn, throwing as soon as one is missing. When all are present, it
 * casts the root and stores the five views. There is no bind method and no way to attach to a
 * parent here.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

public final class ActvRecomendarBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextViewPlus contentText;
    public final TextViewPlus logoText;
    public final ButtonPlus rightButton;
    public final ButtonPlus leftButton;
    public final TextViewPlus titleText;

    /**
     * Parameters run rightButton, leftButton, logoText, contentText, titleText, not in field
     * order. The buttons share a type, as do the three labels, so a misplaced argument compiles.
     */
    public ActvRecomendarBinding(FrameLayout rootView,
                                 ButtonPlus rightButton,
                                 ButtonPlus leftButton,
                                 TextViewPlus logoText,
                                 TextViewPlus contentText,
                                 TextViewPlus titleText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.logoText = logoText;
        this.rightButton = rightButton;
        this.leftButton = leftButton;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActvRecomendarBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater builds no LayoutParams for the root, so the root's
        // layout_ attributes are dropped. A caller adding it to a container gets default
        // LayoutParams unless it passes its own.
        View root = inflater.inflate(R.layout.actv_recomendar, null, false);

        int id;

        // Each lookup throws on its own instead of breaking from a labelled block. The message
        // format matches the other bindings, and the first missing id in this order is the one
        // reported.
        id = R.id.bt_direito;
        ButtonPlus rightButton = ViewBindings.findChildViewById(root, id);
        if (rightButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.bt_esquerdo;
        ButtonPlus leftButton = ViewBindings.findChildViewById(root, id);
        if (leftButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.img_logo;
        TextViewPlus logoText = ViewBindings.findChildViewById(root, id);
        if (logoText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.pg_conteudo;
        TextViewPlus contentText = ViewBindings.findChildViewById(root, id);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.pg_title;
        TextViewPlus titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The FrameLayout cast is reached only after all five lookups; a root of another class
        // throws ClassCastException here.
        return new ActvRecomendarBinding(
                (FrameLayout) root,
                rightButton,
                leftButton,
                logoText,
                contentText,
                titleText
        );
    }
}
