/*
 * Handles every tap on the registration and profile screen, choosing a handler from the action
 * code given at construction and letting it work directly on the public fields of the
 * CadastroActivity it holds. The main handler is the "next" button, which has three modes. When
 * the editMode extra is "N", it checks the form and starts account verification. When profileMode
 * is set, it turns the read-only profile into an editable form. Otherwise it builds an edit
 * request, copies the typed values into the cached FrameworkApp.userData and sends the request.
 * The activity's busy, pendingCode, profileMode and termsRequested fields carry state between taps
 * and the server's reply.
 */
package br.com.bradafen.gui;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.EditarRequestDTO;
import br.com.bradafen.model.ws.Photos;
import br.com.bradafen.santacasaba.pacientes.R;

import java.io.ByteArrayOutputStream;

/**
 * Click listener of the registration screen.
 */
public final class CadastroClickListener
    implements View.OnClickListener
{
    /**
     * Action type.
     */
    public final int action;

    /**
     * Source activity.
     */
    public final CadastroActivity activity;

    /**
     * Assign source activity.
     *
     * @param activity Source activity.
     * @param action   Action type.
     */
    public CadastroClickListener(
        CadastroActivity activity,
        int action )
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick( View socket ) {
        // Action codes: 0 is the next or save button; 1, 2, 3, 4 and 7 all open the image picker;
        // 5 closes the screen; 6 shows the CPF help dialog; 8 shows the validation info dialog; 9
        // reacts to the terms checkbox. Any other value, negative ones included, opens the terms
        // of use.
        switch ( this.action ) {
            case 0:
                onClickNext( this.activity );
                return;

            case 1:
                onClickCapture( this.activity );
                return;

            case 2:
                onClickCapturePhoto( this.activity );
                return;

            case 3:
                onClickSelect( this.activity );
                return;

            case 4:
                onClickSelectPhoto( this.activity );
                return;

            case 5:
                onClickClose( this.activity );
                return;

            case 6:
                onClickCpf( this.activity );
                return;

            case 7:
                onClickZoom( this.activity );
                return;

            case 8:
                onClickValidacaoDoCadastro( this.activity );
                return;

            case 9:
                onClickAddedTermsOfUse( this.activity);
                return;

            default:
                onClickTermOfUse( this.activity );
        }
    }

    /**
     * Open alert with CPF warning.
     *
     * @param activity Activity host.
     */
    private static void onClickCpf( CadastroActivity activity ){
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder alerta = new AlertDialog.Builder( activity );
        alerta.setTitle( activity.getString( R.string.lb_info_cpf ) );
        alerta.setMessage( activity.getString( R.string.msg_info_cpf ) );
        alerta.setPositiveButton( activity.getString( R.string.bt_ok ), null );
        alerta.show();
    }

    /**
     * Carrega os termos de uso, se houver conexão.
     *
     * @param activity Activity execution context.
     */
    private static void onClickTermOfUse( CadastroActivity activity ) {
        // Without a connection, only the error message is shown and termsRequested is left as it
        // was.
        if ( activity.util.hasInternetConnection() ) {
            if ( !activity.termsRequested ) {
                // termsRequested works as a guard against repeat requests. When the helper returns
                // false, the flag stays false and the app info is fetched with the activity as
                // handler. When it returns true, the flag is cleared at once, so a later tap can
                // run again.
                activity.termsRequested = Utils.getTermsOfUseEndpointDefault(activity);
                if (!activity.termsRequested) {
                    activity.apiTask.setHandler(activity);
                    activity.apiTask.fetchAppInfo();
                } else {
                    activity.termsRequested = false;
                }
            }
        } else {
            Utils.errorMessage(activity, "", activity.getString(R.string.msg_erro),
                    activity.getString(R.string.msg_no_connection_termos), activity.getString(R.string.bt_ok), "", false);
        }
    }

    /**
     * Seleciona a imagem.
     *
     * @param activity Activity host.
     */
    private static void onClickSelect( CadastroActivity activity ) {
        // The capture, capture-photo, select, select-photo and zoom actions all run this same
        // call, so they behave the same whatever the button is called.
        activity.openImagePicker();
    }

    /**
     * Seleciona a imagem.
     *
     * @param activity Activity execution context.
     */
    private static void onClickSelectPhoto( CadastroActivity activity ) {
        activity.openImagePicker();
    }

    /**
     * Captura a foto do perfil do usuário.
     *
     * @param activity Activity execution context.
     */
    private static void onClickZoom( CadastroActivity activity ) {
        activity.openImagePicker();
    }

    /**
     * Captura a foto do perfil do usuário.
     *
     * @param activity Activity hosted.
     */
    private static void onClickCapture( CadastroActivity activity ) {
        activity.openImagePicker();
    }

    /**
     * Captura a foto do perfil do usuário.
     *
     * @param activity Activity execution context.
     */
    private static void onClickCapturePhoto( CadastroActivity activity ) {
        activity.openImagePicker();
    }

    /**
     * Close activity.
     *
     * @param activity Activity hosted.
     */
    private static void onClickClose( CadastroActivity activity ) {
        // fecha a activity
        activity.finish();
    }

    /**
     * Verifica a conta no cadastro, ou habilita e salva a edição do perfil.
     *
     * @param activity Activity host.
     */
    private static void onClickNext( CadastroActivity activity ) {
        // The extras must contain "editMode", because equals is called directly on the value that
        // getString returns. Any value other than "N" falls through to the profile branches.
        if ( activity.extras.getString( "editMode" )
            .equals( "N" ) == true ) {
            // se veio da verificação de cpf/celular ao invés de editar perfil
            if ( activity.busy == false ) {

                // busy is raised before any work so a second tap during the request is
                // ignored.
                if ( activity.validateForm() && activity.checkInternet() ) {
                    // The three fill calls run before verifyAccount so that verifyRequest holds
                    // the current form values when it is sent.
                    try {
                        activity.busy = true;
                        activity.showLoading( true );
                        // The background colour changes together with showLoading to mark the
                        // screen as waiting.
                        activity.binding.rootView.setBackgroundColor( activity.getResources()
                                .getColor( R.color.loading_background_color ) );

                        activity.fillVerifyRequest();

                        activity.fillConfirmRequest();
                        activity.fillFinalRequest();

                        // The request code 101 and the activity's pendingCode 32165 must be set
                        // before verifyAccount so the response is routed to verification handling.
                        activity.apiTask.setRequestCode( 101 );
                        // The phone field gets no IME action while verification is running.
                        activity.binding.etCelular.setImeOptions( EditorInfo.IME_ACTION_NONE );

                        activity.pendingCode = 32165;

                        // rotina para verificar a conta do usuário
                        activity.apiTask.verifyAccount(
                                activity.verifyRequest );
                    } catch ( Exception e ) {
                        // Clearing busy on an exception lets the user tap again. Loading and the
                        // background colour are not reset here.
                        e.getMessage();
                        activity.busy = false;
                    }
                }
            }
        } else if ( activity.profileMode == true ) {
            // This branch runs on the first tap after the profile opens. Setting profileMode to
            // false sends the next tap to the save branch below.
            activity.app.trackScreenRes( R.string.EditarPerfil );

            // comutador define o estado de edição
            activity.profileMode = false;

            // With a null or empty user id, logout is called, but the method still goes on to set
            // up the edit form.
            if ( ( activity.prefs.getUserId() == null ) || activity.prefs.getUserId()
                .equals( "" ) ) {
                activity.app.logout();
            }

            activity.setupHeader( R.string.editarPerfil );

            // The photo button is rebound to action 2, which opens the image picker, and its label
            // becomes lb_alterar.
            activity.binding.btAdicionarFoto.setOnClickListener( new CadastroClickListener( activity, 2 ) );

            if ( FrameworkApp.serverHosts == null ) {
                // The default hosts array is created only when none exists yet, so a value set
                // earlier is kept.
                FrameworkApp.serverHosts = new String[] { activity.baseColor, activity.baseColor, "top" };
            }

            activity.binding.etCelular.setImeOptions( EditorInfo.IME_ACTION_NEXT );

            activity.binding.btAdicionarFoto.setText( activity.getString( R.string.lb_alterar ) );
            activity.binding.btAdicionarFoto.setVisibility(View.VISIBLE );
            activity.binding.userPhoneEmailView.getTabLayout()
            .setVisibility( View.GONE );

            activity.binding.etNome.setVisibility( View.VISIBLE );
            activity.binding.etSobrenome.setVisibility( View.VISIBLE );

            // The document number and type controls start locked and are unlocked here for
            // editing.
            activity.binding.etNumeroDocumento.setEnabled( true );
            activity.binding.etNumeroDocumento.setFocusable( true );
            activity.binding.spnTipoDocumento.setEnabled( true );
            activity.binding.spnTipoDocumento.setFocusable( true );
            activity.binding.spnTipoDocumento.setClickable( true );
            activity.binding.spnTipoDocumento.setClickable( true );

            activity.binding.rlData.setVisibility( View.VISIBLE );
            activity.binding.rlSexo.setVisibility( View.VISIBLE );
            activity.binding.motherNameRow.setVisibility( View.VISIBLE );
            activity.binding.etNumeroDocumento.setVisibility( View.VISIBLE );
            activity.binding.spnTipoDocumento.setVisibility( View.VISIBLE );
            activity.binding.spnTipoPessoa.setEnabled( true );

            activity.binding.rlCep.setVisibility( View.VISIBLE );
            activity.binding.llEndereco.setVisibility( View.VISIBLE );
            activity.binding.rlNumero.setVisibility( View.VISIBLE );
            activity.binding.rlComplemento.setVisibility( View.VISIBLE );
            activity.binding.rlBairro.setVisibility( View.VISIBLE );
            activity.binding.llCidadeEstado.setVisibility( View.VISIBLE );
            activity.binding.llCidadeEstado.setVisibility( View.VISIBLE );
            activity.binding.floatBtnIcon.setText( R.string.icon_save_fs );

            // The register button stays disabled until action 9 runs with the terms checkbox
            // checked.
            activity.binding.circleBtCadastrar.setEnabled( false );

            {

                // The login shown depends on the stored user name. If it is a valid phone, it is
                // shown as the phone. Otherwise the email is shown, or the user name when the
                // email is null or empty. The tab layout is hidden either way.
                String celular = activity.userData.getUserName();

                if ( Utils.isValidPhone( celular) ) {
                    activity.binding.userPhoneEmailView.getBinding().tabLayout.setVisibility( View.GONE );
                    activity.binding.userPhoneEmailView.setPhone( celular );
                } else {
                    activity.binding.userPhoneEmailView.getBinding().tabLayout.setVisibility( View.GONE );
                    activity.binding.userPhoneEmailView.setEmail( activity.userData.getEmail() != null && !activity.userData.getEmail()
                        .isEmpty() ? activity.userData.getEmail() : activity.userData.getUserName() );
                }

            }

            activity.enableForm();

        }
        else if ( activity.validateForm() && activity.checkInternet() ) {
            activity.showLoading( true );
            activity.binding.rootView.setBackgroundColor(
                activity.getResources()
                    .getColor( R.color.loading_background_color ) );

            {
                // A new request is built for each save, with the id taken from prefs, not from
                // userData.
                activity.editRequest = new EditarRequestDTO();
                activity.editRequest.setId( activity.prefs.getUserId() );

                // armazena os dados para serem persistidos posteriormente

                if( activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString()!=null){
                    activity.editRequest.setEmail( activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString() );
                    // Most typed values are written both to the request and to the shared
                    // FrameworkApp.userData, so the cached profile shows the edit before the
                    // server answers.
                    FrameworkApp.userData.setEmail(activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString() );
                }

                activity.editRequest.setBirthDate( activity.binding.etDataNascimento.getText().toString() );

                activity.editRequest.setName( activity.binding.etNome.getText().toString() );
                FrameworkApp.userData.setName( activity.binding.etNome.getText().toString() );

                activity.editRequest.setSurname( activity.binding.etSobrenome.getText().toString() );
                FrameworkApp.userData.setSurname( activity.binding.etSobrenome.getText().toString() );

                // The mother's name and document type come from the cached profile, not from the
                // form. The document type is replaced from the spinner further down when that
                // spinner is visible.
                activity.editRequest.setNameMother( activity.userData.getNameMother() );

                activity.editRequest.setDocumentType( activity.userData.getDocumentType() );

                activity.editRequest.setDocumentNumber( activity.binding.etNumeroDocumento.getText().toString() );

                activity.editRequest.setSex(
                    activity.binding.spnSexo.getSelectedItem() != null ? activity.binding.spnSexo.getSelectedItem().toString() : "" );

                activity.editRequest.getAddress().setCity( activity.binding.etCidade.getText().toString() );
                // The state spinner must have a selection, because toString is called on it
                // without a null check.
                activity.editRequest.getAddress().setState( activity.binding.spnEstado.getSelectedItem().toString() );
                activity.editRequest.getAddress().setZipCode( activity.binding.etCep.getText().toString() );
                activity.editRequest.getAddress().setNumber( activity.binding.etNumeroEndereco.getText().toString() );
                activity.editRequest.getAddress().setAddressLine1( activity.binding.etEndereco.getText().toString() );
                activity.editRequest.getAddress().setAddressLine2( activity.binding.etComplemento.getText().toString() );
                activity.editRequest.getAddress().setDistrict( activity.binding.etBairro.getText().toString() );

                if( activity.binding.spnTipoDocumento.getVisibility() == View.VISIBLE )
                    activity.editRequest.setDocumentType( activity.binding.spnTipoDocumento.getSelectedItem().toString() );



                // An empty selection on the sex spinner is stored as an empty string, the same as
                // in the request.
                FrameworkApp.userData.setSex( activity.binding.spnSexo.getSelectedItem() != null ? activity.binding.spnSexo.getSelectedItem().toString() : "");


                // The content key and profile id are passed through unchanged from the cached
                // profile.
                activity.editRequest.setContentKey( activity.userData.getContentKey() );
                activity.editRequest.setProfileId( activity.userData.getProfileId() );

                // Every non-digit is stripped from the phone text, and the first two digits become
                // the area code. For example "(71) 98765-4321" becomes "71987654321", which gives
                // area code "71" and number "987654321". This needs at least two digits.
                String cpff = activity.binding.etCelular.getText().toString().replaceAll( "[\\D]", "" );

                // The request phone is filled only when the request already has a phone object.
                // The cached profile's phone is always filled when digits are present.
                if ( !cpff.isEmpty() && activity.editRequest.getPhone()!= null) {
                    activity.editRequest.getPhone().setCountryCode( "55" );
                    activity.editRequest.getPhone().setAreaCode( cpff.substring( 0, 2 ) );
                    activity.editRequest.getPhone().setPhoneNumber( cpff.substring( 2 ) );
                }

                if ( !cpff.isEmpty() ) {
                    FrameworkApp.userData.getPhone().setCountryCode( "55" );
                    FrameworkApp.userData.getPhone().setAreaCode( cpff.substring( 0, 2 ) );
                    FrameworkApp.userData.getPhone().setPhoneNumber( cpff.substring( 2 ) );
                }

                FrameworkApp.userData.getAddress().setZipCode( activity.binding.etCep.getText().toString() );
                FrameworkApp.userData.getAddress().setAddressLine1( activity.binding.etEndereco.getText().toString() );
                FrameworkApp.userData.getAddress().setAddressLine2( activity.binding.etComplemento.getText().toString() );
                FrameworkApp.userData.getAddress().setDistrict( activity.binding.etBairro.getText().toString() );
                FrameworkApp.userData.getAddress().setNumber( activity.binding.etNumeroEndereco.getText().toString() );
                FrameworkApp.userData.getAddress().setCity( activity.binding.etCidade.getText().toString());


                // The existing photo link is copied first, so a save without a new bitmap keeps
                // the current photo.
                activity.editRequest.getPhotos()[0].setLink(activity.userData.getPhotos()[0].getLink());

                // compacta a imagem
                if ( activity.photoBitmap != null ) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Quality 20 on Bitmap's 0–100 scale makes a small JPEG. Base64.DEFAULT wraps
                    // the output with line breaks.
                    activity.photoBitmap.compress( Bitmap.CompressFormat.JPEG, 20, baos );

                    activity.photoBase64 = Base64.encodeToString( baos.toByteArray(),
                            Base64.DEFAULT );

                    // The photo is sent as a data URI and named after the first name, so "Ana"
                    // gives "Ana.jpg".
                    activity.editRequest.getPhotos()[0].setBase64( "data:image/jpeg;base64,"+activity.photoBase64);
                    activity.editRequest.getPhotos()[0].setName( activity.binding.etNome.getText().toString()+ ".jpg");
                    DadosUsuarioResponseDTO userData = FrameworkApp.userData;
                    Photos photos = new Photos();
                    photos.setBase64(activity.editRequest.getPhotos()[0].getBase64());
                    photos.setName(activity.editRequest.getPhotos()[0].getName());
                    photos.setLink(activity.editRequest.getPhotos()[0].getLink());
                    // The cached profile's photos are replaced by one new entry holding the same
                    // base64, name and link as the request.
                    userData.setPhotos(new Photos[] { photos });
                    FrameworkApp.userData.setPhotos(userData.getPhotos());


                }

                // e prepara o evento de salvar no servidor
                activity.pendingCode = 3579;
                // pendingCode 3579 marks the response as a profile save.
                activity.apiTask.editUser(
                    activity.prefs.getUserId(),
                    activity.editRequest );

                return;
            }
        }
    }

    /**
     * Open the validation info dialog.
     *
     * @param activity Activity host.
     */
    private static void onClickValidacaoDoCadastro( CadastroActivity activity ) {
        // Shows an info dialog with a single "continue" button. No other state changes.
        String mensagem =
            activity.getString( R.string.lb_mensagem_info );
        String titulo =
            activity.getString( R.string.lb_titulo_info );

        Utils.infoMessage(
            activity,
            "",
            titulo,
            mensagem,
            activity.getString( R.string.bt_continuar ),
            "",
            false,
            false );
    }

    /**
     * Habilita o botão de envio quando os termos são aceitos.
     *
     * @param activity Activity host.
     */
    private static void onClickAddedTermsOfUse( CadastroActivity activity ) {


        // Checking the box enables the register button. Unchecking it does not disable the button
        // again.
        if ( activity.binding.chkTermo.isChecked() ) {
            activity.binding.circleBtCadastrar.setEnabled( true );
        }
    }
}
