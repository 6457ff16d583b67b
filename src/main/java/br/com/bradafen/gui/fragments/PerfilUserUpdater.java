/*
 * A Runnable that either refreshes the profile fragment from FrameworkApp.userData or, for any
 * selector other than 0, just turns its loading state off. Selector 0 copies the global user data
 * into fragment.userData and writes the display name and email into the binding text views. It
 * then loads the first profile photo with Glide. The name step and the photo step sit in separate
 * try blocks, so a failure in one does not stop the other.
 */
package br.com.bradafen.gui.fragments;

import android.content.Context;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

public final class PerfilUserUpdater implements Runnable {
    public final int selector;
    public final PerfilFragment fragment;

    public PerfilUserUpdater(final PerfilFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                DadosUsuarioResponseDTO user = FrameworkApp.userData;
                // userData is copied even when null, so the fragment's field is cleared when no
                // user is loaded, and then nothing is drawn.
                fragment.userData = user;
                if (user != null) {
                    try {
                        // A surname counts as real when it is non-empty and not the placeholder
                        // "{{SURNAME}}". For example, name Ana with surname Lima shows "Ana Lima",
                        // while surname "{{SURNAME}}" is cleared and only "Ana" shows. A null
                        // surname throws here and is caught, leaving both text views untouched.
                        if (!user.getSurname().equals("") && !fragment.userData.getSurname().equals("{{SURNAME}}")) {
                            String surname = fragment.userData != null ? fragment.userData.getSurname() : "";
                            String name = fragment.userData != null ? fragment.userData.getName() : "";
                            String email = fragment.userData != null ? fragment.userData.getEmail() : "";
                            fragment.binding.tvpNome.setText(name + " " + surname);
                            fragment.binding.tvpEmail.setText(email);
                        } else {
                            fragment.userData.setSurname("");
                            String name = fragment.userData.getName();
                            String email = fragment.userData.getEmail();
                            fragment.binding.tvpNome.setText(name);
                            fragment.binding.tvpEmail.setText(email);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Only the first photo is used. Glide skips both disk and memory caches,
                        // so the link is fetched again on every refresh, and add_foto is shown if
                        // loading fails.
                        if (fragment.userData.getPhotos() != null && fragment.userData.getPhotos().length != 0
                                && fragment.userData.getPhotos()[0] != null
                                && fragment.userData.getPhotos()[0].getLink() != null) {
                            String link = fragment.userData.getPhotos()[0].getLink();
                            Context context = fragment.getContext();
                            GenericRequestBuilder builder = Glide.with(context).load(link);
                            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                            builder.skipMemoryCache(true);
                            builder.error(R.drawable.add_foto);
                            builder.into(fragment.binding.imageConta);
                        }
                    } catch (Exception e) {
                        // Failures loading the profile photo are ignored
                    }
                }
                break;
            }
            default:
                fragment.setLoading(false);
                break;
        }
    }
}
