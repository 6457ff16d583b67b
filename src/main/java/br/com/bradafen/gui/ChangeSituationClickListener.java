/*
 * Handles taps on the attendance situation screen, choosing an action from the code given at
 * construction. Codes 0 and 3 and upward just close the screen, code 1 closes it and returns the
 * attendance id, and code 2 saves. A save first checks the situation and reason spinners, then
 * sends a change request built from the ids the activity has stored. With no connection, the save
 * opens an error screen instead.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.view.View;

import br.com.bradafen.forms.Option;
import br.com.bradafen.forms.ws.FormChangeSituationRequestDTO;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Click listener of the change situation screen.
 */
public final class ChangeSituationClickListener
    implements View.OnClickListener
{
    /**
     * Operation key.
     */
    public final int action;

    /**
     * Activity host.
     */
    public final ChangeSituationctivity activity;

    /**
     * Assign a activity.
     *
     * @param activity Activity host.
     * @param action   Operation key.
     */
    public ChangeSituationClickListener(
        ChangeSituationctivity activity,
        int action ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick( View socket ) {
        // Any code other than 1 or 2 finishes the activity without returning a result.
        switch ( this.action ) {
            case 0:
                onClickExit( activity );
                return;

            case 1:
                onClickExitByButton( activity );
                return;

            case 2:
                onSaveStatus( activity );
                return;

            default:
                onClickWindowClose( activity );
        }
    }

    /**
     * Exit from button.
     *
     * @param activity Activity host.
     */
    private static void onClickExitByButton( ChangeSituationctivity activity ) {
        Intent intent = new Intent();

        // Result code 0 is Activity.RESULT_CANCELED. The attendance id is returned so the caller
        // knows which attendance the screen was showing.
        intent.putExtra(
            "attendanceId",
            activity.attendanceId
        );

        activity.setResult( 0, intent );
        activity.finish();
    }

    /**
     * Close form.
     *
     * @param activity Activity host.
     */
    private static void onClickExit( ChangeSituationctivity activity ) {
        activity.finish();
    }

    /**
     * Save situation on server.
     *
     * @param activity Activity host.
     */
    private static void onSaveStatus( ChangeSituationctivity activity ) {
        if ( activity.util.hasInternetConnection() ){
            // The checks run in order and stop at the first failure, showing a toast: a situation
            // must be selected, and its id must be non-empty.
            if( activity.binding.spSituations==null || activity.binding.spSituations.getSelectedItem() == null ){
                activity.util.showToast(activity.getResources().getString( R.string.selecione_situacao), true);
                return;
            }
            if(((Option) activity.binding.spSituations.getSelectedItem()).getId().isEmpty()){
                activity.util.showToast(activity.getResources().getString( R.string.selecione_situacao), true);
                return;
            }
            // The reason is checked only when its spinner exists, has child views and has a
            // selection. A reason whose text matches lb_selecione, ignoring case, counts as the
            // placeholder and is rejected.
            if (activity.binding.spReasons != null && activity.binding.spReasons.getChildCount() > 0 && activity.binding.spReasons.getSelectedItem() != null) {
                if( ((Option) activity.binding.spReasons.getSelectedItem()).getText() != null &&
                        ((Option) activity.binding.spReasons.getSelectedItem()).getText().equalsIgnoreCase(activity.getResources().getString(R.string.lb_selecione)) ){
                    activity.util.showToast(activity.getResources().getString(R.string.selecione_motivo), true);
                    return;
                }
            }

            // Loading is shown only after every check has passed, so a rejected save leaves the
            // screen usable.
            activity.showLoading( true );

            FormChangeSituationRequestDTO dto = new FormChangeSituationRequestDTO();

            // The reason id is optional and is left unset when null or empty. The situation id is
            // always sent, taken from the activity's stored value, not read from the spinner.
            if (activity.selectedReasonId != null && !activity.selectedReasonId.isEmpty()) {
                dto.setReasonId( activity.selectedReasonId );
            }

            dto.setSituationId( activity.selectedSituationId );
            dto.setComments( activity.binding.commentsInput.getText().toString() );
            dto.setOccurrenceSource( 1 );
            // The activity's row version is sent back with the change.
            dto.setRowVersion(activity.rowVersion);

            // The call uses the company id, the encoded company name and the access token stored
            // on the activity.
            activity.apiTask.changeAttendanceSituation(
                activity.attendanceId,
                activity.companyInfo.getId(),
                activity.encodedCompanyName,
                dto,
                activity.endPointPrefs.getAccess_token());
        }else{
            // Offline saves open MensagemActivity as an error screen, with its right-button action
            // set to 456.
            Intent intent = new Intent( activity, MensagemActivity.class );
            intent.putExtra( "titulo", activity.getString( R.string.msg_erro ) );
            intent.putExtra( "typeMessage", "error" );
            intent.putExtra( "icon","e954" );
            intent.putExtra( "mensagem", activity.getString( R.string.msg_aparelho_sem_conexao ) );
            intent.putExtra( "textoEsquerdo", "" );
            intent.putExtra( "textoDireito", activity.getString( R.string.bt_ok ) );
            intent.putExtra( "action_direito", 456 );

            activity.startActivity( intent );
        }
    }

    /**
     * Close window.
     *
     * @param activity Activity host.
     */
    private static void onClickWindowClose( ChangeSituationctivity activity ) {
        activity.finish();
    }
}
